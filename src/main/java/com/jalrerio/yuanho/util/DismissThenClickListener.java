/*
 * Wraps a click listener so the dialog is dismissed first and the wrapped listener runs
 * afterwards. Kind 0 also accepts a null listener. Kind 3 dismisses only when the dialog is still
 * showing. Every other kind dismisses unconditionally and calls the listener, which then must not
 * be null.
 */
package com.jalrerio.yuanho.util;

import android.app.Dialog;
import android.view.View;

public final class DismissThenClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    public final View.OnClickListener listener;

    public DismissThenClickListener(Dialog dialog, View.OnClickListener listener, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Only kind 0 checks for null, so a dialog with no follow-up action should use
                // this kind.
                this.dialog.dismiss();
                if (this.listener != null) this.listener.onClick(view);
                return;
            }
            case 1:
                this.dialog.dismiss();
                this.listener.onClick(view);
                return;
            case 2:
                this.dialog.dismiss();
                this.listener.onClick(view);
                return;
            case 3: {
                // The isShowing check lets this kind handle a click after the dialog has already
                // closed.
                if (this.dialog.isShowing()) this.dialog.dismiss();
                this.listener.onClick(view);
                return;
            }
            case 4:
                this.dialog.dismiss();
                this.listener.onClick(view);
                return;
            case 5:
                this.dialog.dismiss();
                this.listener.onClick(view);
                return;
            case 6:
                this.dialog.dismiss();
                this.listener.onClick(view);
                return;
            case 7:
                this.dialog.dismiss();
                this.listener.onClick(view);
                return;
            default:
                this.dialog.dismiss();
                this.listener.onClick(view);
        }
    }
}
