/*
 * Records one of three fixed choices on click. The type picks 0, 1, or 2 for any other value and
 * writes it into the shared one-element result array. Then the check updater runs, the listener
 * gets the same value as a string, and the dialog is dismissed, in that order.
 */
package com.jalrerio.yuanho.util;

import android.app.Dialog;
import android.view.View;

public final class ChoiceClickListener implements View.OnClickListener {
    public final androidx.camera.core.processing.ChoiceCheckUpdater action;
    public final int type;
    /**
     * A one-element array shared with the creator, so the chosen index stays readable after the
     * dialog closes.
     */
    public final int[] result;
    public final Dialog dialog;
    public final DialogUtils.DialogValueListener listener;

    public ChoiceClickListener(int[] result, androidx.camera.core.processing.ChoiceCheckUpdater checkUpdater, DialogUtils.DialogValueListener dialogValueListener, Dialog dialog, int type) {
        this.type = type;
        this.result = result;
        this.action = checkUpdater;
        this.listener = dialogValueListener;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.result[0] = 0;
                this.action.run();
                this.listener.onValueSelected("0");
                this.dialog.dismiss();
                return;
            case 1:
                this.result[0] = 1;
                this.action.run();
                this.listener.onValueSelected("1");
                this.dialog.dismiss();
                return;
            // Any type other than 0 and 1, negatives included, selects 2.
            default:
                this.result[0] = 2;
                this.action.run();
                this.listener.onValueSelected("2");
                this.dialog.dismiss();
                return;
        }
    }
}
