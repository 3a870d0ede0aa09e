/*
 * Handles the confirm tap of an Alipay binding dialog. It checks that a real name and an account
 * are present and shows a hint toast for the first one missing. Otherwise it dismisses the dialog
 * and hands the name and account to MineCallbacks.bindAlipay. In edit mode, an account equal to
 * the stored one or to its masked form is sent as the stored account with the flag true; any other
 * value is sent as typed with false.
 */
package com.jalrerio.yuanho.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.mine.MineCallbacks;

public final class AlipayWithdrawClickListener implements View.OnClickListener {
    public final EditText accountInput;
    public final String realName;
    public final Activity activity;
    public final boolean editMode;
    public final String originalAccount;
    public final Dialog dialog;
    public final MineCallbacks callback;
    public AlipayWithdrawClickListener(EditText accountInput, String realName, Activity activity, boolean editMode, String originalAccount, Dialog dialog, MineCallbacks callback) {
        this.accountInput = accountInput;
        this.realName = realName;
        this.activity = activity;
        this.editMode = editMode;
        this.originalAccount = originalAccount;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(android.view.View v) {
        // A null Editable is read as an empty string, which then fails the account check below.
        String currentAccount = this.accountInput.getText() != null ? androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(this.accountInput) : "";
        String name = this.realName;
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this.activity.getString(R.string.label_withdraw_alipay_name_hint), 1);
        } else if (TextUtils.isEmpty(currentAccount)) {
            ToastUtils.showToast(this.activity.getString(R.string.label_withdraw_alipay_account_hint), 1);
        } else {
            if (this.editMode) {
                String originalAccount = this.originalAccount;
                // Comparing against Utils.maskString(originalAccount) lets a masked value the user
                // left untouched map back to the full stored account, so the masked text itself is
                // never sent.
                if (TextUtils.equals(currentAccount, originalAccount) || TextUtils.equals(currentAccount, Utils.maskString(originalAccount))) {
                    this.dialog.dismiss();
                    this.callback.bindAlipay(name, originalAccount, true);
                } else {
                    this.dialog.dismiss();
                    this.callback.bindAlipay(name, currentAccount, false);
                }
            } else {
                this.dialog.dismiss();
                this.callback.bindAlipay(name, currentAccount, false);
            }
        }
    }
}
