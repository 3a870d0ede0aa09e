/*
 * Runs small deferred UI actions on the main thread, with the branch chosen by type. Type 0 clears
 * a feed adapter's playing marker once audio ends, and any other type applies a theme mode on
 * SettingAuxiliaryActivity. The target is cast to the class its type expects, so passing the wrong
 * object for a type fails with ClassCastException.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Activity;

import com.jalrerio.yuanho.ui.adapter.DynamicFeedAdapter;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;

public final class DeferredUiRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final int value;

    /**
     * Note the argument order: the int payload comes first, then the type, then the target.
     */
    public DeferredUiRunnable(int value, int type, Object target) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.value;
        switch (type) {
            case 0: {
                DynamicFeedAdapter dynamicFeedAdapter = (DynamicFeedAdapter) target;
                // The marker is cleared only if the adapter still holds the same id. A completion
                // for item 5 therefore does not reset playback that has since moved to item 7.
                if (dynamicFeedAdapter != null && dynamicFeedAdapter.playingId == mode) {
                    dynamicFeedAdapter.setPlayingId(-1);
                    return;
                }
                return;
            }
            default: {
                Activity activity = (SettingAuxiliaryActivity) target;
                // Only theme modes 0..2 are valid; anything else falls back to 0
                if (mode < 0 || mode > 2) {
                    mode = 0;
                }
                // The clamped mode is saved before it is applied. recreate runs only on a live
                // activity, so a finishing or destroyed screen is not rebuilt.
                PreferencesUtils.putInt(mode, "app_theme_mode");
                ThemeManager.applyThemeMode(mode);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.recreate();
                    return;
                }
                return;
            }
        }
    }
}
