/*
 * Reports the current value of a shared AtomicInteger counter to a DialogValueListener as a
 * decimal string on each tap. Both switch branches run the same steps, so mode does not change
 * behaviour.
 */
package com.jalrerio.yuanho.util;

import java.util.concurrent.atomic.AtomicInteger;

public final class CounterValueClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final DialogUtils.DialogValueListener valueListener;
    public final AtomicInteger counter;
    public CounterValueClickListener(DialogUtils.DialogValueListener valueListener, AtomicInteger counter, int mode) {
        this.mode = mode;
        this.valueListener = valueListener;
        this.counter = counter;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.mode) {
            case 0: {
                AtomicInteger count = this.counter;
                // Negative counts are not reported. For example, a counter at -1 produces no
                // callback, while 0 reports "0" and 3 reports "3".
                if (count.get() >= 0) {
                    String selectedValue = "" + count.get();
                    this.valueListener.onValueSelected(selectedValue);
                }
                break;
            }
            default: {
                AtomicInteger count = this.counter;
                if (count.get() >= 0) {
                    String selectedValue = "" + count.get();
                    this.valueListener.onValueSelected(selectedValue);
                }
                break;
            }
        }
    }
}
