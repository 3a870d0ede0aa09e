/*
 * Gson sets every field from the delivery reply and there are no setters; state stays 0 when the
 * key is missing, which lies outside the 1 to 4 range.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Delivery record of a goods order. state runs 1 to 4 (see GoodsOrderAdapter).
 */
public class DeliveryBean implements Serializable {

    @SerializedName("express_company")
    private String expressCompany;
    @SerializedName("express_no")
    private String expressNo;
    /**
     * A missing key leaves this null, as it does for every String field here.
     */
    @SerializedName("recharge_account")
    private String rechargeAccount;
    @SerializedName("remark")
    private String remark;
    @SerializedName("state")
    private int state;

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getRechargeAccount() {
        return rechargeAccount;
    }

    public String getRemark() {
        return remark;
    }

    public int getState() {
        return state;
    }
}
