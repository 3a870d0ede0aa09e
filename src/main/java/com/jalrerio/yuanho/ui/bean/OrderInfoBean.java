/*
 * Carries payment order data read from JSON through Gson @SerializedName keys, which mix camelCase
 * keys (appId, payInfo, timeStamp) with snake_case ones (nonce_str, order_no, partner_id,
 * prepay_id). The type nests itself: pay_data holds a second OrderInfoBean, so one object can
 * carry outer order fields and an inner set of payment fields. Every value, the time stamp
 * included, is kept as a String, and no method checks or combines them.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderInfoBean implements Serializable {
    @SerializedName("appId")
    private String appId;
    @SerializedName("nonce_str")
    private String nonceStr;
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("partner_id")
    private String partnerId;
    /**
     * Recursive field: it stays null unless the JSON has a pay_data object, and the inner bean's
     * own payData is null unless pay_data is nested again. Callers chaining getPayData() must
     * check each level.
     */
    @SerializedName("pay_data")
    private OrderInfoBean payData;
    @SerializedName("payInfo")
    private String payInfo;
    @SerializedName("prepay_id")
    private String prepayId;
    @SerializedName("sign")
    private String sign;
    /**
     * Held as text, so no time parsing or comparison happens in this class.
     */
    @SerializedName("timeStamp")
    private String timeStamp;

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public OrderInfoBean getPayData() {
        return payData;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPayData(OrderInfoBean payData) {
        this.payData = payData;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
