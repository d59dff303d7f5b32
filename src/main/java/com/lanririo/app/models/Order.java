/*
 * Holds one order: the delivery address as text, the amount before and after discount, the
 * discount code, the date and time, the ordered items, the payment type name and a status
 * description. Values are only stored; nothing here computes AmountAfterDiscount or checks it
 * against Amount.
 */
package com.lanririo.app.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Order extends BaseModel {
    private String Address;
    private Integer Amount;
    private Integer AmountAfterDiscount;
    private String DiscountCode;
    /**
     * Kept as the raw string from JSON; no date format is parsed or checked here.
     */
    private String OrderDateTime;
    /**
     * Read from and written to the "Recipes" key by @SerializedName, so renaming the field does
     * not change that key.
     */
    @SerializedName("Recipes")
    private List<OrderItem> orderItems;
    private String PaymentTypeName;
    private String StatusDescription;

    public String getAddress() {
        return Address;
    }

    public Integer getAmount() {
        return Amount;
    }

    public Integer getAmountAfterDiscount() {
        return AmountAfterDiscount;
    }

    public String getDiscountCode() {
        return DiscountCode;
    }

    public String getOrderDateTime() {
        return OrderDateTime;
    }

    /**
     * Returns the stored list itself, so changes made through it change this order; it is null
     * when the JSON had no "Recipes" key.
     */
    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public String getPaymentTypeName() {
        return PaymentTypeName;
    }

    public String getStatusDescription() {
        return StatusDescription;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAmount(Integer amount) {
        Amount = amount;
    }

    public void setAmountAfterDiscount(Integer amountAfterDiscount) {
        AmountAfterDiscount = amountAfterDiscount;
    }

    public void setDiscountCode(String discountCode) {
        DiscountCode = discountCode;
    }

    public void setOrderDateTime(String orderDateTime) {
        OrderDateTime = orderDateTime;
    }

    public void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        PaymentTypeName = paymentTypeName;
    }

    public void setStatusDescription(String statusDescription) {
        StatusDescription = statusDescription;
    }
}
