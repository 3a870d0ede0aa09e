/*
 * A plain holder with no serialized names: each value goes in through a setter. Only avatar,
 * count, giftImg and nickname have getters; the other six fields are written, but this class never
 * hands them back.
 */
package com.jalrerio.yuanho.ui.bean;

import java.io.Serializable;

/**
 * One line of the gift wall feed (who sent which gift how often), filled by UserModel.
 */
public class GiftWallFeedBean implements Serializable {

    private String avatar;
    /**
     * Stays 0 until setCount is called, as every int field here stays 0 until it is set.
     */
    private int count;
    private int giftId;
    private String giftImg;
    private String giftName;
    private String giftSvga;
    private int level;
    private String nickname;
    private int sex;
    /**
     * userId is an int while ContactBean ids are Strings, so matching the two needs a conversion.
     */
    private int userId;

    public String getAvatar() {
        return avatar;
    }

    public int getCount() {
        return count;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftSvga(String giftSvga) {
        this.giftSvga = giftSvga;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
