package com.lanririo.app.events;

import com.lanririo.app.events.payload.PayloadBase;

/**
 * Carries a serializable payload whose concrete subtype tells receivers what happened.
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
