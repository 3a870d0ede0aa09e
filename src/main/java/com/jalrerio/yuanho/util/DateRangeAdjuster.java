/*
 * Each run caps the month and day pickers. The busy flag is a one-element array shared with the
 * dialog's other callbacks, so a run that arrives while another is in progress returns at once
 * instead of nesting. Only the month and day pickers are changed; the year picker is only read.
 */
package com.jalrerio.yuanho.util;

/**
 * Limits the month and day pickers so that no date after the given year, month and day can be chosen.
 */
public final class DateRangeAdjuster implements Runnable {
    public final boolean[] busy;
    public final WheelNumberPicker yearPicker;
    public final WheelNumberPicker monthPicker;
    public final int startYear;
    public final int startMonth;
    public final int startDay;
    public final WheelNumberPicker dayPicker;

    public DateRangeAdjuster(boolean[] busy, WheelNumberPicker yearPicker, WheelNumberPicker monthPicker, int startYear, int startMonth, int startDay, WheelNumberPicker dayPicker) {
        this.busy = busy;
        this.yearPicker = yearPicker;
        this.monthPicker = monthPicker;
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
        this.dayPicker = dayPicker;
    }

    @Override
    public final void run() {
        if (busy[0]) return;
        busy[0] = true;
        try {
            int year = yearPicker.getValue();
            int month = monthPicker.getValue();
            // Despite its name, this is the highest allowed month: startMonth in the start year,
            // 12 in any other year. With startMonth 5, a month picker showing 8 is scrolled back
            // to 5.
            int minMonth = year == startYear ? startMonth : 12;
            monthPicker.setMaxValue(minMonth);
            if (month > minMonth) {
                monthPicker.scrollToValue(minMonth, false);
                month = minMonth;
            }
            // The day limit is based on the possibly clamped month, so it matches the month that
            // will remain selected.
            int maxDay = ZodiacUtils.daysInMonth(year, month);
            if (year == startYear && month == startMonth) {
                // In the start year and month, days are also capped at startDay, for example 31
                // becomes 20 when startDay is 20.
                maxDay = Math.min(maxDay, startDay);
            }
            int day = dayPicker.getValue();
            dayPicker.setMaxValue(maxDay);
            if (day > maxDay) {
                dayPicker.scrollToValue(maxDay, false);
            }
        } finally {
            // Clearing the flag in finally keeps later runs working even if a picker call throws.
            busy[0] = false;
        }
    }
}
