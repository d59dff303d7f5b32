package com.lanririo.app.events.signup;

import com.lanririo.app.events.payload.SignUpCallbackEvent;

/**
 * Sign-up callback of the personal info screen, to continue to account editing.
 */
public class SignUpWallLoginEvent extends SignUpCallbackEvent {
}
