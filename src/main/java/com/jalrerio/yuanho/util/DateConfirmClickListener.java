/*
 * Confirm button of the date wheel dialog. It cancels the pending adjust task in slot 0, runs the
 * adjuster once synchronously so month and day are clamped, formats the three picker values, hands
 * the string to the listener, then dismisses the dialog.
 */
package com.jalrerio.yuanho.util;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

public final class DateConfirmClickListener implements View.OnClickListener {
    public final Handler handler;
    public final Runnable[] runnables;
    public final DateRangeAdjuster adjuster;
    public final WheelNumberPicker yearPicker;
    public final WheelNumberPicker monthPicker;
    public final WheelNumberPicker dayPicker;
    public final DialogUtils.DialogValueListener listener;
    public final Dialog dialog;

    public DateConfirmClickListener(Handler handler, Runnable[] runnables, DateRangeAdjuster adjuster, WheelNumberPicker yearPicker, WheelNumberPicker monthPicker, WheelNumberPicker dayPicker, DialogUtils.DialogValueListener listener, Dialog dialog) {
        this.handler = handler;
        this.runnables = runnables;
        this.adjuster = adjuster;
        this.yearPicker = yearPicker;
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Runnable runnable = runnables[0];
        handler.removeCallbacks(runnable);
        // Running the adjuster here replaces the cancelled delayed run, so the values read next
        // already respect the limits.
        adjuster.run();
        // The year is zero-padded to four digits and the month and day to two, for example month 3
        // and day 7 become "03" and "07".
        String selected = String.format("%04d-%02d-%02d", yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
        listener.onValueSelected(selected);
        dialog.dismiss();
    }
}
