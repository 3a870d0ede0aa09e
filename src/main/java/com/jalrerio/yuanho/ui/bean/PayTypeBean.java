package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A payment method: id 1 is Alipay, 2 is WeChat Pay.
 */
public class PayTypeBean implements Serializable {

    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
