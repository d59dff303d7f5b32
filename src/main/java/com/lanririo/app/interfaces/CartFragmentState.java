/*
 * Lists the three display states of the cart screen.
 */
package com.lanririo.app.interfaces;

public enum CartFragmentState {
    SHOW_ITEMS,
    SHOW_LAST_ORDER_NUMBER,
    EMPTY_CART
}
