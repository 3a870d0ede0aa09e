/*
 * Reports a failed plot load on the plot list screen. Both action values run the same steps: clear
 * the downloading flag and progress, then show the label_plot_error toast only if the screen is
 * still alive.
 */
package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.ToastUtils;

public final class PlotLoadErrorRunnable implements Runnable {

    public final int action;
    public final PlotDownloadCallback owner;

    public PlotLoadErrorRunnable(PlotDownloadCallback owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                PlotListActivity activity = owner.activity;
                // Busy state is reset before the liveness check, so a closing screen is not left
                // marked as downloading.
                activity.downloading = false;
                activity.dismissProgress();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                ToastUtils.show2(activity.getString(R.string.label_plot_error), 1);
                break;
            }
            default: {
                PlotListActivity activity = owner.activity;
                activity.downloading = false;
                activity.dismissProgress();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                ToastUtils.show2(activity.getString(R.string.label_plot_error), 1);
                break;
            }
        }
    }
}
