package com.lanririo.app.interfaces.runapi;

import android.content.Context;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.events.UserInfoRequestFinishedEvent;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.models.User;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads and saves the user after login, then always posts UserInfoRequestFinishedEvent.
 */
public class GetUserInfoAfterLogin implements RunApi {
    @Override
    public void run(final Context context) {
        // The header comes from the saved token and is null when no token is stored.
        Call<User> userCall =  LanririoApp.getApi().getUserInfo(AppPrefs.getAuthorizationHeader(context));
        userCall.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    // The user is saved before the event, so listeners that read AppPrefs.getUser
                    // see the new data.
                    AppPrefs.saveUser(context, response.body());
                    EventBus.getDefault().post(new UserInfoRequestFinishedEvent());
                } else {
                    // An unsuccessful reply keeps the stored user, yet posts the same event, so
                    // listeners cannot tell the outcome from the event alone.
                    EventBus.getDefault().post(new UserInfoRequestFinishedEvent());
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // A network failure ends the same way, so waiting screens are always released.
                EventBus.getDefault().post(new UserInfoRequestFinishedEvent());
            }
        });
    }
}
