package com.lanririo.app.events;

/**
 * The payment method picked in SelectPaymentMethodFragment: its id and its label.
 */
public class PaymentMethodSelectedEvent {

    private int paymentMethodId;
    private String paymentMethodLabel;

    /**
     * Both values are stored as given; nothing checks that the label belongs to the id.
     */
    public PaymentMethodSelectedEvent(int paymentMethodId, String paymentMethodLabel) {
        this.paymentMethodId = paymentMethodId;
        this.paymentMethodLabel = paymentMethodLabel;
    }

    public int getPaymentMethodId() {
        return paymentMethodId;
    }
}
