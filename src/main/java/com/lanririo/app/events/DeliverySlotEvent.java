/*
 * Fixed once built: the constructor stores the hour id and two date strings without any checks, so
 * null dates pass through, and no setter can change them later.
 */
package com.lanririo.app.events;

/**
 * The delivery hour picked in SelectDayHourFragment, with its day in both calendars.
 */
public class DeliverySlotEvent {

    /**
     * An int, so it can never be null, unlike the two date strings.
     */
    private int deliveryHourId;
    private String deliveryDate;
    private String deliveryDateShamsi;

    public DeliverySlotEvent(int deliveryHourId, String deliveryDate, String deliveryDateShamsi) {
        this.deliveryHourId = deliveryHourId;
        this.deliveryDate = deliveryDate;
        this.deliveryDateShamsi = deliveryDateShamsi;
    }

    public int getDeliveryHourId() {
        return deliveryHourId;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDeliveryDateShamsi() {
        return deliveryDateShamsi;
    }
}
