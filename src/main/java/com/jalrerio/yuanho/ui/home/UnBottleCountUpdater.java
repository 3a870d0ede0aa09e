package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.util.PreferencesUtils;

/**
 * Holds the counts captured at construction and passes them through unchanged once the bottle
 * count arrives.
 */
public final class UnBottleCountUpdater implements MainActivity.UnBottleCountCallback {

    public final int totalBottleCount;

    public final int messageCount;

    public final int otherCount;

    public final boolean flag;

    public final MainActivity mainActivity;

    public final int extraCount;

    public UnBottleCountUpdater(MainActivity mainActivity, int totalBottleCount, int messageCount, int otherCount, boolean flag, int extraCount) {
        this.mainActivity = mainActivity;
        this.totalBottleCount = totalBottleCount;
        this.messageCount = messageCount;
        this.otherCount = otherCount;
        this.flag = flag;
        this.extraCount = extraCount;
    }

    public final void onCountUpdated(int unBottleMsgCount) {
        PreferencesUtils.putInt(unBottleMsgCount, "unBottleMsgCount");
        // The new count is subtracted from the total and clamped at zero. A total of 5 and a count
        // of 7 gives 0.
        final int count = Math.max(0, this.totalBottleCount - unBottleMsgCount);
        MainActivity.updateMessageCounts(this.mainActivity, this.messageCount, count, this.otherCount, this.flag, this.extraCount);
    }
}
