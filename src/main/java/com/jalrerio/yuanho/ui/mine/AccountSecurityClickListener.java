/*
 * Routes taps on the account security screen by a type fixed at construction: 0 closes the screen,
 * 1 opens password change, 2 and 3 open BindEmailOrPhoneActivity, 4 opens the blacklist, and every
 * other value opens account deletion.
 */
package com.jalrerio.yuanho.ui.mine;

import android.os.Bundle;
import android.view.View;

import com.jalrerio.yuanho.util.IntentUtils;

public final class AccountSecurityClickListener implements View.OnClickListener {
    public final int type;
    public final AccountSecurityActivity activity;

    public AccountSecurityClickListener(AccountSecurityActivity accountSecurityActivity, int type) {
        this.type = type;
        this.activity = accountSecurityActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                int requestCode = AccountSecurityActivity.resultCode;
                activity.finish();
                return;
            }
            case 1: {
                int requestCode = AccountSecurityActivity.resultCode;
                IntentUtils.startActivity(activity, UpdatePwdActivity.class);
                return;
            }
            case 2: {
                int requestCode = AccountSecurityActivity.resultCode;
                // Types 2 and 3 open the same binding screen and differ only in the int "type"
                // extra, 1 or 0, which picks the binding mode there.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                IntentUtils.startActivityWithBundle(activity, BindEmailOrPhoneActivity.class, bundle);
                return;
            }
            case 3: {
                int requestCode = AccountSecurityActivity.resultCode;
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                IntentUtils.startActivityWithBundle(activity, BindEmailOrPhoneActivity.class, bundle);
                return;
            }
            case 4: {
                int requestCode = AccountSecurityActivity.resultCode;
                IntentUtils.startActivity(activity, BlacklistActivity.class);
                return;
            }
            // Any type above 4 lands here, so a new action must get its own case before this
            // default or it will open account deletion.
            default: {
                int requestCode = AccountSecurityActivity.resultCode;
                IntentUtils.startActivity(activity, DeleteAccountActivity.class);
                return;
            }
        }
    }
}
