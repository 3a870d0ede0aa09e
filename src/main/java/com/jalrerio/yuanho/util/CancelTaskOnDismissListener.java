/*
 * When the dialog is dismissed, removes whatever runnable is in slot 0 of the shared array from
 * the handler, so a queued task does not run after the dialog is gone.
 */
package com.jalrerio.yuanho.util;

import android.content.DialogInterface;
import android.os.Handler;

public final class CancelTaskOnDismissListener implements DialogInterface.OnDismissListener {
    public final Handler handler;
    public final Runnable[] runnables;

    public CancelTaskOnDismissListener(Handler handler, Runnable[] runnables) {
        this.handler = handler;
        this.runnables = runnables;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The slot is read at dismiss time, so a runnable stored there after construction is the
        // one cancelled.
        Runnable runnable = runnables[0];
        handler.removeCallbacks(runnable);
    }
}
