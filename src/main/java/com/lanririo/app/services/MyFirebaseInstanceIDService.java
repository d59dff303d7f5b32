/*
 * When Firebase issues a new instance token, fetches it and hands it, with the application
 * context, to FcmTokenUploader so the server gets the current push token.
 */
package com.lanririo.app.services;

import android.util.Log;

import com.lanririo.app.api.FcmTokenUploader;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "TAG";

    /**
     * Sends the refreshed push token to the server.
     */
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Logs only that a refresh happened, not the token value.
        Log.d(TAG, "Refreshed token");
        new FcmTokenUploader(refreshedToken).run(this.getApplicationContext());
    }
}
