package com.lanririo.app.events;

import com.lanririo.app.events.payload.PayloadBase;

/**
 * Asks MainActivity to open registration; the payload is posted again once the user has signed
 * up, and its concrete subtype tells receivers which action to continue.
 */
public class PayloadHolder {

    private PayloadBase payload;

    public PayloadHolder(PayloadBase payload) {
        this.payload = payload;
    }

    public PayloadBase getPayload() {
        return payload;
    }
}
