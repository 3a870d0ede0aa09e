/*
 * Closes the SceneControlActivity on click; mode 0 and every other mode take the same finish call,
 * so the mode value never changes the outcome.
 */
package com.jalrerio.yuanho.ui.home;

import android.view.View;

/**
 * 场景控制页面关闭按钮点击事件, 各模式均结束页面
 */
public final class FinishClickListener implements View.OnClickListener {
    public final int mode;
    public final SceneControlActivity activity;

    public FinishClickListener(SceneControlActivity activity, int mode) {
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
                activity.finish();
                break;
        }
    }
}
