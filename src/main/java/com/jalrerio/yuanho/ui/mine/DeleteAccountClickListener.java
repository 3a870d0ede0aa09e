/*
 * Handles the account-deletion screen's clicks by action code: 0 and 1 close the screen, 2 opens a
 * confirm dialog, 3 confirms, and 4 or any other code only dismisses the dialog. The dialog built
 * in case 2 wires its two buttons to new instances of this class with codes 3 and 4, so those
 * cases rely on activity.dialog already being set.
 */
package com.jalrerio.yuanho.ui.mine;

import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.util.DialogUtils;

/**
 * Click handler for DeleteAccountActivity, selected by action code.
 */
public final class DeleteAccountClickListener implements View.OnClickListener {

    public final int action;
    public final DeleteAccountActivity activity;

    public DeleteAccountClickListener(DeleteAccountActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.finish();
                break;
            case 2: {
                // 显示确认对话框
                int tName = R.string.label_deleting_an_account;
                activity.dialog = DialogUtils.showCommonDialog(activity, activity.getString(tName), activity.getString(R.string.label_deleting_an_account_dialog_tip), activity.getString(R.string.label_qx), activity.getString(R.string.label_deleting), new DeleteAccountClickListener(activity, 3), new DeleteAccountClickListener(activity, 4));
                break;
            }
            case 3:
                activity.dialog.dismiss();
                // On confirm, the dialog is closed first and the request is then started through a
                // new UserPresenter bound to the activity.
                new UserPresenter(activity).syncData();
                break;
            default:
                activity.dialog.dismiss();
                break;
        }
    }
}
