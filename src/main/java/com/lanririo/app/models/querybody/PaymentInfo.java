/*
 * Record of a payment: card and reference strings, a date and a time kept as separate Strings, an
 * Integer amount and a payment type id, plus a platform id. It is filled through setters after the
 * implicit no-argument constructor, and toString gives a readable dump of most of the fields.
 */
package com.lanririo.app.models.querybody;

import com.lanririo.app.models.BaseModel;

public class PaymentInfo extends BaseModel {
    private String CustomerCard;
    private String ReferenceCode;
    private String PayDate;
    private String PayTime;
    private Integer Amount;
    private Integer PaymentTypeId;
    /**
     * Starts at 2 when the object is created; the setter can overwrite it with any value,
     * including null.
     */
    private Integer PlatformId = 2;

    public Integer getAmount() {
        return Amount;
    }

    public String getCustomerCard() {
        return CustomerCard;
    }

    public String getPayDate() {
        return PayDate;
    }

    public String getPayTime() {
        return PayTime;
    }

    public Integer getPaymentTypeId() {
        return PaymentTypeId;
    }

    public Integer getPlatformId() {
        return PlatformId;
    }

    public String getReferenceCode() {
        return ReferenceCode;
    }

    public void setAmount(Integer amount) {
        Amount = amount;
    }

    public void setCustomerCard(String customerCard) {
        CustomerCard = customerCard;
    }

    public void setPayDate(String payDate) {
        PayDate = payDate;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public void setPaymentTypeId(Integer paymentTypeId) {
        PaymentTypeId = paymentTypeId;
    }

    public void setPlatformId(Integer platformId) {
        PlatformId = platformId;
    }

    public void setReferenceCode(String referenceCode) {
        ReferenceCode = referenceCode;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, and PlatformId is left
        // out of the output. With only Amount set to 500, the result begins
        // PaymentInfo{CustomerCard='null', and ends with Amount=500, PaymentTypeId=null}.
        return "PaymentInfo{" +
                "CustomerCard='" + CustomerCard + '\'' +
                ", ReferenceCode='" + ReferenceCode + '\'' +
                ", PayDate='" + PayDate + '\'' +
                ", PayTime='" + PayTime + '\'' +
                ", Amount=" + Amount +
                ", PaymentTypeId=" + PaymentTypeId +
                '}';
    }
}
