package com.lanririo.app.events;

import com.lanririo.app.events.payload.SignUpCallbackEvent;

/**
 * Asks MainActivity to open registration; the payload is posted again once the user has signed
 * up, and its concrete subtype tells receivers which action to continue.
 */
public class OpenRegisterEvent {

    /**
     * May be any SignUpCallbackEvent subtype; null is not rejected here.
     */
    private SignUpCallbackEvent payload;

    public OpenRegisterEvent(SignUpCallbackEvent payload) {
        this.payload = payload;
    }

    public SignUpCallbackEvent getPayload() {
        return payload;
    }
}
