/*
 * Handles special-button toggles from the classic control screen. Each toggle updates the
 * activity's shared selectedSpecialKeys set, sends a command for the button's device, and then
 * passes the set back to the special-button adapter.
 */
package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.home.classic.ClassicActiveModeAdapter;
import com.jalrerio.yuanho.ui.home.classic.ClassicGroupTabAdapter;
import com.jalrerio.yuanho.ui.home.classic.ClassicModeGridAdapter;
import com.jalrerio.yuanho.ui.home.classic.ClassicSpecialButton;
import com.jalrerio.yuanho.ui.home.classic.ClassicSpecialButtonAdapter;

import java.util.HashSet;

/**
 * Adapter callbacks for {@link ClassicControlActivity}.
 */
public final class ClassicControlListener implements ClassicGroupTabAdapter.OnTabClickListener, ClassicModeGridAdapter.OnModeClickListener, ClassicSpecialButtonAdapter.OnSpecialClickListener, ClassicActiveModeAdapter.OnActiveModeListener {

    public final ClassicControlActivity activity;

    public ClassicControlListener(ClassicControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpecialClick(ClassicSpecialButton item, boolean v) {
        HashSet selectedKeys = activity.selectedSpecialKeys;
        if (item == null) {
            return;
        }

        DeviceBean o = item.device;
        ButtonBean b = item.button;
        // If the device is not ready, neither the selection set nor the device changes, so the
        // button keeps its previous checked state.
        if (!activity.isDeviceReady(o)) {
            return;
        }

        String key = ClassicSpecialButtonAdapter.keyOf(item);
        // The flag sent is the opposite of v: selecting adds the key and sends false, while
        // deselecting removes it and sends true.
        if (v) {
            selectedKeys.add(key);
            activity.sendSpecialButton(o, b, false);
        } else {
            selectedKeys.remove(key);
            activity.sendSpecialButton(o, b, true);
        }

        // The adapter receives the same set instance the activity holds, so it redraws from the
        // updated selection.
        activity.specialAdapter.setSelectedKeys(selectedKeys);
    }
}
