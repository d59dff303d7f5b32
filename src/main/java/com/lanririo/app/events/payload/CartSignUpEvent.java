package com.lanririo.app.events.payload;

/**
 * Sign-up callback of the cart, to continue the checkout.
 */
public class CartSignUpEvent extends SignUpCallbackEvent {
}
