/*
 * Holds one gift-wall entry: the gift's identity, image, animation file and price, how many were
 * received, how many users sent it and those users. It is filled either by Gson from JSON or from
 * a UserGiftWallBean through fromUserGiftWall. All types involved implement Serializable.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftWallItemBean implements Serializable {
    @SerializedName("gift_id")
    private int giftId;
    private String name;
    private String img;
    private String svga;
    private int price;
    /**
     * Gson fills totalNum from either count or total_num. fromUserGiftWall also copies a count
     * into it.
     */
    @SerializedName(value = "count", alternate = {"total_num"})
    private int totalNum;
    @SerializedName("user_count")
    private int userCount;//多少人送
    /**
     * Null unless the JSON or a caller supplies it. Neither fromUserGiftWall nor the four-argument
     * constructor sets it.
     */
    private ArrayList<UserBean> users;

    /**
     * Returns null for null input. Otherwise it copies only giftId, name, img and count (into
     * totalNum), so svga, price, userCount and users keep their defaults of null or 0.
     */
    public static GiftWallItemBean fromUserGiftWall(UserGiftWallBean userItem) {
        if (userItem == null) {
            return null;
        }
        GiftWallItemBean wallItem = new GiftWallItemBean();
        wallItem.setGiftId(userItem.getGiftId());
        wallItem.setName(userItem.getName());
        wallItem.setImg(userItem.getImg());
        wallItem.setTotalNum(userItem.getCount());
        return wallItem;
    }

    public GiftWallItemBean() {
    }

    /**
     * Sets the same four fields as fromUserGiftWall. The rest stay null or 0.
     */
    public GiftWallItemBean(int giftId, String name, String img, int totalNum) {
        this.giftId = giftId;
        this.name = name;
        this.img = img;
        this.totalNum = totalNum;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSvga() {
        return svga;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public ArrayList<UserBean> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<UserBean> users) {
        this.users = users;
    }
}
