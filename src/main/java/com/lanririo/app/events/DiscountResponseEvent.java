package com.lanririo.app.events;

import com.lanririo.app.models.DiscountResponse;

/**
 * Receivers must check getDiscountResponse for null before reading any of its fields.
 */
public class DiscountResponseEvent {
    private DiscountResponse discountResponse;

    /**
     * The server's answer to a discount code; null when the code was not accepted or the call
     * failed.
     */
    public DiscountResponseEvent(DiscountResponse discountResponse) {
        this.discountResponse = discountResponse;
    }

    public DiscountResponse getDiscountResponse() {
        return discountResponse;
    }
}
