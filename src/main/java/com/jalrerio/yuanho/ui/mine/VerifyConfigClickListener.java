/*
 * Click handler shared by the verify-card config screen and the scene intro screen; action chooses
 * the branch, and type and index name a card slot. Action 0 either selects a slot directly or
 * opens a delete confirmation whose confirm button is a new instance with action 1. Action 1
 * dismisses that dialog and updates the slot with 0. Any other action blocks a second dialog, and
 * while battery optimisation is still applied it asks for the background whitelist before running
 * the scene dispatch.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Dialog;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ble.ota.DispatchRunnable;
import com.jalrerio.yuanho.ui.home.SceneIntroActivity;
import com.jalrerio.yuanho.util.ActionClickListener;
import com.jalrerio.yuanho.util.BackgroundCheckUtils;
import com.jalrerio.yuanho.util.BackgroundOptimizationHelper;
import com.jalrerio.yuanho.util.DialogUtils;

public final class VerifyConfigClickListener implements View.OnClickListener {
    public final int action;
    public final BaseActivity activity;
    public final int index;
    public final int type;

    public VerifyConfigClickListener(BaseActivity baseActivity, int type, int index, int action) {
        this.action = action;
        this.activity = baseActivity;
        this.type = type;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        int index = this.index;
        int type = this.type;
        BaseActivity baseActivity = this.activity;
        switch (action) {
            case 0:
                VerifyCardConfigActivity verifyCardConfigActivity = (VerifyCardConfigActivity) baseActivity;
                // Slot type 2 is selected straight away; every other type first needs the delete
                // confirmation.
                if (type == 2) {
                    verifyCardConfigActivity.selectSlot(type, index);
                    return;
                } else {
                    // The dialog is kept in giftDialog so that both the action-1 confirm branch
                    // and the cancel listener, VerifyConfigDialogClickListener action 0, can
                    // dismiss it.
                    verifyCardConfigActivity.giftDialog = DialogUtils.showCommonDialog(verifyCardConfigActivity, verifyCardConfigActivity.getString(R.string.label_verify_config_delete_gift_title), verifyCardConfigActivity.getString(R.string.label_verify_config_delete_gift_msg), verifyCardConfigActivity.getString(R.string.label_qx), verifyCardConfigActivity.getString(R.string.label_qd), new VerifyConfigClickListener(verifyCardConfigActivity, type, index, 1), new VerifyConfigDialogClickListener(verifyCardConfigActivity, 0));
                    return;
                }
            case 1:
                VerifyCardConfigActivity configActivity = (VerifyCardConfigActivity) baseActivity;
                Dialog giftDialog = configActivity.giftDialog;
                if (giftDialog != null) {
                    giftDialog.dismiss();
                }
                // Runs after the dismissal and always passes 0 as the third argument, whatever the
                // slot type.
                configActivity.updateCard(type, index, 0);
                return;
            default:
                SceneIntroActivity sceneIntroActivity = (SceneIntroActivity) baseActivity;
                Dialog currentDialog = sceneIntroActivity.dialog;
                // While an earlier dialog is still showing, the click does nothing.
                if (currentDialog == null || !currentDialog.isShowing()) {
                    DispatchRunnable dispatchRunnable = new DispatchRunnable(type, sceneIntroActivity, index, 1);
                    Dialog whitelistDialog = null;
                    // Ask for the background whitelist first, otherwise go on directly
                    if (!sceneIntroActivity.isFinishing() && !BackgroundCheckUtils.isBatteryOptimizationIgnored(sceneIntroActivity)) {
                        BackgroundOptimizationHelper backgroundOptimizationHelper = new BackgroundOptimizationHelper(sceneIntroActivity, null);
                        // The one-element array lets the second listener reach the dialog, which
                        // exists only after showCommonDialog returns and is stored on the next
                        // line.
                        Dialog[] dialogHolder = new Dialog[1];
                        whitelistDialog = DialogUtils.showCommonDialog(sceneIntroActivity, sceneIntroActivity.getString(R.string.label_notify_title), sceneIntroActivity.getString(R.string.label_scene_whitelist_tip), sceneIntroActivity.getString(R.string.label_cancel), sceneIntroActivity.getString(R.string.label_setting), new ActionClickListener(24, sceneIntroActivity, backgroundOptimizationHelper), new ActionClickListener(25, dialogHolder, dispatchRunnable));
                        dialogHolder[0] = whitelistDialog;
                    } else {
                        // When the activity is finishing or optimisation is already ignored, the
                        // dispatch runs at once and no dialog is created.
                        dispatchRunnable.run();
                    }
                    // On the direct path this stores null, so a later click is not blocked by the
                    // guard above.
                    sceneIntroActivity.dialog = whitelistDialog;
                    return;
                }
                return;
        }
    }
}
