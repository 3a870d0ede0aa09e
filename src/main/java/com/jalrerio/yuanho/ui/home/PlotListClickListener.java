/*
 * Click handler for the plot list screen. Action 0 closes any open dialog and opens ShellActivity,
 * and any other action closes the list screen.
 */
package com.jalrerio.yuanho.ui.home;

import android.view.View;

import com.jalrerio.yuanho.ui.plp.ShellActivity;
import com.jalrerio.yuanho.util.IntentUtils;

public final class PlotListClickListener implements View.OnClickListener {

    public final int action;
    public final PlotListActivity activity;

    public PlotListClickListener(PlotListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // The null check lets this run when no dialog has been shown.
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }
                IntentUtils.startActivity(activity, ShellActivity.class);
                break;
            }
            default:
                activity.finish();
                break;
        }
    }
}
