package com.lanririo.app.events;

/**
 * The payment method picked in SelectPaymentMethodFragment: its id and its label.
 */
public class ItemLabel {

    private int paymentMethodId;
    private String paymentMethodLabel;

    public ItemLabel(int paymentMethodId, String paymentMethodLabel) {
        this.paymentMethodId = paymentMethodId;
        this.paymentMethodLabel = paymentMethodLabel;
    }

    public int getItemId() {
        return paymentMethodId;
    }
}
