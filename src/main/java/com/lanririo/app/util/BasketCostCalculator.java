/*
 * Works out a BasketCost for checkout. A discount response saved in AppPrefs takes precedence: its
 * server-computed figures are used and the cart contents are ignored. Without one, the prices of
 * the cart items are summed and the delivery fee is added only below the free-delivery limit taken
 * from the app settings.
 */
package com.lanririo.app.util;

import android.content.Context;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.models.BasketCost;
import com.lanririo.app.models.DiscountResponse;
import com.lanririo.app.models.greendao.CartItem;
import com.lanririo.app.models.settings.AppSettings;

import java.util.List;

public class BasketCostCalculator {

    public static BasketCost getBasketCost(Context c) {

        DiscountResponse discountResponse = AppPrefs.getDiscountResponse(c);
        if (discountResponse != null) {
            return buildDiscountCost(c);
        }

        List<CartItem> cartItems = LanririoApp.getInstance().getDaoSession().getCartItemDao().loadAll();
        return calculateCost(c, cartItems, false);
    }
    /**
     * When useDiscount is true, cartItems are not read at all.
     */
    public static BasketCost calculateCost(Context c, List<CartItem> cartItems, boolean useDiscount){

        if (useDiscount) {
            return buildDiscountCost(c);
        }

        BasketCost cost = new BasketCost();
        AppSettings settings = AppPrefs.getAppSettings(c);

        int recipesCost = 0;
        for (CartItem item : cartItems) {
            // An item whose recipe is not stored has no known price and is left out.
            if (item.getRecipe() == null) continue;
            int recipeCost = item.getRecipe().getPrice();
            recipesCost += recipeCost * item.getCount();
        }

        cost.setRecipesCost(recipesCost);

        // With a limit of 100000 and a fee of 5000, a cart worth 80000 costs 85000 with delivery
        // 5000. A cart worth 100000 or more pays just its price, and no delivery cost is set.
        if (recipesCost < settings.getTehranDeliveryLimit()) {
            cost.setPayableCost(recipesCost + settings.getTehranDeliveryPrice());
            cost.setDeliveryCost(settings.getTehranDeliveryPrice());
        } else {
            cost.setPayableCost(recipesCost);
        }

        return cost;
    }

    /**
     * With no stored response it returns -1 in every field. For the "no such code" error it uses
     * the undiscounted amount and delivery; otherwise it uses the discounted figures from the
     * response.
     */
    private static BasketCost buildDiscountCost(Context c) {
        DiscountResponse discountResponse = AppPrefs.getDiscountResponse(c);
        if (discountResponse == null) {
            return new BasketCost(-1, -1, -1);
        } else if ("Err_NoSuchCode".equals(discountResponse.getErrorCode())) {
            return new BasketCost(
                    discountResponse.getAmount(),
                    discountResponse.getAmount() + discountResponse.getDelivery(),
                    discountResponse.getDelivery()
            );
        }

        return new BasketCost(
                discountResponse.getAmount(),
                discountResponse.getAmountAfterDiscount() + discountResponse.getDeliveryAfterDiscount(),
                discountResponse.getDeliveryAfterDiscount()
        );
    }
}
