/*
 * Click handler for TrainingChartActivity: action 0 closes it, actions 1 and 2 select tabs 0 and
 * 1, and any other action selects tab 2.
 */
package com.jalrerio.yuanho.ui.home;

import android.view.View;

public final class TrainingChartClickListener implements View.OnClickListener {

    public final int action;
    public final TrainingChartActivity trainingChartActivity;

    public TrainingChartClickListener(TrainingChartActivity activity, int action) {
        this.action = action;
        this.trainingChartActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        // For actions 1 and 2 the tab index is one less than the action; values above 2 and
        // negative values all fall through to tab 2.
        switch (action) {
            case 0:
                trainingChartActivity.finish();
                return;
            case 1:
                trainingChartActivity.selectTab(0);
                return;
            case 2:
                trainingChartActivity.selectTab(1);
                return;
            default:
                trainingChartActivity.selectTab(2);
                return;
        }
    }
}
