package com.jalrerio.yuanho.ui.bean;

import java.io.Serializable;

/**
 * One privilege row of the VIP benefits screen: a local icon resource and its title.
 */
public class VipPrivilegeBean implements Serializable {

    private final int iconRes;
    private final String title;

    public VipPrivilegeBean(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
