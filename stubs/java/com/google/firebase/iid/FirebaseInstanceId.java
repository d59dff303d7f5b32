// Stand-in for Firebase Instance ID (not served in a version that still has
// FirebaseInstanceIdService): the push token is a random id made on first use and kept in the
// app's shared preferences, so it stays the same for the whole install. getInstance() works once
// FirebaseInstanceIdService has been created (it hands over the application context).
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final Context appContext;

    private FirebaseInstanceId(Context appContext) {
        this.appContext = appContext;
    }

    static synchronized void attach(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new FirebaseInstanceId(app);
        }
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseInstanceId has no application context yet");
        }
        return instance;
    }

    /**
     * Never null, unlike the real one, which can return null before a token exists.
     */
    public synchronized String getToken() {
        SharedPreferences prefs = appContext.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }
}
