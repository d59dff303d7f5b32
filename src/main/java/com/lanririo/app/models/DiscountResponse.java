/*
 * Holds the result of applying a discount code: the amount and delivery before and after the
 * discount, a final amount, an error code and a validation message. The class only stores these
 * values; it computes none of them and does not check that FinalAmount agrees with the others.
 */
package com.lanririo.app.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * With Jackson, input keys that match no property are skipped instead of causing an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DiscountResponse extends BaseModel {
    /**
     * All amounts are Integer, so any may be null when absent from the JSON, and unboxing such a
     * value into int throws NullPointerException.
     */
    private Integer Amount;
    private Integer AmountAfterDiscount;
    private Integer Delivery;
    private Integer DeliveryAfterDiscount;
    private String DiscountCode;
    private String ErrorCode;
    private Integer FinalAmount;
    private String ValidationMessage;

    public Integer getAmount() {
        return Amount;
    }

    public Integer getAmountAfterDiscount() {
        return AmountAfterDiscount;
    }

    public Integer getDelivery() {
        return Delivery;
    }

    public Integer getDeliveryAfterDiscount() {
        return DeliveryAfterDiscount;
    }

    public String getDiscountCode() {
        return DiscountCode;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public Integer getFinalAmount() {
        return FinalAmount;
    }

    public String getValidationMessage() {
        return ValidationMessage;
    }

    public void setAmount(Integer amount) {
        Amount = amount;
    }

    public void setAmountAfterDiscount(Integer amountAfterDiscount) {
        AmountAfterDiscount = amountAfterDiscount;
    }

    public void setDelivery(Integer delivery) {
        Delivery = delivery;
    }

    public void setDeliveryAfterDiscount(Integer deliveryAfterDiscount) {
        DeliveryAfterDiscount = deliveryAfterDiscount;
    }

    public void setDiscountCode(String discountCode) {
        DiscountCode = discountCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setFinalAmount(Integer finalAmount) {
        FinalAmount = finalAmount;
    }

    public void setValidationMessage(String validationMessage) {
        ValidationMessage = validationMessage;
    }

    /**
     * Returns the Gson JSON from serialize(), which by Gson's default leaves out null fields, so a
     * log line shows only the values the response set.
     */
    @Override
    public String toString() {
        return serialize();
    }
}
