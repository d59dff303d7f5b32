// Stand-in for the Persian material date/time picker's RadialPickerLayout (the library is not
// served): the view that holds the chosen hour and minute, here the framework's clock TimePicker.
package com.mohamadamin.persianmaterialdatetimepicker.time;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TimePicker;

public class RadialPickerLayout extends FrameLayout {

    final TimePicker picker;

    public RadialPickerLayout(Context context, int hourOfDay, int minute, boolean is24HourMode) {
        super(context);
        picker = new TimePicker(context);
        picker.setIs24HourView(is24HourMode);
        picker.setHour(hourOfDay);
        picker.setMinute(minute);
        addView(picker);
    }
}
