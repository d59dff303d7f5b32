/*
 * RunApi task that hands fetching the cart items to SplashSync.
 */
package com.lanririo.app.interfaces.runapi;

import android.content.Context;

import com.lanririo.app.api.SplashSync;

public class GetCartItems implements RunApi {
    @Override
    public void run(Context context) {
        SplashSync.fetchCartItems(context);
    }
}
