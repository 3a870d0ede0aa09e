/*
 * Holds one gift-wall entry, read by Gson from the count, gift_id, img and name keys, with plain
 * getters and setters. UserBean keeps a list of these, and the class is Serializable so the list
 * can be serialized along with the user.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserGiftWallBean implements Serializable {
    @SerializedName("count")
    private int count;
    @SerializedName("gift_id")
    private int giftId;
    @SerializedName("img")
    private String img;
    @SerializedName("name")
    private String name;

    public int getCount() {
        return this.count;
    }

    public int getGiftId() {
        return this.giftId;
    }

    public String getImg() {
        return this.img;
    }

    public String getName() {
        return this.name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }
}
