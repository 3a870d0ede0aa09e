/*
 * Holds one goods order paid in pearls: the order number, the goods id and a nested goods object,
 * the pearl amount, a state code with a failure reason, any delivery details and raw timestamps.
 * Every field has an explicit @SerializedName, so the camelCase Java names can change without
 * changing the JSON keys they read.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoodsOrderBean implements Serializable {
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Null when the response has no delivery object.
     */
    @SerializedName("delivery")
    private DeliveryBean delivery;
    /**
     * Null or absent unless the server sends it. Nothing here ties it to a particular state value.
     */
    @SerializedName("fail_reason")
    private String failReason;
    /**
     * goods and goodsId are parsed separately, and no code here checks that they refer to the same
     * item.
     */
    @SerializedName("goods")
    private PearlGoodsBean goods;
    @SerializedName("goods_id")
    private int goodsId;
    @SerializedName("id")
    private int id;
    @SerializedName("order_no")
    private String orderNo;
    /**
     * A whole number of pearls, stored as int, with no range checks.
     */
    @SerializedName("pearl_amount")
    private int pearlAmount;
    /**
     * A numeric order status. It defaults to 0 when missing, and no values are interpreted in this
     * class.
     */
    @SerializedName("state")
    private int state;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("user_id")
    private int userId;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public DeliveryBean getDelivery() {
        return delivery;
    }

    public void setDelivery(DeliveryBean delivery) {
        this.delivery = delivery;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public PearlGoodsBean getGoods() {
        return goods;
    }

    public void setGoods(PearlGoodsBean goods) {
        this.goods = goods;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPearlAmount() {
        return pearlAmount;
    }

    public void setPearlAmount(int pearlAmount) {
        this.pearlAmount = pearlAmount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
