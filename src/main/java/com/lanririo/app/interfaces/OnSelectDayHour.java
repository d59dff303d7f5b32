package com.lanririo.app.interfaces;

/**
 * Callback with the chosen id, day and hour.
 */
public interface OnSelectDayHour {
    void onSelect(int id, String day, String hour);
}
