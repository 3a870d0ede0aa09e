/*
 * Describes one purchasable bottle package as the server sends it: identifiers, a display flag,
 * current and original prices, shell amounts and the extra bottle counts the package grants. Gson
 * fills the fields by their @SerializedName keys, and the accessors only read and write them, so
 * what to show or charge is decided by the code that uses this bean.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @description: 瓶子礼包
 */
public class BottlePackageBean implements Serializable {
    @SerializedName("activity_id")
    private int activityId;//活动id
    /**
     * Null when the JSON has no such key, so code starting an in-app purchase with it has to check
     * for null first.
     */
    @SerializedName("apple_product_id")
    private String appleProductId;//苹果内购商品id
    /**
     * Both timestamps stay as the raw server strings; nothing here parses them, so their format is
     * whatever the response carries.
     */
    @SerializedName("created_at")
    private String createdAt;//创建时间
    @SerializedName("gift_shell")
    private int giftShell;//赠送贝壳
    @SerializedName("id")
    private int id;//礼包id，购买id
    /**
     * Stored as an int, not a boolean: the bean gives no meaning to particular values, and a JSON
     * true or false under this key makes Gson fail instead of converting.
     */
    @SerializedName("is_show")
    private int isShow;//是否展示中
    @SerializedName("name")
    private String name;//礼包名字
    /**
     * Original price and current price are kept apart and no discount is computed; for 30 and 18,
     * a caller would have to work out the saving of 30 - 18 = 12 itself.
     */
    @SerializedName("original_price")
    private int originalPrice;//原价
    @SerializedName("package_type")
    private int packageType;//礼包类型
    @SerializedName("price")
    private int price;//现价
    @SerializedName("receive_bottle_count")
    private int receiveBottleCount;//可额外请求延迟扔瓶子的
    @SerializedName("receive_city_count")
    private int receiveCityCount;//每日可接收同城瓶子个数
    @SerializedName("receive_voice_bottle_count")
    private int receiveVoiceBottleCount;//可额外请求延迟扔语音瓶子个数
    @SerializedName("send_bottle_count")
    private int sendBottleCount;//礼包赠送可发送额外瓶子个数
    @SerializedName("send_voice_bottle_count")
    private int sendVoiceBottleCount;//礼包赠送可发送额外语音瓶子个数
    /**
     * The three shell fields are independent, and the bean never checks that totalShell equals
     * shell plus giftShell, so 100 and 20 give a total of 120 only if the server sends 120.
     */
    @SerializedName("shell")
    private int shell;//贝壳
    @SerializedName("total_shell")
    private int totalShell;//应得贝壳
    @SerializedName("updated_at")
    private String updatedAt;//更新时间

    public int getActivityId() {
        return activityId;
    }

    public String getAppleProductId() {
        return appleProductId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getGiftShell() {
        return giftShell;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the raw int, leaving it to the caller to decide which values mean the package is
     * shown.
     */
    public int getIsShow() {
        return isShow;
    }

    public String getName() {
        return name;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getPackageType() {
        return packageType;
    }

    public int getPrice() {
        return price;
    }

    public int getReceiveBottleCount() {
        return receiveBottleCount;
    }

    public int getReceiveCityCount() {
        return receiveCityCount;
    }

    public int getReceiveVoiceBottleCount() {
        return receiveVoiceBottleCount;
    }

    public int getSendBottleCount() {
        return sendBottleCount;
    }

    public int getSendVoiceBottleCount() {
        return sendVoiceBottleCount;
    }

    public int getShell() {
        return shell;
    }

    public int getTotalShell() {
        return totalShell;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setAppleProductId(String appleProductId) {
        this.appleProductId = appleProductId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setGiftShell(int giftShell) {
        this.giftShell = giftShell;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setReceiveBottleCount(int receiveBottleCount) {
        this.receiveBottleCount = receiveBottleCount;
    }

    public void setReceiveCityCount(int receiveCityCount) {
        this.receiveCityCount = receiveCityCount;
    }

    public void setReceiveVoiceBottleCount(int receiveVoiceBottleCount) {
        this.receiveVoiceBottleCount = receiveVoiceBottleCount;
    }

    public void setSendBottleCount(int sendBottleCount) {
        this.sendBottleCount = sendBottleCount;
    }

    public void setSendVoiceBottleCount(int sendVoiceBottleCount) {
        this.sendVoiceBottleCount = sendVoiceBottleCount;
    }

    public void setShell(int shell) {
        this.shell = shell;
    }

    public void setTotalShell(int totalShell) {
        this.totalShell = totalShell;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
