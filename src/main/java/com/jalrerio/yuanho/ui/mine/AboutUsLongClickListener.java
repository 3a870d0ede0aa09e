/*
 * Long-pressing a view on the about screen opens a confirm dialog for switching between the test
 * and production servers, with the message chosen from the stored isTestFwq flag.
 */
package com.jalrerio.yuanho.ui.mine;

import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;

public final class AboutUsLongClickListener implements View.OnLongClickListener {
    public final AboutUsActivity activity;

    public AboutUsLongClickListener(AboutUsActivity aboutUsActivity) {
        this.activity = aboutUsActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int resultCode = AboutUsActivity.resultCode;
        String message;
        if (PreferencesUtils.getBoolean("isTestFwq").booleanValue()) {
            message = "当前为测试服务器，是否切换为正式服务器？切换后重启APP即可生效。";
        } else {
            message = "当前为正式服务器，是否切换为测试服务器？切换后重启APP即可生效。";
        }
        // The dialog is stored in activity.updateDialog so the listeners built here can dismiss
        // it: type 8 performs the switch and restart, and type 0 only dismisses.
        this.activity.updateDialog = DialogUtils.showCommonDialog(this.activity, "切换服务器", message, this.activity.getString(R.string.label_qx), "切换", new AboutUsClickListener(this.activity, 8), new AboutUsClickListener(this.activity, 0));
        // Returning false leaves the long press unconsumed, per Android's OnLongClickListener
        // contract.
        return false;
    }
}
