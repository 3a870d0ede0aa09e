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

    public UnBottleCountUpdater(MainActivity mainActivity, int i, int i2, int i3, boolean flag, int i4) {
        this.mainActivity = mainActivity;
        this.totalBottleCount = i;
        this.messageCount = i2;
        this.otherCount = i3;
        this.flag = flag;
        this.extraCount = i4;
    }

    public final void onCountUpdated(int i) {
        PreferencesUtils.putInt(i, "unBottleMsgCount");
        // The new count is subtracted from the total and clamped at zero. A total of 5 and a count
        // of 7 gives 0.
        final int count = Math.max(0, this.totalBottleCount - i);
        MainActivity.updateMessageCounts(this.mainActivity, this.messageCount, count, this.otherCount, this.flag, this.extraCount);
    }
}
