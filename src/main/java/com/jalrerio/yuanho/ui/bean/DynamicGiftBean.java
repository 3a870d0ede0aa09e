/*
 * Gson builds the outer bean and the nested gift; only the gift's icon is mapped.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A gift that a post received, with how many were sent.
 */
public class DynamicGiftBean implements Serializable {

    @SerializedName("gift")
    private DynamicGiftGiftBean gift;
    @SerializedName("num")
    private int num;

    public DynamicGiftGiftBean getGift() {
        return gift;
    }

    public int getNum() {
        return num;
    }

    /**
     * Static, so Gson can create it without an outer bean; Serializable, so the outer bean
     * serializes too.
     */
    public static class DynamicGiftGiftBean implements Serializable {
        @SerializedName("icon")
        private String icon;

        public String getIcon() {
            return icon;
        }
    }
}
