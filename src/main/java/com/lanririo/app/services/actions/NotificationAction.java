/*
 * Base class for push-notification handlers: each subclass sets its action name in its
 * constructor, and its handle override first calls this handle to store the context, then builds
 * an Intent and passes it to showNotification. showNotification wraps the intent in a
 * PendingIntent, fills a builder from the message's body and message entries, and posts it at once
 * or, when a large_icon URL is present, after downloading that image through the app's API. The
 * context and builder fields are set per message, so the context must be stored before
 * showNotification runs.
 */
package com.lanririo.app.services.actions;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.util.AppUtils;
import com.google.firebase.messaging.RemoteMessage;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationAction {
  private String actionName;
  protected NotificationCompat.Builder notificationBuilder = null;
  private Context context;

  public String getActionName() {
    return actionName;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  /**
   * Subclasses call this first because showNotification and the download callbacks read the stored
   * context.
   */
  public void handle(Context context, RemoteMessage remoteMessage) {
    setContext(context);
  }

  protected void showNotification(Intent intent, RemoteMessage remoteMessage) {
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // Request code 0 with FLAG_UPDATE_CURRENT means a new intent matching an earlier one, such as
    // two SplashActivity intents, updates the existing PendingIntent's extras, so an older
    // notification still showing opens with the newest data.
    PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT);
    // Title comes from the "body" entry and text from the "message" entry; a missing entry gives
    // null.
    notificationBuilder = new NotificationCompat.Builder(context)
        .setContentTitle(remoteMessage.getData().get("body"))
        .setContentText(remoteMessage.getData().get("message"))
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentIntent(pending)
        .setAutoCancel(true);

    // With a large icon the notification is posted once the image has been downloaded
    if (remoteMessage.getData().containsKey("large_icon")) {
      showLargeIconNotification(remoteMessage.getData().get("large_icon"));
    } else {
      NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
      // Fixed id 123 makes each notification from these actions replace the previous one rather
      // than stack.
      notificationManager.notify(123, notificationBuilder.build());
    }
  }

  /**
   * Posts with the image once the download succeeds; on a failed response or network error the
   * notification is posted without it.
   */
  public void showLargeIconNotification(String url) {
    // Kept for this push, as a later push replaces the field before the download ends.
    final NotificationCompat.Builder builder = notificationBuilder;
    Call<ResponseBody> call = LanririoApp.getApi().downloadImage(url);
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
          // The body is written to a file through AppUtils and decoded from that path; if decoding
          // fails, decodeFile returns null and the notification gets no picture.
          Bitmap bitmap = BitmapFactory.decodeFile(AppUtils.saveResponseToFile(response.body(), context));
          builder
              .setLargeIcon(bitmap)
              .setPriority(NotificationCompat.PRIORITY_MAX)
              .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        }
        // Runs for both successful and unsuccessful responses, so only the image styling depends
        // on the status.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(123, builder.build());
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
        NotificationManagerCompat.from(context).notify(123, builder.build());
      }
    });
  }

  /**
   * getPackageInfo throws NameNotFoundException for a package not on the device, which is turned
   * into false.
   */
  protected boolean isPackageInstalled(String packageName, PackageManager pm) {
    try {
      pm.getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * Called from each subclass constructor; MyFirebaseMessagingService compares incoming action
   * names against this value.
   */
  protected void setActionName(String actionName) {
    this.actionName = actionName;
  }
}
