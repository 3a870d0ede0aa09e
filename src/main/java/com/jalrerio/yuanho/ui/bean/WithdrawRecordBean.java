/*
 * Gson model for one withdrawal record. @SerializedName ties each field to a snake_case JSON key,
 * so the annotation strings, not the Java names, must match the payload. Timestamps stay as raw
 * strings and the status stays a bare int. The bean does no parsing, formatting or validation.
 * Amounts mix types: cnyAmount and feeAmount are doubles, while pearlAmount and taxAmount are
 * ints. Every getter and setter reads or writes its field directly, so values remain exactly as
 * the server sent them.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WithdrawRecordBean implements Serializable {
    /**
     * The payout account text is stored as received; nothing here masks or checks it.
     */
    @SerializedName("alipay_account")
    private String alipayAccount;
    @SerializedName("alipay_name")
    private String alipayName;
    @SerializedName("cny_amount")
    private double cnyAmount;
    /**
     * Kept as the server's string, with no parsing into a date type. Code that sorts or compares
     * records by time must parse these strings itself.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("fee_amount")
    private double feeAmount;
    @SerializedName("id")
    private int id;
    @SerializedName("pearl_amount")
    private int pearlAmount;
    /**
     * When the key is absent or null in the JSON, this field is null; the same applies to
     * updatedAt and remark.
     */
    @SerializedName("processed_at")
    private String processedAt;
    @SerializedName("remark")
    private String remark;
    /**
     * Raw status code. This class defines no constants for its values, so callers must interpret
     * them.
     */
    @SerializedName("status")
    private int status;
    /**
     * Because this is an int, Gson rejects a fractional tax_amount, unlike feeAmount, which
     * accepts decimals.
     */
    @SerializedName("tax_amount")
    private int taxAmount;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("user_id")
    private int userId;

    public String getAlipayAccount() {
        return this.alipayAccount;
    }

    public String getAlipayName() {
        return this.alipayName;
    }

    public double getCnyAmount() {
        return this.cnyAmount;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public double getFeeAmount() {
        return this.feeAmount;
    }

    public int getId() {
        return this.id;
    }

    public int getPearlAmount() {
        return this.pearlAmount;
    }

    public String getProcessedAt() {
        return this.processedAt;
    }

    public String getRemark() {
        return this.remark;
    }

    public int getStatus() {
        return this.status;
    }

    public int getTaxAmount() {
        return this.taxAmount;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public void setCnyAmount(double cnyAmount) {
        this.cnyAmount = cnyAmount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFeeAmount(double feeAmount) {
        this.feeAmount = feeAmount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPearlAmount(int pearlAmount) {
        this.pearlAmount = pearlAmount;
    }

    public void setProcessedAt(String processedAt) {
        this.processedAt = processedAt;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaxAmount(int taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
