/*
 * Holds one named button group of a device, together with its index in that device's group list.
 */
package com.jalrerio.yuanho.ui.home.classic;

import com.jalrerio.yuanho.ui.bean.ButtonGroupBean;
import com.jalrerio.yuanho.ui.bean.DeviceBean;

import java.io.Serializable;

public class ClassicGroupTab implements Serializable {
    public final DeviceBean device;
    public final int index;
    public final ButtonGroupBean group;

    public ClassicGroupTab(DeviceBean device, int index, ButtonGroupBean group) {
        this.device = device;
        this.index = index;
        this.group = group;
    }

    /**
     * Prefers the product code, then a positive id, then an empty string, and prefers the group
     * code over the group name. For example, no product code, id 12, index 1, no code and name
     * Soft give 12#1#Soft.
     */
    public String buildKey() {
        String productCode = (device.getProductCode() != null && !device.getProductCode().isEmpty())
                ? device.getProductCode()
                : (device.getId() > 0 ? String.valueOf(device.getId()) : "");
        String groupCode = (group.getCode() != null && !group.getCode().isEmpty()) ? group.getCode() : group.getName();
        return productCode + "#" + index + "#" + groupCode;
    }
}
