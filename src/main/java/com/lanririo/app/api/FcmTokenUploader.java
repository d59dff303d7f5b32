/*
 * Registers a push-messaging token with the server, paired with this install's GUID from AppPrefs.
 * As a RunApi, it keeps the token from construction and sends the request only when run(context)
 * is called. The reply and any failure are only logged; nothing is retried or passed back to the
 * caller.
 */
package com.lanririo.app.api;

import android.content.Context;
import android.util.Log;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.interfaces.runapi.RunApi;
import com.lanririo.app.models.querybody.FcmQuery;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FcmTokenUploader implements RunApi {

    private String fcmToken;

    public FcmTokenUploader(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    @Override
    public void run(Context context) {

        LanririoApp.getApi().postFcmId(new FcmQuery(AppPrefs.getOrCreateGuid(context), fcmToken)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // HTTP error replies also arrive here; response.message() logs the status text in
                // both cases.
                Log.d("TAG", "Refreshed token: result " + response.message());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("TAG", "Refreshed token: result "+ t.getMessage());
            }
        });


    }


}
