/*
 * Immutable record of one active mode: the device, the group and page it sits in, and the button,
 * plus two string keys derived at construction.
 */
package com.jalrerio.yuanho.ui.home.classic;

import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.bean.DeviceBean;

import java.io.Serializable;

public class ClassicActiveModeItem implements Serializable {
    public final DeviceBean device;
    public final int groupIndex;
    public final int pageIndex;
    public final ButtonBean button;
    public final String groupKey;
    public final String pageKey;

    /**
     * Joins the product code and the group index. For example, P1 with index 2 gives P1_g2, and
     * the constructor then appends the page, so page 0 gives the pageKey P1_g2_p0.
     */
    public static String groupKey(DeviceBean device, int groupIndex) {
        return device.getProductCode() + "_g" + groupIndex;
    }

    public ClassicActiveModeItem(DeviceBean device, int groupIndex, int pageIndex, ButtonBean button) {
        this.device = device;
        this.groupIndex = groupIndex;
        this.pageIndex = pageIndex;
        this.button = button;
        this.groupKey = groupKey(device, groupIndex);
        this.pageKey = groupKey + "_p" + pageIndex;
    }
}
