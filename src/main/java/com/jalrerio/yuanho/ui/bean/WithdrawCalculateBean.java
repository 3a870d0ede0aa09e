/*
 * Gson model for a withdrawal estimate. Each @SerializedName maps a snake_case JSON key onto a
 * camelCase field, so the Java names can change freely but the annotation strings must match the
 * server keys. Money values are doubles, while pearlAmount is an int. No field is computed from
 * another.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WithdrawCalculateBean implements Serializable {
    /**
     * When the JSON lacks this key, Gson leaves the field at 0.0. The same holds for every numeric
     * field in this class.
     */
    @SerializedName("actual_amount")
    private double actualAmount;
    @SerializedName("estimated_tax")
    private double estimatedTax;
    @SerializedName("fee_amount")
    private double feeAmount;
    /**
     * Stored exactly as received. feeAmount is never computed from this rate, so the two stay as
     * independent as the JSON that filled them.
     */
    @SerializedName("fee_rate")
    private double feeRate;
    /**
     * Gson accepts only whole numbers for this int field; a fractional pearl_amount makes parsing
     * fail.
     */
    @SerializedName("pearl_amount")
    private int pearlAmount;
    /**
     * Stays null when the key is absent.
     */
    @SerializedName("rule_url")
    private String ruleUrl;
    @SerializedName("total_cny")
    private double totalCny;

    public double getActualAmount() {
        return this.actualAmount;
    }

    public double getEstimatedTax() {
        return this.estimatedTax;
    }

    public double getFeeAmount() {
        return this.feeAmount;
    }

    public double getFeeRate() {
        return this.feeRate;
    }

    public int getPearlAmount() {
        return this.pearlAmount;
    }

    public String getRuleUrl() {
        return this.ruleUrl;
    }

    public double getTotalCny() {
        return this.totalCny;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public void setEstimatedTax(double estimatedTax) {
        this.estimatedTax = estimatedTax;
    }

    public void setFeeAmount(double feeAmount) {
        this.feeAmount = feeAmount;
    }

    public void setFeeRate(double feeRate) {
        this.feeRate = feeRate;
    }

    public void setPearlAmount(int pearlAmount) {
        this.pearlAmount = pearlAmount;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public void setTotalCny(double totalCny) {
        this.totalCny = totalCny;
    }
}
