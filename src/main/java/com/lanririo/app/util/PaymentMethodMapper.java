/*
 * Turns the numeric payment-method ids used by the server into the PaymentMethods enum and into a
 * localized label.
 */
package com.lanririo.app.util;

import android.content.Context;

import com.lanririo.app.R;
import com.lanririo.app.interfaces.PaymentMethods;

public class PaymentMethodMapper {

    /**
     * Any value other than 1, 2 or 4, including 6, maps to KIFE_POOL.
     */
    public static PaymentMethods paymentMethodFor(int value) {

        PaymentMethods paymentMethod;

        switch (value) {
            case 1:
                paymentMethod = PaymentMethods.ONLINE;
                break;
            case 2:
                paymentMethod = PaymentMethods.CART_BE_CART;
                break;
            case 4:
                paymentMethod = PaymentMethods.HOZOORI;
                break;
            default:
                paymentMethod = PaymentMethods.KIFE_POOL;
        }

        return paymentMethod;
    }

    /**
     * Only 1, 2, 4 and 6 get a label; any other value yields an empty string, although
     * paymentMethodFor maps it to KIFE_POOL. For example, 3 gives KIFE_POOL but no label.
     */
    public static String paymentMethodLabel(Context c, int value) {

        String paymentMethod = "";

        switch (value) {
            case 1:
                paymentMethod = c.getString(R.string.payment_method_online);
                break;
            case 2:
                paymentMethod = c.getString(R.string.select_payment_method_cart_be_cart);
                break;
            case 4:
                paymentMethod = c.getString(R.string.select_payment_method_hozoori);
                break;
            case 6:
                paymentMethod = c.getString(R.string.select_payment_method_kife_pool);
                break;
        }

        return paymentMethod;
    }

}
