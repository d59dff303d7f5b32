/*
 * Submits a discount code to the server with the stored authorization header. A successful reply
 * is handed to DiscountApplier, then a DiscountResponseEvent carrying the response is posted and
 * the discount use is logged. An unsuccessful reply or a network failure posts the event with null
 * instead, so subscribers can tell an accepted code apart only by a non-null payload.
 */
package com.lanririo.app.interfaces.runapi;

import android.content.Context;
import android.util.Log;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.events.DiscountResponseEvent;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.DiscountApplier;
import com.lanririo.app.models.DiscountResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmDiscount implements RunApi {
    /**
     * The code exactly as given to the constructor; it is sent as is.
     */
    private String discountCode;

    public ConfirmDiscount(String discountCode) {
        this.discountCode = discountCode;
    }

    @Override
    public void run(final Context context) {
        LanririoApp.getApi().confirmDiscount(AppPrefs.getAuthorizationHeader(context), discountCode)
                .enqueue(new Callback<DiscountResponse>() {
                    @Override
                    public void onResponse(Call<DiscountResponse> call, Response<DiscountResponse> response) {
                        Log.d("TAG", "ConfirmDiscount " + response.message());
                        Log.d("TAG", "ConfirmDiscount " + call.request().url().url().toString());
                        if (response.isSuccessful()) {
                            Log.d("TAG", "ConfirmDiscount " + response.body().toString());
                            // Applying comes before posting, so subscribers run only after
                            // DiscountApplier has received the response.
                            DiscountApplier.applyDiscount(context, response.body());

                            EventBus.getDefault().post(new DiscountResponseEvent(response.body()));

                            AnalyticsEvents.logUseDiscount();
                        } else {
                            // A null discount response means the code was not accepted.
                            EventBus.getDefault().post(new DiscountResponseEvent(null));
                        }
                    }

                    @Override
                    public void onFailure(Call<DiscountResponse> call, Throwable t) {
                        // A network failure looks the same to subscribers as a rejected code.
                        EventBus.getDefault().post(new DiscountResponseEvent(null));
                    }
                });
    }
}
