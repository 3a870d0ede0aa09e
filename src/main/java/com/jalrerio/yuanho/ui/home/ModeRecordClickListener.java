/*
 * Click handler for ModeRecordActivity, where the action fixed at construction picks the effect: 0
 * closes the activity and any other value opens TrainingChartActivity.
 */
package com.jalrerio.yuanho.ui.home;

import android.app.Activity;
import android.view.View;

import com.jalrerio.yuanho.util.IntentUtils;

public final class ModeRecordClickListener implements View.OnClickListener {
    public final int action;
    public final ModeRecordActivity modeRecordActivity;

    public ModeRecordClickListener(ModeRecordActivity activity, int action) {
        this.action = action;
        this.modeRecordActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.modeRecordActivity;
        // Only 0 is special; every other action, negative ones included, takes the default branch.
        switch (action) {
            case 0:
                activity.finish();
                return;
            default:
                IntentUtils.startActivity(activity, TrainingChartActivity.class);
                return;
        }
    }
}
