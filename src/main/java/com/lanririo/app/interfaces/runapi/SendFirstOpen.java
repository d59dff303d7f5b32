/*
 * Reports the app's first open to the server. It sends the preference-stored GUID, the Android ID,
 * the OS release, the constant 2, the device manufacturer, model and name, and the campaign id.
 * Only a successful reply saves the first-open flag as false. After an error reply or a failure
 * the flag keeps its earlier value, and AppPrefs.isFirstOpen still returns true if the flag was
 * never saved.
 */
package com.lanririo.app.interfaces.runapi;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.jaredrummler.android.device.DeviceName;
import com.lanririo.app.LanririoApp;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.models.querybody.FirstOpenQuery;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendFirstOpen implements RunApi {


    @Override
    public void run(final Context context) {
        // getOrCreateGuid stores a new GUID on its first call, so later reports reuse the same
        // one.
        FirstOpenQuery firstOpenQuery = new FirstOpenQuery(
                AppPrefs.getOrCreateGuid(context),
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                Build.VERSION.RELEASE,
                2,
                DeviceName.getDeviceInfo(context).manufacturer,
                DeviceName.getDeviceInfo(context).model,
                DeviceName.getDeviceInfo(context).getName(),
                AppPrefs.getCampaignId(context)
        );

        // Sent without an authorization header.
        Call<ResponseBody> responseBodyCall = LanririoApp.getApi().sendFirstOpen(firstOpenQuery);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("TAG", "onResponse SendFirstOpen " + response.message());
                if (response.isSuccessful()) {
                    AppPrefs.saveFirstOpen(context, false);
                }
            }

            // A failure is ignored, and the first-open flag stays as it was.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
