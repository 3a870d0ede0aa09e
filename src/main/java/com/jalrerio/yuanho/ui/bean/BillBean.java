/*
 * Holds one account record mapped by Gson: balances, amounts, counts, status and type codes,
 * timestamps and text fields, with getters and setters that only read or write them. Several
 * fields accept alternate JSON keys, so objects that use another name for the same value still
 * fill the same field. Timestamps stay strings, and every number is a plain int, so a missing key
 * reads as 0.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillBean implements Serializable {


    /**
     * Filled from account, alipay_account or withdraw_account. When more than one is present, the
     * one Gson reads last wins.
     */
    @SerializedName(alternate = {"alipay_account", "withdraw_account"}, value = "account")
    private String account;
    /**
     * balance and peal_balance are different keys with separate fields, and neither is derived
     * from the other here.
     */
    @SerializedName("balance")
    private int balance;
    /**
     * bill_type and type are distinct keys mapped to distinct fields, and neither is checked
     * against a set of codes here.
     */
    @SerializedName("bill_type")
    private int billType;
    /**
     * created_at and updated_at stay raw strings with no parsing.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("id")
    private int id;
    /**
     * The counters from here on read 0 when their key is absent, the same value as a real count of
     * 0.
     */
    @SerializedName("online_match_count")
    private int onlineMatchCount;
    /**
     * Field and key are both spelled peal_balance, separate from the pearl key below, and the
     * spelling has to match the key in the JSON.
     */
    @SerializedName("peal_balance")
    private int pealBalance;
    @SerializedName("pearl")
    private int pearl;
    @SerializedName("price")
    private int price;
    @SerializedName("receive_bottle_count")
    private int receiveBottleCount;
    @SerializedName("receive_city_count")
    private int receiveCityCount;
    @SerializedName("receive_voice_bottle_count")
    private int receiveVoiceBottleCount;
    @SerializedName("remark")
    private String remark;
    @SerializedName("send_bottle_count")
    private int sendBottleCount;
    @SerializedName("send_voice_bottle_count")
    private int sendVoiceBottleCount;
    /**
     * Filled from shell or amount. An object carrying both keeps whichever Gson reads last.
     */
    @SerializedName(alternate = "amount", value = "shell")
    private int shell;
    @SerializedName("status")
    private int status;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private int type;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * The user_id key maps to the camelCase userId field and accessors.
     */
    @SerializedName("user_id")
    private int userId;

    public String getAccount() {
        return account;
    }

    public int getBalance() {
        return balance;
    }

    public int getBillType() {
        return billType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public int getOnlineMatchCount() {
        return onlineMatchCount;
    }

    public int getPealBalance() {
        return pealBalance;
    }

    public int getPearl() {
        return pearl;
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

    public String getRemark() {
        return remark;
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

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getUserId() {
        return userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOnlineMatchCount(int onlineMatchCount) {
        this.onlineMatchCount = onlineMatchCount;
    }

    public void setPealBalance(int pealBalance) {
        this.pealBalance = pealBalance;
    }

    public void setPearl(int pearl) {
        this.pearl = pearl;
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

    public void setRemark(String remark) {
        this.remark = remark;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
