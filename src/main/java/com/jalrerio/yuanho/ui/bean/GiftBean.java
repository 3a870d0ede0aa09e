package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A gift that can be sent: price in shells, image, and the animation played when it is sent.
 * chatUnlockUnit 2 means one gift unlocks the chat for good.
 */
public class GiftBean implements Serializable {

    @SerializedName("chat_unlock_unit")
    private int chatUnlockUnit;
    @SerializedName("effect_url")
    private String effectUrl;
    @SerializedName("id")
    private int id;
    @SerializedName("img")
    private String img;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private int price;
    @SerializedName("svga")
    private String svga;

    public int getChatUnlockUnit() {
        return chatUnlockUnit;
    }

    public String getEffectUrl() {
        return effectUrl;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getSvga() {
        return svga;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
