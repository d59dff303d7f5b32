// Stand-in for the Persian material date/time picker's DatePickerDialog (the library is not
// served): a framework DialogFragment with day, month and year wheels starting at the given Persian
// date and a title showing the chosen day in words. OK, or pick(...), calls back with the picked
// date; the month is numbered from 0 (Farvardin) to 11 (Esfand), as PersianCalendar numbers it.
package com.mohamadamin.persianmaterialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener callBack;
    private int year;
    private int month;
    private int day;

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callBack = callBack;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    /**
     * Unlike the library's dialog, which keeps the selected year, month and day across recreation
     * through onSaveInstanceState, this stub holds them only in plain fields set by newInstance
     * and pick, so a fragment the system recreates starts from year 0, month 0, day 0.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout wheels = new LinearLayout(getActivity());
        final NumberPicker dayWheel = wheel(wheels, 1, PersianCalendar.getMonthLength(year, month), day);
        final NumberPicker monthWheel = wheel(wheels, 1, 12, month + 1);
        final NumberPicker yearWheel = wheel(wheels, year - 50, year + 50, year);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(longDate(year, month, day))
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        pick(yearWheel.getValue(), monthWheel.getValue() - 1, dayWheel.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                dayWheel.setMaxValue(PersianCalendar.getMonthLength(yearWheel.getValue(), monthWheel.getValue() - 1));
                dialog.setTitle(longDate(yearWheel.getValue(), monthWheel.getValue() - 1, dayWheel.getValue()));
            }
        };
        dayWheel.setOnValueChangedListener(onChange);
        monthWheel.setOnValueChangedListener(onChange);
        yearWheel.setOnValueChangedListener(onChange);
        return dialog;
    }

    private static NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static String longDate(int year, int month, int day) {
        PersianCalendar calendar = new PersianCalendar();
        calendar.setPersianDate(year, month, day);
        return calendar.getPersianLongDate();
    }

    /** Picks this date (month 0-11): the listener gets it and the dialog closes. */
    public void pick(int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
        if (callBack != null) {
            callBack.onDateSet(this, year, monthOfYear, dayOfMonth);
        }
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
