/*
 * Handles the scene list screen's clicks: mode 0 finishes the activity, and any other mode closes
 * the activity's dialog and opens ScanCodeActivity.
 */
package com.jalrerio.yuanho.ui.home;

import android.view.View;

import com.jalrerio.yuanho.util.IntentUtils;

/**
 * 场景列表点击事件:
 * 0, 场景列表页面关闭按钮点击;
 * 其他, 场景列表弹窗的扫码按钮点击;
 */
public final class SceneListClickListener implements View.OnClickListener {
    public final int mode;
    public final SceneListActivity activity;

    public SceneListClickListener(SceneListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.finish();
                break;
            default:
                // The dialog is dismissed before the scan screen starts, so it is no longer
                // showing once that screen opens.
                activity.dialog.dismiss();
                // 跳转扫码页面
                IntentUtils.startActivity(activity, ScanCodeActivity.class);
                break;
        }
    }
}
