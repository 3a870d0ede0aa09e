package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.util.BackgroundOptimizationHelper;
import com.jalrerio.yuanho.util.YhLog;

/**
 * The main screen's background-check result: when the app may be stopped in the background, the
 * keep-alive dialog is shown on the UI thread (UiActionRunnable action 2).
 */
public final class MainBackgroundCheckCallback implements BackgroundOptimizationHelper.BackgroundCheckCallback {
    public final MainActivity activity;

    public MainBackgroundCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean hasPermission) {
        if (!hasPermission) {
            activity.runOnUiThread(new UiActionRunnable(this, 2));
        }
    }

    @Override
    public final void onFailed() {
        YhLog.logInfo("background optimization check failed");
    }
}
