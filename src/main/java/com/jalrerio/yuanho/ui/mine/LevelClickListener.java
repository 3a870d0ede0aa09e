/*
 * Routes clicks on the level screen by type: closing it, opening LevelBzActivity or
 * LevelJfActivity, and stepping the shown level down or up through requestLevel.
 */
package com.jalrerio.yuanho.ui.mine;

import android.view.View;

import com.jalrerio.yuanho.util.IntentUtils;

/**
 * 等级 点击事件
 */

public final class LevelClickListener implements View.OnClickListener {

    public final int type;
    public final LevelActivity activity;

    public LevelClickListener(LevelActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                activity.finish();
                break;
            case 1:
                IntentUtils.startActivity(activity, LevelBzActivity.class);
                break;
            case 2:
                // Steps down only above level 1, so 1 is the floor; from 3 this requests 2.
                if (activity.currentLevel > 1) {
                    activity.requestLevel(activity.currentLevel - 1);
                }
                break;
            case 3:
                // 等级范围 1 ~ 7
                if (activity.currentLevel >= 1
                        && activity.currentLevel < 7) {
                    activity.requestLevel(activity.currentLevel + 1);
                }
                break;
            default:
                IntentUtils.startActivity(activity, LevelJfActivity.class);
                break;
        }
    }
}
