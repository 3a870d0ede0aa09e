/*
 * Handles dialog and toolbar clicks on the verify-card config screen by action code. Action 0 and
 * any unknown code dismiss the shared giftDialog; 1 closes the screen; 2 opens real-name
 * authentication with an entry bundle built for "setting_page".
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Dialog;
import android.view.View;

import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;

public final class VerifyConfigDialogClickListener implements View.OnClickListener {
    public final int action;
    public final VerifyCardConfigActivity activity;

    public VerifyConfigDialogClickListener(VerifyCardConfigActivity verifyCardConfigActivity, int action) {
        this.action = action;
        this.activity = verifyCardConfigActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        VerifyCardConfigActivity verifyCardConfigActivity = this.activity;
        switch (action) {
            case 0:
                Dialog dialog = verifyCardConfigActivity.giftDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 1:
                verifyCardConfigActivity.finish();
                return;
            case 2:
                // Utils.isRecentDuplicate is checked with 500 and this key, and the screen opens
                // only when no repeat is reported, so a quick second tap does not open it twice.
                if (!Utils.isRecentDuplicate(500, "verifyConfigRealName")) {
                    IntentUtils.startActivityWithBundle(verifyCardConfigActivity, RealNameAuthActivity.class, UmengAnalytics.createEnterBundle("setting_page"));
                }
                return;
            default:
                // Same effect as action 0; a null dialog is simply skipped.
                Dialog giftDialog = verifyCardConfigActivity.giftDialog;
                if (giftDialog != null) {
                    giftDialog.dismiss();
                    return;
                }
                return;
        }
    }
}
