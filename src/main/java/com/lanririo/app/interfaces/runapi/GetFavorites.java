/*
 * RunApi task that hands fetching the favorites to SplashSync.
 */
package com.lanririo.app.interfaces.runapi;

import android.content.Context;

import com.lanririo.app.api.SplashSync;

public class GetFavorites implements RunApi {
    @Override
    public void run(Context context) {
        SplashSync.fetchFavorites(context);
    }
}
