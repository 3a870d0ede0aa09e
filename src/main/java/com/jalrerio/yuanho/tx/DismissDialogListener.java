package com.jalrerio.yuanho.tx;

import android.content.DialogInterface;

/**
 * Dialog button that only closes its dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
