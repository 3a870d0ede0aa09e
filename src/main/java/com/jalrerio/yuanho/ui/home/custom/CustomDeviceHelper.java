/*
 * Builds and recognizes the locally defined custom device and holds its mode and button-label
 * tables. createCustomDevice fills a new DeviceBean with the CUSTOM_LOCAL product code, protocol 1
 * and localized strings. loadCustomLocalDevice reads a stored device from preferences and keeps it
 * only if isCustomLocalDevice accepts it.
 */
package com.jalrerio.yuanho.ui.home.custom;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.util.PreferencesUtils;

public final class CustomDeviceHelper {

    /**
     * One custom-device mode: the command strings that switch it on and off, plus a display name
     * and its string resource.
     */
    public static class Probe {
        public final String onCommand;
        public final String offCommand;
        public final String displayName;
        public final int nameResId;

        public Probe(String onCommand, String offCommand, String displayName, int nameResId) {
            this.onCommand = onCommand;
            this.offCommand = offCommand;
            this.displayName = displayName;
            this.nameResId = nameResId;
        }
    }

    // 自定义设备模式：开启指令、关闭指令、显示名、名称资源
    public static final Probe[] PROBES = new Probe[]{
            new Probe("31", "30", "3x", R.string.label_custom_device_mode_1),
            new Probe("41", "40", "4x", R.string.label_custom_device_mode_2),
            new Probe("01", "00", "0x", R.string.label_custom_device_mode_3),
    };

    /**
     * Nine label resources for the custom mode buttons, in display order.
     */
    public static final int[] BUTTON_LABEL_IDS = new int[]{
            R.string.label_custom_mode_btn_1, R.string.label_custom_mode_btn_2, R.string.label_custom_mode_btn_3,
            R.string.label_custom_mode_btn_4, R.string.label_custom_mode_btn_5, R.string.label_custom_mode_btn_6,
            R.string.label_custom_mode_btn_7, R.string.label_custom_mode_btn_8, R.string.label_custom_mode_btn_9,
    };

    public static DeviceBean createCustomDevice() {
        DeviceBean d = new DeviceBean();
        // This product code is the marker that isCustomLocalDevice checks, so the two must stay in
        // step.
        d.setProductCode("CUSTOM_LOCAL");
        d.setProtocol(1);
        d.setProtocolHeader(FrApplication.instance.getString(R.string.protocol));
        d.setRemark(FrApplication.instance.getString(R.string.label_custom_device_name));
        d.setName(FrApplication.instance.getString(R.string.label_custom_device_name));
        return d;
    }

    public static boolean isCustomLocalDevice(DeviceBean device) {
        // Null-safe, so a missing device gives false.
        return device != null && "CUSTOM_LOCAL".equals(device.getProductCode());
    }

    public static DeviceBean loadCustomLocalDevice() {
        // A stored device with any other product code, or no stored device at all, yields null.
        DeviceBean bean = (DeviceBean) PreferencesUtils.getDevice("customLocalDevice");
        return isCustomLocalDevice(bean) ? bean : null;
    }
}
