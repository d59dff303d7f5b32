/*
 * Handles the open_recipe push with a notification that opens SplashActivity carrying the
 * "open_recipe" flag and the message's recipe id.
 */
package com.lanririo.app.services.actions;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanririo.app.views.activities.splash.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

public class OpenRecipeAction extends NotificationAction {

    public OpenRecipeAction() {
        this.setActionName("open_recipe");
    }

    @Override
    public void handle(Context context, RemoteMessage remoteMessage) {
        super.handle(context, remoteMessage);

        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("open_recipe", true);
        // The "recipe_id" data entry is passed on as a String extra under RECIPE_ID, or as null
        // when the message lacks it.
        intent.putExtra("RECIPE_ID", remoteMessage.getData().get("recipe_id"));
        Log.d("TAG", "OpenRecipeAction " + remoteMessage.getData().get("recipe_id"));
        showNotification(intent, remoteMessage);
    }
}
