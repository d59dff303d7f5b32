// Stand-in for the Persian material date/time picker's PersianCalendar (the library is not
// served): a GregorianCalendar that also reads and sets its day in the Jalali (Solar Hijri)
// calendar. Persian months are numbered from 0 (Farvardin) to 11 (Esfand), like Calendar.MONTH;
// the Calendar fields themselves stay Gregorian. Leap years follow the 33-year arithmetic cycle,
// which matches the official calendar for the years 1178 to 1633 (1799 to 2254 AD).
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import java.time.LocalDate;
import java.util.GregorianCalendar;

public class PersianCalendar extends GregorianCalendar {

    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    /** Indexed by Calendar.DAY_OF_WEEK % 7, so Saturday (7) is first. */
    private static final String[] WEEKDAY_NAMES = {"شنبه", "یکشنبه", "دوشنبه", "سه\u200cشنبه",
            "چهارشنبه", "پنجشنبه", "جمعه"};
    private static final int[] LEAP_REMAINDERS = {1, 5, 9, 13, 17, 22, 26, 30};
    /** 1 Farvardin 1403 fell on 20 March 2024. */
    private static final int ANCHOR_YEAR = 1403;
    private static final long ANCHOR_EPOCH_DAY = LocalDate.of(2024, 3, 20).toEpochDay();

    public static boolean isPersianLeapYear(int year) {
        int remainder = Math.floorMod(year, 33);
        for (int leap : LEAP_REMAINDERS) {
            if (leap == remainder) {
                return true;
            }
        }
        return false;
    }

    /** Days from 1 Farvardin of year 1 to 1 Farvardin of the given year. */
    private static long daysBeforeYear(int year) {
        long years = year - 1;
        int remainder = (int) Math.floorMod(years, 33L);
        int leaps = 0;
        for (int leap : LEAP_REMAINDERS) {
            if (leap <= remainder) {
                leaps++;
            }
        }
        return 365 * years + 8 * Math.floorDiv(years, 33L) + leaps;
    }

    private static long firstDayOfYear(int year) {
        return ANCHOR_EPOCH_DAY + daysBeforeYear(year) - daysBeforeYear(ANCHOR_YEAR);
    }

    /** Persian month lengths: six of 31 days, five of 30, and Esfand with 29 or 30. */
    public static int getMonthLength(int year, int month) {
        return month < 6 ? 31 : month < 11 ? 30 : isPersianLeapYear(year) ? 30 : 29;
    }

    private long epochDay() {
        return LocalDate.of(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH)).toEpochDay();
    }

    /** {year, month (0-11), day} of this calendar's day. */
    private int[] persianDate() {
        long day = epochDay();
        int year = ANCHOR_YEAR + (int) Math.floorDiv(day - ANCHOR_EPOCH_DAY, 365L);
        while (firstDayOfYear(year) > day) {
            year--;
        }
        while (firstDayOfYear(year + 1) <= day) {
            year++;
        }
        int dayOfYear = (int) (day - firstDayOfYear(year));
        if (dayOfYear < 186) {
            return new int[]{year, dayOfYear / 31, dayOfYear % 31 + 1};
        }
        return new int[]{year, 6 + (dayOfYear - 186) / 30, (dayOfYear - 186) % 30 + 1};
    }

    public int getPersianYear() {
        return persianDate()[0];
    }

    public int getPersianMonth() {
        return persianDate()[1];
    }

    public int getPersianDay() {
        return persianDate()[2];
    }

    /** Moves to the given Persian day (month 0-11), keeping the time of day. */
    public void setPersianDate(int year, int month, int day) {
        long firstOfMonth = firstDayOfYear(year) + (month < 6 ? month * 31 : 186 + (month - 6) * 30);
        LocalDate date = LocalDate.ofEpochDay(firstOfMonth + day - 1);
        set(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
    }

    /** For example "چهارشنبه 1 فروردین 1403": weekday, day, month name and year. */
    public String getPersianLongDate() {
        int[] date = persianDate();
        return WEEKDAY_NAMES[get(DAY_OF_WEEK) % 7] + " " + date[2] + " " + MONTH_NAMES[date[1]] + " " + date[0];
    }
}
