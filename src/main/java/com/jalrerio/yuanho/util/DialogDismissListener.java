/*
 * Click listener that dismisses the dialog it was built with. Every mode value runs the same
 * dismiss call: 0 through 13 through their own cases and any other value through the default
 * branch. So mode has no effect on what a tap does.
 */
package com.jalrerio.yuanho.util;

import android.app.Dialog;

public final class DialogDismissListener implements android.view.View.OnClickListener {
    public final int mode;
    public final android.app.Dialog dialog;

    public DialogDismissListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Any int is accepted for mode. Because every case body is identical, a new or changed
        // case alters behaviour only if its body differs from the others.
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                break;
            case 1:
                this.dialog.dismiss();
                break;
            case 2:
                this.dialog.dismiss();
                break;
            case 3:
                this.dialog.dismiss();
                break;
            case 4:
                this.dialog.dismiss();
                break;
            case 5:
                this.dialog.dismiss();
                break;
            case 6:
                this.dialog.dismiss();
                break;
            case 7:
                this.dialog.dismiss();
                break;
            case 8:
                this.dialog.dismiss();
                break;
            case 9:
                this.dialog.dismiss();
                break;
            case 10:
                this.dialog.dismiss();
                break;
            case 11:
                this.dialog.dismiss();
                break;
            case 12:
                this.dialog.dismiss();
                break;
            case 13:
                this.dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
        }
    }
}
