/*
 * Receives push messages and routes each by its "action" data entry to the NotificationAction
 * whose name matches; that action builds and posts the notification. The action list is built on
 * the first message and reused by later ones on this service instance. A message with no action
 * entry, or with a name no action carries, is only logged.
 */
package com.lanririo.app.services;

import android.util.Log;

import com.lanririo.app.services.actions.NotificationAction;
import com.lanririo.app.services.actions.OpenCafeBazaarAction;
import com.lanririo.app.services.actions.OpenCartAction;
import com.lanririo.app.services.actions.OpenLanririoAction;
import com.lanririo.app.services.actions.OpenInstagramAction;
import com.lanririo.app.services.actions.OpenLinkAction;
import com.lanririo.app.services.actions.OpenRecipeAction;
import com.lanririo.app.services.actions.OpenTelegramAction;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Null until initActions runs; the null check there keeps the list from being rebuilt on every
     * message.
     */
    private List<NotificationAction> actions = null;

    /**
     * The list order sets the matching order, so if two actions shared a name, the one added first
     * would handle the message.
     */
    private void initActions() {
        if (actions == null) {
            actions = new ArrayList<>();
            actions.add(new OpenCafeBazaarAction());
            actions.add(new OpenTelegramAction());
            actions.add(new OpenCartAction());
            actions.add(new OpenLanririoAction());
            actions.add(new OpenInstagramAction());
            actions.add(new OpenLinkAction());
            actions.add(new OpenRecipeAction());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        initActions();
        String actionName = remoteMessage.getData().get("action");
        // Logs the action name, or null when the data has no "action" key.
        Log.d("TAG", "token action " + actionName);
        // Without an action name there is nothing to match, so no notification is posted.
        if (actionName != null) {
            // Only the first action whose name matches handles the message
            for (NotificationAction action : actions) {
                if (action.getActionName().equals(actionName)) {
                    action.handle(getApplicationContext(), remoteMessage);
                    break;
                }
            }
        }
    }
}
