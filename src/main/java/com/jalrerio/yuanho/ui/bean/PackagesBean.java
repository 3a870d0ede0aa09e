/*
 * Describes one purchasable package read from JSON through Gson @SerializedName keys: its ids,
 * type code, name, prices, shell amounts, bottle counts and time strings. Java field names are
 * camelCase and the annotations hold the snake_case keys. Renaming a field leaves parsing as it
 * is, while editing an annotation value changes which key is read. Numbers are plain ints, so a
 * key missing from the JSON leaves 0. Times are unparsed Strings. No method here computes,
 * validates or relates one value to another.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PackagesBean implements Serializable {
    @SerializedName("created_at")
    private String createdAt;
    /**
     * start_time and end_time are kept as raw Strings. Any date parsing or checking whether the
     * package is active happens outside this class.
     */
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("gift_shell")
    private int giftShell;
    /**
     * id and package_id are read from separate keys and both are kept. Nothing here ties one to
     * the other.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * original_price and price are independent ints, with no unit, no ordering and no discount
     * rule enforced here. For example, the JSON alone decides whether price is below
     * original_price.
     */
    @SerializedName("original_price")
    private int originalPrice;
    @SerializedName("package_id")
    private int packageId;
    /**
     * A bare int code. No constant or enum in this class lists its allowed values.
     */
    @SerializedName("package_type")
    private int packageType;
    @SerializedName("price")
    private int price;
    /**
     * receive_bottle_count and send_bottle_count are stored as sent, with no range check, so a
     * negative value from the JSON would be kept.
     */
    @SerializedName("receive_bottle_count")
    private int receiveBottleCount;
    @SerializedName("send_bottle_count")
    private int sendBottleCount;
    @SerializedName("shell")
    private int shell;
    @SerializedName("start_time")
    private String startTime;
    /**
     * Read directly from total_shell. It is not summed from shell and gift_shell here, so it can
     * disagree with them if the JSON does.
     */
    @SerializedName("total_shell")
    private int totalShell;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getGiftShell() {
        return giftShell;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getPackageId() {
        return packageId;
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

    public int getSendBottleCount() {
        return sendBottleCount;
    }

    public int getShell() {
        return shell;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTotalShell() {
        return totalShell;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGiftShell(int giftShell) {
        this.giftShell = giftShell;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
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

    public void setSendBottleCount(int sendBottleCount) {
        this.sendBottleCount = sendBottleCount;
    }

    public void setShell(int shell) {
        this.shell = shell;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTotalShell(int totalShell) {
        this.totalShell = totalShell;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
