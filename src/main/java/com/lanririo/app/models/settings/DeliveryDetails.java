/*
 * Holds the delivery choices for one order: a date with its DeliveryDateShamsi counterpart, a
 * delivery hour id, an address id, a payment type id and free-text notes. The values are set one
 * by one through setters, and toString prints all of them for inspection.
 */
package com.lanririo.app.models.settings;

import com.lanririo.app.models.BaseModel;

/**
 * Delivery choices for an order.
 */
public class DeliveryDetails extends BaseModel {
    /**
     * Both dates are plain Strings, so no date format is enforced and nothing keeps the two dates
     * consistent with each other.
     */
    private String CustomerDeliveryDate;
    private String DeliveryDateShamsi;
    private Integer CustomerDeliveryHourId;
    private Integer CustomerAddressId;
    private Integer PaymentTypeId;
    private String CustomerNotes;

    public Integer getCustomerAddressId() {
        return CustomerAddressId;
    }

    public String getCustomerDeliveryDate() {
        return CustomerDeliveryDate;
    }

    public Integer getCustomerDeliveryHourId() {
        return CustomerDeliveryHourId;
    }

    public String getCustomerNotes() {
        return CustomerNotes;
    }

    public String getDeliveryDateShamsi() {
        return DeliveryDateShamsi;
    }

    public Integer getPaymentTypeId() {
        return PaymentTypeId;
    }

    public void setCustomerAddressId(Integer customerAddressId) {
        CustomerAddressId = customerAddressId;
    }

    public void setCustomerDeliveryDate(String customerDeliveryDate) {
        CustomerDeliveryDate = customerDeliveryDate;
    }

    public void setCustomerDeliveryHourId(Integer customerDeliveryHourId) {
        CustomerDeliveryHourId = customerDeliveryHourId;
    }

    public void setCustomerNotes(String customerNotes) {
        CustomerNotes = customerNotes;
    }

    public void setDeliveryDateShamsi(String deliveryDateShamsi) {
        DeliveryDateShamsi = deliveryDateShamsi;
    }

    public void setPaymentTypeId(Integer paymentTypeId) {
        PaymentTypeId = paymentTypeId;
    }

    @Override
    public String toString() {
        // All six fields appear in declaration order, with Strings quoted and Integers not. With
        // only CustomerAddressId set to 7, the output contains CustomerDeliveryDate='null' and
        // CustomerAddressId=7.
        return "DeliveryDetails{" +
                "CustomerDeliveryDate='" + CustomerDeliveryDate + '\'' +
                ", DeliveryDateShamsi='" + DeliveryDateShamsi + '\'' +
                ", CustomerDeliveryHourId=" + CustomerDeliveryHourId +
                ", CustomerAddressId=" + CustomerAddressId +
                ", PaymentTypeId=" + PaymentTypeId +
                ", CustomerNotes='" + CustomerNotes + '\'' +
                '}';
    }
}
