/*
 * Turns a device list into data for the classic screen: the special-function buttons and the group
 * tabs. Both methods accept a null list, skip null devices and missing parts, and follow the order
 * of the input devices.
 */
package com.jalrerio.yuanho.ui.home.classic;

import android.text.TextUtils;

import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.bean.ButtonGroupBean;
import com.jalrerio.yuanho.ui.bean.DeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ClassicDeviceMerger {

    public static ArrayList<ClassicSpecialButton> buildSpecialButtons(ArrayList<DeviceBean> devices) {
        // Keyed by button code, so the first device holding a code wins and later duplicates are
        // dropped. The insertion order gives first-seen order, and the result holds at most six
        // entries, one per listed code.
        LinkedHashMap<String, ClassicSpecialButton> map = new LinkedHashMap<>();
        if (devices == null) {
            return new ArrayList<>();
        }
        for (DeviceBean device : devices) {
            if (device == null || device.getButtons() == null) continue;
            ArrayList<ButtonBean> buttons = device.getButtons();
            for (ButtonBean button : buttons) {
                if (button == null || TextUtils.isEmpty(button.getCode())) continue;
                if ("heating".equals(button.getCode())
                        || "electric_shock".equals(button.getCode())
                        || "critical_it".equals(button.getCode())
                        || "sound".equals(button.getCode())
                        || "fangqi".equals(button.getCode())
                        || "chongqi".equals(button.getCode())) {
                    if (!map.containsKey(button.getCode())) {
                        map.put(button.getCode(), new ClassicSpecialButton(device, button));
                    }
                }
            }
        }
        return new ArrayList<>(map.values());
    }

    public static ArrayList<ClassicGroupTab> buildGroupTabs(ArrayList<DeviceBean> devices) {
        ArrayList<ClassicGroupTab> tabs = new ArrayList<>();
        if (devices == null) {
            return tabs;
        }
        for (DeviceBean device : devices) {
            if (device == null || device.getClassic() == null || device.getClassic().getGroups() == null) continue;
            ArrayList<ButtonGroupBean> groups = device.getClassic().getGroups();
            // Index i is the group's position in the device's own list, counted before skipping. A
            // list of A, null, C therefore yields tabs with indices 0 and 2, and each device
            // starts again at 0.
            for (int i = 0; i < groups.size(); i++) {
                ButtonGroupBean group = groups.get(i);
                if (group == null || TextUtils.isEmpty(group.getName())) continue;
                tabs.add(new ClassicGroupTab(device, i, group));
            }
        }
        return tabs;
    }
}
