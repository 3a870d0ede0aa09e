package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.util.DialogUtils;

/**
 * Posted by PlotDetailActivity when the free part of an unbought plot is used up: asks to buy the
 * plot (PlotDetailBuyListener 0 buys, 1 leaves the page).
 */
class PlotBuyPromptRunnable implements Runnable {

    public final PlotDetailActivity activity;

    public PlotBuyPromptRunnable(PlotDetailActivity plotDetailActivity) {
        activity = plotDetailActivity;
    }

    @Override
    public final void run() {
        if (!activity.isActivityAlive()) {
            return;
        }
        activity.dialog = DialogUtils.showPlotBuyDialog(activity, activity.plot, 0, new PlotDetailBuyListener(this, 0), new PlotDetailBuyListener(this, 1));
    }
}
