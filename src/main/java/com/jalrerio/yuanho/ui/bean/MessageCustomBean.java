/*
 * Carries the payload of a custom chat message as Gson parses it: a link with its jump type and
 * image, a target message id and message type, a command list, a call type and duration, and gift
 * details. The fields are public and also have matching getters and setters, so both routes reach
 * the same values.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageCustomBean implements Serializable {
    public String link;
    public String img;// 图片
    public int link_way;//跳转类型
    /**
     * These PascalCase fields have no SerializedName, so they match only JSON keys spelled exactly
     * the same, such as "TargetMsgId" and "GiftSvga".
     */
    public String TargetMsgId;
    public String MsgType;
    /**
     * Null, not empty, when the key is absent.
     */
    public ArrayList<String> Commands; //命令数组
    public String callType;
    public String GiftSvga;//礼物动图
    public String GiftImg;//礼物图片
    public String GiftName;//礼物名
    public String GiftId;//礼物id
    /**
     * Reads either "duration" or "Duration" on input, is written back under "duration", and stays
     * 0 when both keys are missing.
     */
    @SerializedName(value = "duration", alternate = "Duration")
    public long Duration;

    public String getCallType() {
        return callType;
    }

    public ArrayList<String> getCommands() {
        return Commands;
    }

    public long getDuration() {
        return Duration;
    }

    public String getGiftId() {
        return GiftId;
    }

    public String getGiftImg() {
        return GiftImg;
    }

    public String getGiftName() {
        return GiftName;
    }

    public String getGiftSvga() {
        return GiftSvga;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public int getLink_way() {
        return link_way;
    }

    public String getMsgType() {
        return MsgType;
    }

    public String getTargetMsgId() {
        return TargetMsgId;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public void setCommands(ArrayList<String> commands) {
        Commands = commands;
    }

    public void setDuration(long duration) {
        Duration = duration;
    }

    public void setGiftId(String giftId) {
        GiftId = giftId;
    }

    public void setGiftImg(String giftImg) {
        GiftImg = giftImg;
    }

    public void setGiftName(String giftName) {
        GiftName = giftName;
    }

    public void setGiftSvga(String giftSvga) {
        GiftSvga = giftSvga;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLink_way(int link_way) {
        this.link_way = link_way;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    public void setTargetMsgId(String targetMsgId) {
        TargetMsgId = targetMsgId;
    }
}
