/*
 * Handles the open_telegram push by building a VIEW intent for the message's "url" entry and
 * posting it as a notification.
 */
package com.lanririo.app.services.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;

public class OpenTelegramAction extends NotificationAction {

    public OpenTelegramAction() {
        this.setActionName("open_telegram");
    }

    @Override
    public void handle(Context context, RemoteMessage remoteMessage) {
        super.handle(context, remoteMessage);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(remoteMessage.getData().get("url")));

        // Pinned to org.telegram.messenger only when that package is installed; otherwise any app
        // that can view the URL may open it.
        if (isPackageInstalled("org.telegram.messenger", context.getPackageManager())) {
            intent.setPackage("org.telegram.messenger");
        }

        showNotification(intent, remoteMessage);
    }
}
