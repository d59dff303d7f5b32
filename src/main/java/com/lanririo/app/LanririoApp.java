package com.lanririo.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanririo.app.api.AppApi;
import com.lanririo.app.models.greendao.DaoMaster;
import com.lanririo.app.models.greendao.DaoSession;
import com.lanririo.app.util.ApiConstants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: holds the one Retrofit AppApi, the greenDAO session and the analytics
 * instance that every screen uses.
 */
public class LanririoApp extends Application {

    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    public static FirebaseAnalytics analytics;

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static LanririoApp instance;
    private static AppApi api;

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        analytics = FirebaseAnalytics.getInstance(this);
        // One session for the whole process, opened on the database named lanririo-db.
        daoSession = DaoMaster.newDevSession(this, "lanririo-db");
    }

    public static LanririoApp getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Built on first use, so a base URL set before that takes effect. Callbacks run on the main
     * thread, as on a device.
     */
    public static synchronized AppApi getApi() {
        // Synchronized, so racing first calls build only one instance; base URL changes after this
        // are not seen.
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(ApiConstants.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(AppApi.class);
        }
        return api;
    }
}
