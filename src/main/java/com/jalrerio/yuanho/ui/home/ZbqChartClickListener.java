/*
 * Maps ZbqChartActivity clicks to fixed steps: actions 0 and 1 both finish the activity, and
 * actions 2, 3 and any other select tabs 0, 1 and 2.
 */
package com.jalrerio.yuanho.ui.home;

// Back buttons and tab selection of ZbqChartActivity.
public final class ZbqChartClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final ZbqChartActivity activity;
    public ZbqChartClickListener(ZbqChartActivity activity, int action) { this.action = action; this.activity = activity; }

    @Override
    public final void onClick(android.view.View v) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.finish();
                break;
            case 2:
                activity.selectTab(0);
                break;
            case 3:
                activity.selectTab(1);
                break;
            default:
                activity.selectTab(2);
        }

    }
}
