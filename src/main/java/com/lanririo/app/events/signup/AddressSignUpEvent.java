package com.lanririo.app.events.signup;

import com.lanririo.app.events.payload.SignUpCallbackEvent;

/**
 * Sign-up callback of the address list.
 */
public class AddressSignUpEvent extends SignUpCallbackEvent {
}
