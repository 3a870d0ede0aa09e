/*
 * Click handler for RealNameAuthActivity: mode 0 closes the screen, and any other mode opens
 * RealNameInfoActivity for a result with request code 3101, unless the stored user is already
 * verified.
 */
package com.jalrerio.yuanho.ui.mine;

import android.content.Intent;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;

public final class RealNameAuthClickListener implements View.OnClickListener {
    public final int mode;
    public final RealNameAuthActivity activity;

    public RealNameAuthClickListener(RealNameAuthActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RealNameAuthActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.finish();
                return;
            default:
                // The user is read from the object stored in preferences rather than fetched from
                // a server; a null result counts as not verified, so the info screen opens.
                UserBean userBean = (UserBean) PreferencesUtils.getObject(UserBean.class);
                if (userBean != null && userBean.isRealNameVerified()) {
                    ToastUtils.show2(activity.getString(R.string.label_userinfo_real_name_verified), 1);
                } else {
                    // Taps within 1000 ms, keyed by RealNameInfoActivity's class name, are dropped
                    // so the info screen does not open twice.
                    if (!Utils.isRecentDuplicate(1000, RealNameInfoActivity.class.getName())) {
                        Intent intent = new Intent();
                        intent.setClass(activity, RealNameInfoActivity.class);
                        activity.startActivityForResult(intent, 3101);
                    }
                }
        }
    }
}
