/*
 * Keeps the follow-system and night-mode switches mutually exclusive and turns their state into a
 * theme mode for applyThemeDelayed. Type 0 serves the follow-system switch, and any other type
 * serves the night-mode switch.
 */
package com.jalrerio.yuanho.ui.mine;

import android.widget.CompoundButton;

/**
 * 主题模式设置 checked改变监听
 */

public final class SettingAuxiliaryCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int type;
    public final SettingAuxiliaryActivity activity;

    public SettingAuxiliaryCheckedListener(SettingAuxiliaryActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 两个开关互斥，按其状态得出模式 0、1 或 2
        int themeMode;
        switch (type) {
            case 0:
                // Changes are ignored while this class is flipping a switch itself or while a
                // theme change is still pending.
                if (activity.updatingSwitches || activity.recreatePending) {
                    return;
                }
                // Turning follow-system on forces night mode off and gives mode 0; turning it off
                // gives 2 if night mode is on, else 1.
                if (isChecked) {
                    // The flag makes the night switch's own listener return early on this
                    // programmatic change.
                    activity.updatingSwitches = true;
                    activity.binding.switchNightMode.setChecked(false);
                    activity.updatingSwitches = false;
                    themeMode = 0;
                } else {
                    themeMode = activity.binding.switchNightMode.isChecked()
                            ? 2
                            : 1;
                }
                activity.applyThemeDelayed(themeMode);
                break;
            default:
                if (activity.updatingSwitches || activity.recreatePending) {
                    return;
                }
                // Changing night mode either way clears follow-system; night on gives mode 2 and
                // night off gives mode 1.
                if (activity.binding.switchFollowSystem.isChecked()) {
                    activity.updatingSwitches = true;
                    activity.binding.switchFollowSystem.setChecked(false);
                    activity.updatingSwitches = false;
                }
                themeMode = isChecked
                        ? 2
                        : 1;
                activity.applyThemeDelayed(themeMode);
                break;
        }
    }
}
