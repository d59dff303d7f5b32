package com.lanririo.app.events.payload;

import java.io.Serializable;

/**
 * Posted by SplashSync.retrieveToken once the token is stored, so the screen that sent the user to
 * sign up or log in can continue; subtypes name that screen. Serializable so it can travel in
 * fragment arguments.
 */
public class SignUpCallbackEvent implements Serializable{
}
