/*
 * Click handler for the ZbqRecordActivity screen. Action 0 closes it, and any other action opens
 * ZbqChartActivity through IntentUtils.
 */
package com.jalrerio.yuanho.ui.home;

import android.view.View;

import com.jalrerio.yuanho.util.IntentUtils;

public final class ZbqRecordClickListener implements View.OnClickListener {

    public final int action;
    public final ZbqRecordActivity activity;

    public ZbqRecordClickListener(ZbqRecordActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: activity.finish(); break;
            default: IntentUtils.startActivity(activity, ZbqChartActivity.class); break;
        }
    }
}
