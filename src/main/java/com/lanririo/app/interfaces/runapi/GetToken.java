/*
 * Holds the login credentials, the grant type and a callback event, and passes them to
 * SplashSync.retrieveToken when run. The login analytics event fires in the constructor, so it is
 * logged once per created task, whether or not run is ever called.
 */
package com.lanririo.app.interfaces.runapi;

import android.content.Context;

import com.lanririo.app.api.SplashSync;
import com.lanririo.app.events.payload.SignUpCallbackEvent;
import com.lanririo.app.util.AnalyticsEvents;

public class GetToken implements RunApi {
    private String username;
    private String password;
    private String grantType;
    private SignUpCallbackEvent eventCallback;

    public GetToken(String username, String password, String grantType, SignUpCallbackEvent eventCallback) {
        this.username = username;
        this.password = password;
        this.grantType = grantType;
        this.eventCallback = eventCallback;

        AnalyticsEvents.logLogin();
    }

    @Override
    public void run(Context context) {
        SplashSync.retrieveToken(context, username, password, grantType, eventCallback);
    }
}
