/*
 * Describes one plot entry read from JSON through Gson @SerializedName keys: title, descriptions,
 * images, a data URL, a free duration, purchase flag and two prices. Each accessor only reads or
 * assigns its field, so any rule about buying, pricing or free play lives in the callers. Missing
 * int keys leave 0 and missing string keys leave null.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlotBean implements Serializable {
    @SerializedName("bg_desc")
    private String bgDesc;
    @SerializedName("bg_img")
    private String bgImg;
    /**
     * Only the URL string is kept here. Fetching what it points to happens elsewhere.
     */
    @SerializedName("data_url")
    private String dataUrl;
    @SerializedName("desc")
    private String desc;
    /**
     * An int with no unit fixed in this class. A missing key gives 0.
     */
    @SerializedName("free_duration")
    private int freeDuration;
    @SerializedName("id")
    private int id;
    @SerializedName("img")
    private String img;
    /**
     * is_buy is an int, not a boolean, so callers compare it to a number. A missing key reads as
     * 0, the same as an explicit 0 in the JSON.
     */
    @SerializedName("is_buy")
    private int isBuy;
    /**
     * original_price and price are independent ints, and no relation between them is enforced
     * here.
     */
    @SerializedName("original_price")
    private int originalPrice;
    @SerializedName("price")
    private int price;
    @SerializedName("title")
    private String title;

    public String getBgDesc() {
        return bgDesc;
    }

    public String getBgImg() {
        return bgImg;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public String getDesc() {
        return desc;
    }

    public int getFreeDuration() {
        return freeDuration;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public void setBgDesc(String bgDesc) {
        this.bgDesc = bgDesc;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFreeDuration(int freeDuration) {
        this.freeDuration = freeDuration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
