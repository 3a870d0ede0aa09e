/*
 * Handles buttons on the HD remote screen by mode: 0 finishes the activity, 1 opens
 * HdRemoteGuideActivity, 2 delegates to the activity's searchUser, and any other mode copies the
 * displayed user id to the clipboard.
 */
package com.jalrerio.yuanho.ui.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.ToastUtils;

/**
 * hd远程点击事件:
 * 0, 关闭按钮点击;
 * 1, hd向导按钮点击;
 * 2, 搜索按钮点击;
 * 其他, 复制id点击;
 */
public final class HdRemoteClickListener implements View.OnClickListener {
    public final int mode;
    public final HdRemoteActivity activity;

    public HdRemoteClickListener(HdRemoteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.finish();
                break;
            case 1:
                // 跳转HD Remote引导页
                IntentUtils.startActivity(activity, HdRemoteGuideActivity.class);
                break;
            case 2:
                activity.searchUser();
                break;
            default:
                // The text shown in tvUserId is trimmed first, so a blank or whitespace-only label
                // copies nothing and shows no toast.
                String userId = activity.contentBinding.tvUserId.getText().toString().trim();
                if (!TextUtils.isEmpty(userId)) {
                    ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // setText replaces the current clipboard contents with the plain id string.
                    clipboard.setText(userId);
                    ToastUtils.show2(activity.getString(R.string.label_copy_tip), 1);
                }
                break;
        }
    }
}
