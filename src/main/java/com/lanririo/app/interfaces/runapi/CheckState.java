/*
 * Asks the server for the state of the order whose number is given, using the stored authorization
 * header. When the reply succeeds and its last status id equals 7, the code resets the cart with
 * the response's order number, logs a purchase, saves the success flag and posts a
 * PurchaseStateChangedEvent. Every outcome then posts a SplashSyncEvent: true for any successful
 * reply, and false for an unsuccessful reply or a network failure.
 */
package com.lanririo.app.interfaces.runapi;

import android.content.Context;
import android.util.Log;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.events.PurchaseStateChangedEvent;
import com.lanririo.app.events.SplashSyncEvent;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.AppUtils;
import com.lanririo.app.models.CheckStateResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckState implements RunApi {
    /**
     * The order number sent with the request; it is not used to reset the cart, which takes the
     * number from the response.
     */
    private String currentOrderNumber;

    public CheckState(String currentOrderNumber) {
        this.currentOrderNumber = currentOrderNumber;
    }

    @Override
    public void run(final Context context) {
        // The header is null when no token is stored, and it is passed to the API as it is.
        Call<CheckStateResponse> checkStateResponseCall =
                LanririoApp.getApi().checkState(AppPrefs.getAuthorizationHeader(context), currentOrderNumber);
        checkStateResponseCall.enqueue(new Callback<CheckStateResponse>() {
            @Override
            public void onResponse(Call<CheckStateResponse> call, Response<CheckStateResponse> response) {
                Log.d("TAG", "checkState " + response.message());
                if (response.isSuccessful()) {
                    Log.d("TAG", "checkState " + response.body().toString());
                    if (response.body().getLastStatusId().equals(7)) {
                        // The cart reset comes before saving the success flag and posting the
                        // PurchaseStateChangedEvent, so listeners see the cleared state.
                        AppUtils.resetCartAndSettings(context, response.body().getOrderNo());
                        AnalyticsEvents.logPurchase();
                        AppPrefs.saveSuccessfulPurchaseState(context, true);
                        EventBus.getDefault().post(new PurchaseStateChangedEvent());
                    }
                    // Posted for every successful reply, whatever the status, so the sync counts
                    // as done even when the order is not finished.
                    EventBus.getDefault().post(new SplashSyncEvent(true));
                } else {
                    EventBus.getDefault().post(new SplashSyncEvent(false));
                }
            }

            @Override
            public void onFailure(Call<CheckStateResponse> call, Throwable t) {
                Log.d("TAG", "checkState fail " + t.getMessage());
                EventBus.getDefault().post(new SplashSyncEvent(false));
            }
        });
    }
}
