/*
 * Holds a user's bottle quotas and prices as plain ints, filled from a JSON response by Gson
 * through the @SerializedName keys and read back with the getters. The fields fall into groups:
 * free counts left for today, daily totals, extra counts and per-use prices, each split between
 * text and voice bottles, with same-city receiving on its own. Nothing here derives, clamps or
 * cross-checks a value, so any comparison of remaining against total, and any price deduction,
 * happens in the callers. No serialVersionUID is declared, so Java derives one from the class
 * shape, and adding or removing a field stops older serialized copies from loading.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 瓶子配置
 */
public class BottleConfigBean implements Serializable {
    /**
     * Gson matches on the annotated key, not the field name, so the field can be renamed freely
     * but the string must equal the server's key exactly; a key missing from the JSON leaves the
     * int at 0, which a caller cannot tell apart from a real zero.
     */
    @SerializedName("free_receive_count")
    private int freeReceiveCount;//今日剩余可接收瓶子
    @SerializedName("free_receive_voice_count")
    private int freeReceiveVoiceCount;//今日剩余可接收语音
    @SerializedName("free_send_count")
    private int freeSendCount;//今日剩余可发送瓶子
    @SerializedName("free_send_voice_count")
    private int freeSendVoiceCount;//今日剩余可发送语音
    @SerializedName("receive_bottle_count")
    private int receiveBottleCount;//接收瓶子额外次数，次数用完后需要发送瓶子才能重新获得次数
    /**
     * Prices are whole ints with no unit attached here; a JSON value with a fraction such as 9.5
     * cannot be read into an int and makes Gson throw rather than round.
     */
    @SerializedName("receive_bottle_price")
    private int receiveBottlePrice;//单次接收价格
    @SerializedName("receive_city_count")
    private int receiveCityCount;//每日固定可接受的同城瓶子的
    @SerializedName("receive_voice_bottle_count")
    private int receiveVoiceBottleCount;//接受语音瓶子可用额外次数，回复后重新获得次数
    @SerializedName("receive_voice_bottle_price")
    private int receiveVoiceBottlePrice;//单次接收语音价格
    @SerializedName("receive_voice_count")
    private int receiveVoiceCount;//额外语音瓶子
    @SerializedName("same_city_price")
    private int sameCityPrice;//单次接收同城瓶子价格
    @SerializedName("send_bottle_count")
    private int sendBottleCount;//扔瓶子可用额外次数，次数用完后需要即时回复或被回复后重新获得次数
    @SerializedName("send_bottle_price")
    private int sendBottlePrice;//单次发送价格
    @SerializedName("send_voice_bottle_count")
    private int sendVoiceBottleCount;//发送语音瓶子可用额外次数，回复后重新获得次数
    @SerializedName("send_voice_bottle_price")
    private int sendVoiceBottlePrice;//单次发送语音价格
    @SerializedName("send_voice_count")
    private int sendVoiceCount;//额外可发送新语音瓶子的次数
    /**
     * The total fields are independent of the matching free fields; with a total of 5 and a free
     * count of 2 the bean holds both as sent, and it would equally hold a free count above the
     * total if the server sent one.
     */
    @SerializedName("total_receive_count")
    private int totalReceiveCount;//每日可免费接收瓶子
    @SerializedName("total_receive_voice_count")
    private int totalReceiveVoiceCount;//每日可免费接收的语音瓶子
    @SerializedName("total_send_count")
    private int totalSendCount;//每日可以免费发送瓶子
    @SerializedName("total_send_voice_count")
    private int totalSendVoiceCount;//每日可免费发送的语音瓶子

    /**
     * Each getter returns the stored field unchanged, with no fallback for a missing key.
     */
    public int getFreeReceiveCount() {
        return freeReceiveCount;
    }

    public int getFreeReceiveVoiceCount() {
        return freeReceiveVoiceCount;
    }

    public int getFreeSendCount() {
        return freeSendCount;
    }

    public int getFreeSendVoiceCount() {
        return freeSendVoiceCount;
    }

    public int getReceiveBottleCount() {
        return receiveBottleCount;
    }

    public int getReceiveBottlePrice() {
        return receiveBottlePrice;
    }

    public int getReceiveCityCount() {
        return receiveCityCount;
    }

    public int getReceiveVoiceBottleCount() {
        return receiveVoiceBottleCount;
    }

    public int getReceiveVoiceBottlePrice() {
        return receiveVoiceBottlePrice;
    }

    public int getReceiveVoiceCount() {
        return receiveVoiceCount;
    }

    public int getSameCityPrice() {
        return sameCityPrice;
    }

    public int getSendBottleCount() {
        return sendBottleCount;
    }

    public int getSendBottlePrice() {
        return sendBottlePrice;
    }

    public int getSendVoiceBottleCount() {
        return sendVoiceBottleCount;
    }

    public int getSendVoiceBottlePrice() {
        return sendVoiceBottlePrice;
    }

    public int getSendVoiceCount() {
        return sendVoiceCount;
    }

    public int getTotalReceiveCount() {
        return totalReceiveCount;
    }

    public int getTotalReceiveVoiceCount() {
        return totalReceiveVoiceCount;
    }

    public int getTotalSendCount() {
        return totalSendCount;
    }

    public int getTotalSendVoiceCount() {
        return totalSendVoiceCount;
    }

    /**
     * Setters overwrite the field without any range check, so a negative count or price set by a
     * caller is kept as is; Gson fills the fields directly and does not call these.
     */
    public void setFreeReceiveCount(int freeReceiveCount) {
        this.freeReceiveCount = freeReceiveCount;
    }

    public void setFreeReceiveVoiceCount(int freeReceiveVoiceCount) {
        this.freeReceiveVoiceCount = freeReceiveVoiceCount;
    }

    public void setFreeSendCount(int freeSendCount) {
        this.freeSendCount = freeSendCount;
    }

    public void setFreeSendVoiceCount(int freeSendVoiceCount) {
        this.freeSendVoiceCount = freeSendVoiceCount;
    }

    public void setReceiveBottleCount(int receiveBottleCount) {
        this.receiveBottleCount = receiveBottleCount;
    }

    public void setReceiveBottlePrice(int receiveBottlePrice) {
        this.receiveBottlePrice = receiveBottlePrice;
    }

    public void setReceiveCityCount(int receiveCityCount) {
        this.receiveCityCount = receiveCityCount;
    }

    public void setReceiveVoiceBottleCount(int receiveVoiceBottleCount) {
        this.receiveVoiceBottleCount = receiveVoiceBottleCount;
    }

    public void setReceiveVoiceBottlePrice(int receiveVoiceBottlePrice) {
        this.receiveVoiceBottlePrice = receiveVoiceBottlePrice;
    }

    public void setReceiveVoiceCount(int receiveVoiceCount) {
        this.receiveVoiceCount = receiveVoiceCount;
    }

    public void setSameCityPrice(int sameCityPrice) {
        this.sameCityPrice = sameCityPrice;
    }

    public void setSendBottleCount(int sendBottleCount) {
        this.sendBottleCount = sendBottleCount;
    }

    public void setSendBottlePrice(int sendBottlePrice) {
        this.sendBottlePrice = sendBottlePrice;
    }

    public void setSendVoiceBottleCount(int sendVoiceBottleCount) {
        this.sendVoiceBottleCount = sendVoiceBottleCount;
    }

    public void setSendVoiceBottlePrice(int sendVoiceBottlePrice) {
        this.sendVoiceBottlePrice = sendVoiceBottlePrice;
    }

    public void setSendVoiceCount(int sendVoiceCount) {
        this.sendVoiceCount = sendVoiceCount;
    }

    public void setTotalReceiveCount(int totalReceiveCount) {
        this.totalReceiveCount = totalReceiveCount;
    }

    public void setTotalReceiveVoiceCount(int totalReceiveVoiceCount) {
        this.totalReceiveVoiceCount = totalReceiveVoiceCount;
    }

    public void setTotalSendCount(int totalSendCount) {
        this.totalSendCount = totalSendCount;
    }

    public void setTotalSendVoiceCount(int totalSendVoiceCount) {
        this.totalSendVoiceCount = totalSendVoiceCount;
    }
}
