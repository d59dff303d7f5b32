/*
 * Saves the response only when it has no error code and a non-empty discount code; otherwise any
 * stored one is removed, so the cost calculation falls back to the cart.
 */
package com.lanririo.app.util;

import android.content.Context;

import com.lanririo.app.models.DiscountResponse;

public class DiscountApplier {

    public static void applyDiscount(Context c, DiscountResponse discountResponse) {
        if (discountResponse == null
                || discountResponse.getErrorCode() != null
                || discountResponse.getDiscountCode() == null
                || discountResponse.getDiscountCode().isEmpty()) {
            AppPrefs.clearDiscountResponse(c);
        } else {
            AppPrefs.saveDiscountResponse(c, discountResponse);
        }
    }

}
