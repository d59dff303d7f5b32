/*
 * One delivery day: a date string, a second date string named DeliveryDateShamsi, a day name, and
 * the list of DeliveryHour slots offered on that day. AppSettings keeps a list of these days.
 */
package com.lanririo.app.models.settings;

import com.lanririo.app.models.BaseModel;

import java.util.List;

public class DeliveryDay extends BaseModel {

    private String DeliveryDate;

    /**
     * This list can be null when it was never set, and the getter returns it by reference. Callers
     * therefore need a null check before iterating, and any change they make to the list changes
     * this day.
     */
    private List<DeliveryHour> CustomerDeliveryHours;

    private String DeliveryDayName;

    private String DeliveryDateShamsi;

    public List<DeliveryHour> getCustomerDeliveryHours() {
        return CustomerDeliveryHours;
    }

    public String getDeliveryDate() {
        return DeliveryDate;
    }

    public String getDeliveryDateShamsi() {
        return DeliveryDateShamsi;
    }

    public String getDeliveryDayName() {
        return DeliveryDayName;
    }

    public void setCustomerDeliveryHours(List<DeliveryHour> customerDeliveryHours) {
        CustomerDeliveryHours = customerDeliveryHours;
    }

    public void setDeliveryDate(String deliveryDate) {
        DeliveryDate = deliveryDate;
    }

    public void setDeliveryDateShamsi(String deliveryDateShamsi) {
        DeliveryDateShamsi = deliveryDateShamsi;
    }

    public void setDeliveryDayName(String deliveryDayName) {
        DeliveryDayName = deliveryDayName;
    }
}
