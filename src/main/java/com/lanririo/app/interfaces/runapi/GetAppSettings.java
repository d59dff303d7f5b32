/*
 * RunApi task that hands fetching the app settings to SplashSync.
 */
package com.lanririo.app.interfaces.runapi;

import android.content.Context;

import com.lanririo.app.api.SplashSync;

public class GetAppSettings implements RunApi {
    @Override
    public void run(Context context) {
        SplashSync.fetchAppSettings(context);
    }
}
