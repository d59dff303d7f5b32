/*
 * Handles the open_cafebazaar push by building a VIEW intent for the message's "url" entry and
 * posting it as a notification.
 */
package com.lanririo.app.services.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;

public class OpenCafeBazaarAction extends NotificationAction {

    public OpenCafeBazaarAction() {
        this.setActionName("open_cafebazaar");
    }

    @Override
    public void handle(Context context, RemoteMessage remoteMessage) {
        super.handle(context, remoteMessage);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(remoteMessage.getData().get("url")));

        // Pinned to the com.farsitel.bazaar package only when it is installed; otherwise the
        // system picks any app able to view the URL.
        if (isPackageInstalled("com.farsitel.bazaar", context.getPackageManager())) {
            intent.setPackage("com.farsitel.bazaar");
        }

        showNotification(intent, remoteMessage);
    }
}
