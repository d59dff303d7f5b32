/*
 * Handles the open_cart push with a notification that opens SplashActivity, carrying the boolean
 * extra "open_cart" set to true.
 */
package com.lanririo.app.services.actions;

import android.content.Context;
import android.content.Intent;

import com.lanririo.app.views.activities.splash.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

public class OpenCartAction extends NotificationAction {

    public OpenCartAction() {
        this.setActionName("open_cart");
    }

    @Override
    public void handle(Context context, RemoteMessage remoteMessage) {
        super.handle(context, remoteMessage);
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("open_cart", true);
        showNotification(intent, remoteMessage);
    }
}
