/*
 * Binds one verify-card config record from JSON through Gson's SerializedName keys. It can also
 * turn its gift fields into a GiftBean. hasGift guards toGiftBean: toGiftBean returns null unless
 * hasGift is true, so callers must check its result for null.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerifyCardConfigBean implements Serializable {
    /**
     * These type codes are constants for comparing with the type field. Nothing in this class
     * checks that type holds one of them.
     */
    public static final int TYPE_VOICE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_VERIFY = 3;
    @SerializedName("id")
    private int id;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("type")
    private int type;
    @SerializedName("minutes")
    private int minutes;
    @SerializedName("seconds")
    private int seconds;
    @SerializedName("gift_id")
    private int giftId;
    @SerializedName("gift_name")
    private String giftName;
    @SerializedName("gift_img")
    private String giftImg;
    @SerializedName("gift_shell")
    private int giftShell;
    /**
     * An int flag rather than a boolean. Only the exact value 1 counts as enabled in hasGift.
     */
    @SerializedName("is_enabled")
    private int isEnabled;

    public int getGiftId() {
        return giftId;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftShell() {
        return giftShell;
    }

    public int getId() {
        return id;
    }

    public int getIsEnabled() {
        return isEnabled;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Both conditions must hold. isEnabled 1 with giftId 0 gives false, and isEnabled 2 with
     * giftId 5 also gives false, because only exactly 1 passes.
     */
    public boolean hasGift() {
        return isEnabled == 1 && giftId > 0;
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

    public void setGiftShell(int giftShell) {
        this.giftShell = giftShell;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsEnabled(int isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public GiftBean toGiftBean() {
        // Records without a usable gift return null instead of an empty GiftBean.
        if (!hasGift()) {
            return null;
        }
        GiftBean giftBean = new GiftBean();
        giftBean.setId(giftId);
        // A null name or image becomes an empty string, so the built GiftBean never gets null for
        // those two fields.
        giftBean.setName(giftName == null ? "" : giftName);
        giftBean.setImg(giftImg == null ? "" : giftImg);
        // The giftShell amount is copied into the GiftBean's price field.
        giftBean.setPrice(giftShell);
        return giftBean;
    }
}
