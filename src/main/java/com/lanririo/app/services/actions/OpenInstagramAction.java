/*
 * Handles the open_instagram push by building a VIEW intent for the message's "url" entry and
 * posting it as a notification.
 */
package com.lanririo.app.services.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;

public class OpenInstagramAction extends NotificationAction {

    public OpenInstagramAction() {
        this.setActionName("open_instagram");
    }

    @Override
    public void handle(Context context, RemoteMessage remoteMessage) {
        super.handle(context, remoteMessage);

        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(remoteMessage.getData().get("url")));
        // Pinned to com.instagram.android only when that package is installed; otherwise any app
        // that can view the URL may open it.
        if (isPackageInstalled("com.instagram.android", context.getPackageManager())) {
            intent.setPackage("com.instagram.android");
        }
        showNotification(intent, remoteMessage);
    }
}
