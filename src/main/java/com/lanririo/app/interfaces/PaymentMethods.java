/*
 * Enumerates the four payment options the app tells apart.
 */
package com.lanririo.app.interfaces;

public enum PaymentMethods {
    ONLINE,
    CART_BE_CART,
    HOZOORI,
    KIFE_POOL
}
