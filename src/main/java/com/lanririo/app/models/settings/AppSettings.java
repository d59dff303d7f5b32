/*
 * Settings model set up for Jackson JSON binding. It holds a current and a minimum supported
 * version number, a Tehran delivery limit and price, about-us text, a card-to-card name and
 * number, a list of payment method ids and a list of DeliveryDay entries. Each DeliveryDay in turn
 * holds DeliveryHour entries, so one settings object carries a whole delivery calendar. Every
 * field is a boxed number, a String or a List, so any value absent from the input stays null.
 */
package com.lanririo.app.models.settings;

import com.lanririo.app.models.BaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Properties in the input that match no field here are skipped during deserialization instead of
 * raising an error, so extra keys in the JSON do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppSettings extends BaseModel {

    private Integer CurrentVersion ;

    private Integer MinSupportVersion ;

    private Integer TehranDeliveryLimit ;

    private Integer TehranDeliveryPrice ;

    private String AboutUsText ;

    private String CardToCardName ;

    private String CardToCardNumber ;

    private List<Integer> PaymentMethods;

    private List<DeliveryDay> DeliveryDays;

    public String getAboutUsText() {
        return AboutUsText;
    }

    public String getCardToCardName() {
        return CardToCardName;
    }

    public String getCardToCardNumber() {
        return CardToCardNumber;
    }

    public Integer getCurrentVersion() {
        return CurrentVersion;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object;
     * getPaymentMethods behaves the same way.
     */
    public List<DeliveryDay> getDeliveryDays() {
        return DeliveryDays;
    }

    public Integer getMinSupportVersion() {
        return MinSupportVersion;
    }

    public List<Integer> getPaymentMethods() {
        return PaymentMethods;
    }

    public Integer getTehranDeliveryLimit() {
        return TehranDeliveryLimit;
    }

    public Integer getTehranDeliveryPrice() {
        return TehranDeliveryPrice;
    }

    public void setAboutUsText(String aboutUsText) {
        AboutUsText = aboutUsText;
    }

    public void setCardToCardName(String cardToCardName) {
        CardToCardName = cardToCardName;
    }

    public void setCardToCardNumber(String cardToCardNumber) {
        CardToCardNumber = cardToCardNumber;
    }

    public void setCurrentVersion(Integer currentVersion) {
        CurrentVersion = currentVersion;
    }

    public void setDeliveryDays(List<DeliveryDay> deliveryDays) {
        DeliveryDays = deliveryDays;
    }

    public void setMinSupportVersion(Integer minSupportVersion) {
        MinSupportVersion = minSupportVersion;
    }

    public void setPaymentMethods(List<Integer> paymentMethods) {
        PaymentMethods = paymentMethods;
    }

    public void setTehranDeliveryLimit(Integer tehranDeliveryLimit) {
        TehranDeliveryLimit = tehranDeliveryLimit;
    }

    public void setTehranDeliveryPrice(Integer tehranDeliveryPrice) {
        TehranDeliveryPrice = tehranDeliveryPrice;
    }
}
