/*
 * Click handler for the firmware OTA fragment's two buttons, chosen by action. Both mark the
 * fragment cancelled and notify the host. Action 0 passes the current isUpdating flag to
 * onConfirmEnabled. The other action also dismisses a showing dialog and always passes false.
 */
package com.jalrerio.yuanho.ui.home;

import android.view.View;

public final class FirmwareOtaClickListener implements View.OnClickListener {

    public final int action;
    public final FirmwareOtaFragment fragment;

    public FirmwareOtaClickListener(FirmwareOtaFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                fragment.isCancelled = true;
                if (fragment.host != null) {
                    fragment.host.onConfirmEnabled(fragment.isUpdating);
                }
                break;
            }
            default: {
                // The isShowing check avoids dismissing a dialog that is not on screen.
                if (fragment.dialog != null && fragment.dialog.isShowing()) {
                    fragment.dialog.dismiss();
                }
                fragment.isCancelled = true;
                if (fragment.host != null) {
                    fragment.host.onConfirmEnabled(false);
                }
                break;
            }
        }
    }
}
