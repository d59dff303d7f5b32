/*
 * Posts the UserLocationQuery given at construction to the server, without an authorization
 * header. Both outcomes are only logged: the reply message with the serialized query on a
 * response, or the error message on a failure. Nothing is stored, posted or returned to the
 * caller.
 */
package com.lanririo.app.interfaces.runapi;

import android.content.Context;
import android.util.Log;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.models.querybody.UserLocationQuery;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendLocationToServer implements RunApi {
    private UserLocationQuery userLocationQuery;

    public SendLocationToServer(UserLocationQuery userLocationQuery) {
        this.userLocationQuery = userLocationQuery;
    }

    @Override
    public void run(final Context context) {
        Call<ResponseBody> locationBodyCall = LanririoApp.getApi().sendLocationToServer(userLocationQuery);
        locationBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Runs for error status codes too, so the logged message may describe a rejection.
                Log.d("TAG", "SendLocationToServer " + response.message() + " " + userLocationQuery.serialize());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("TAG", "SendLocationToServer " + t.getMessage());
            }
        });
    }
}
