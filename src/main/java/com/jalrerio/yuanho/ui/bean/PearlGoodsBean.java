/*
 * Describes one goods item read from JSON through Gson @SerializedName keys: name, description,
 * cover and link strings, two separate prices, a type code, a state code and time strings. All
 * fields have getters and setters that only read or assign them. Int keys missing from the JSON
 * leave 0, and missing string keys leave null.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PearlGoodsBean implements Serializable {

    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("description")
    private String description;
    /**
     * Holds the cover as a plain String. Nothing here loads or validates it.
     */
    @SerializedName("goods_cover")
    private String goodsCover;
    /**
     * Stored as given. No URL parsing or check is done here.
     */
    @SerializedName("goods_link")
    private String goodsLink;
    @SerializedName("goods_name")
    private String goodsName;
    /**
     * goods_price and pearl_price are two independent ints. Nothing here converts one into the
     * other or says which a purchase uses.
     */
    @SerializedName("goods_price")
    private int goodsPrice;
    /**
     * goods_type and state (below) are bare int codes. No constants here name their values, so
     * callers compare raw numbers.
     */
    @SerializedName("goods_type")
    private int goodsType;
    @SerializedName("id")
    private int id;
    @SerializedName("pearl_price")
    private int pearlPrice;
    @SerializedName("state")
    private int state;
    /**
     * created_at and updated_at stay unparsed Strings.
     */
    @SerializedName("updated_at")
    private String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public String getGoodsCover() {
        return goodsCover;
    }

    public String getGoodsLink() {
        return goodsLink;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsPrice() {
        return goodsPrice;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getId() {
        return id;
    }

    public int getPearlPrice() {
        return pearlPrice;
    }

    public int getState() {
        return state;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGoodsCover(String goodsCover) {
        this.goodsCover = goodsCover;
    }

    public void setGoodsLink(String goodsLink) {
        this.goodsLink = goodsLink;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrice(int goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPearlPrice(int pearlPrice) {
        this.pearlPrice = pearlPrice;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
