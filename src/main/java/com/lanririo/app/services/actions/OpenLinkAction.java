/*
 * Handles the open_link push by building a VIEW intent for the message's "url" entry and posting
 * it as a notification.
 */
package com.lanririo.app.services.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;

public class OpenLinkAction extends NotificationAction {

    public OpenLinkAction() {
        this.setActionName("open_link");
    }

    @Override
    public void handle(Context context, RemoteMessage remoteMessage) {
        super.handle(context, remoteMessage);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(remoteMessage.getData().get("url")));

        // Pinned to com.android.chrome only when installed; otherwise the system chooses any app
        // that can open the URL.
        if (isPackageInstalled("com.android.chrome", context.getPackageManager())) {
            intent.setPackage("com.android.chrome");
        }

        showNotification(intent, remoteMessage);
    }
}
