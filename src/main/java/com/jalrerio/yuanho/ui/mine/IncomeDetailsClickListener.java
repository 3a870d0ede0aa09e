/*
 * Routes clicks on the income details screen by type: 0 finishes the activity, 1 selects tab 0,
 * and any other value selects tab 1.
 */
package com.jalrerio.yuanho.ui.mine;

import android.view.View;

/**
 * 收入详情 点击监听
 */

public final class IncomeDetailsClickListener implements View.OnClickListener {

    public final int type;
    public final IncomeDetailsActivity activity;

    public IncomeDetailsClickListener(IncomeDetailsActivity activity, int type) {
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
                activity.selectTab(0);
                break;
            default:
                activity.selectTab(1);
                break;
        }
    }
}
