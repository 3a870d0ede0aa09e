/*
 * Holds one record of five values mapped by Gson, with accessors that only read or write them.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BanUserBean implements Serializable {

    @SerializedName("avatar")
    private String avatar;
    /**
     * Kept as the raw string from JSON; no date parsing happens here.
     */
    @SerializedName("ban_at")
    private String banAt;
    /**
     * A plain int with no unit attached here; a missing key gives 0.
     */
    @SerializedName("ban_duration")
    private int banDuration;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("reason")
    private String reason;

    public String getAvatar() {
        return avatar;
    }

    public String getBanAt() {
        return banAt;
    }

    public int getBanDuration() {
        return banDuration;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReason() {
        return reason;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBanAt(String banAt) {
        this.banAt = banAt;
    }

    public void setBanDuration(int banDuration) {
        this.banDuration = banDuration;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
