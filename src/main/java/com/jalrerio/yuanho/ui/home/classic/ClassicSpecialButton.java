/*
 * Pairs a special-function button with the device it came from, so the device's product code
 * travels with the button.
 */
package com.jalrerio.yuanho.ui.home.classic;

import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.bean.DeviceBean;

import java.io.Serializable;

public class ClassicSpecialButton implements Serializable {
    public final DeviceBean device;
    public final ButtonBean button;

    public ClassicSpecialButton(DeviceBean device, ButtonBean button) {
        this.device = device;
        this.button = button;
    }
}
