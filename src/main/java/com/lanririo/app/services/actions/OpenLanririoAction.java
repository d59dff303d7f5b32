/*
 * Handles the open_lanririo push with a notification that opens SplashActivity with no extras,
 * using only the message's title and text entries.
 */
package com.lanririo.app.services.actions;

import android.content.Context;
import android.content.Intent;

import com.lanririo.app.views.activities.splash.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

public class OpenLanririoAction extends NotificationAction {

    public OpenLanririoAction() {
        this.setActionName("open_lanririo");
    }

    @Override
    public void handle(Context context, RemoteMessage remoteMessage) {
        super.handle(context, remoteMessage);
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        showNotification(intent, remoteMessage);
    }
}
