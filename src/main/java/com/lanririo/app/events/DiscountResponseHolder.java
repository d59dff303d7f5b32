package com.lanririo.app.events;

import com.lanririo.app.models.DiscountResponse;

public class DiscountResponseHolder {
    private DiscountResponse discountResponse;

    /**
     * Wraps a discount response so it can travel as one event object; the value may be null.
     */
    public DiscountResponseHolder(DiscountResponse discountResponse) {
        this.discountResponse = discountResponse;
    }

    public DiscountResponse getDiscountResponse() {
        return discountResponse;
    }
}
