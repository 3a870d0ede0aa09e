/*
 * Forwards a dialog's dismissal to the matching cleanup, chosen by the mode given at construction.
 * Mode 0 hands the binding to a static handler on PlpCatchDialog, while any other mode calls
 * onDismissed on the PlpThrowDialog instance, so the target's type must fit the mode.
 */
package com.jalrerio.yuanho.ui.plp;

import android.content.DialogInterface;

import com.jalrerio.yuanho.databinding.DialogPlpLaoBinding;

// mode 0: catch dialog binding, otherwise the throw dialog
public final class PlpDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final Object target;

    public PlpDismissListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (mode) {
            case 0: {
                PlpCatchDialog.onDismissed((DialogPlpLaoBinding) target);
                break;
            }
            default: {
                ((PlpThrowDialog) target).onDismissed();
                break;
            }
        }
    }
}
