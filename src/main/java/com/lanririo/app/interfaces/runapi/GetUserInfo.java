/*
 * RunApi task that hands fetching the user info to SplashSync.
 */
package com.lanririo.app.interfaces.runapi;

import android.content.Context;

import com.lanririo.app.api.SplashSync;

public class GetUserInfo implements RunApi {
    @Override
    public void run(Context context) {
        SplashSync.fetchUserInfo(context);
    }
}
