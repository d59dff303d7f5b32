package com.lanririo.app.interfaces;

/**
 * Callback with the chosen delivery hour id and its day, as a date and as a Shamsi date.
 */
public interface OnSelectDayHour {
    void onSelect(int deliveryHourId, String deliveryDate, String deliveryDateShamsi);
}
