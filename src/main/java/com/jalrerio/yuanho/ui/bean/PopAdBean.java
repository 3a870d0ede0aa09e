/*
 * Describes one pop-up ad read from JSON through Gson @SerializedName keys: image and target URL
 * strings, a pop strategy code, seller id, start count, state code and time strings. The time
 * fields keep their snake_case names as Java names, while the others are camelCase under
 * snake_case keys. Accessors only read or assign fields, so all show or hide logic belongs to the
 * callers.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PopAdBean implements Serializable {
    @SerializedName("created_at")
    private String created_at;
    @SerializedName("id")
    private  int id;
    @SerializedName("img")
    private  String img;
    /**
     * A bare int code. No constants here define which strategies exist.
     */
    @SerializedName("pop_strategy")
    private  int popStrategy;
    @SerializedName("seller_id")
    private  int sellerId;
    /**
     * Stored as sent. Nothing here compares it with a launch count or decrements it.
     */
    @SerializedName("start_count")
    private  int startCount;
    /**
     * A bare int code. A missing key leaves 0.
     */
    @SerializedName("state")
    private  int state;
    @SerializedName("updated_at")
    private  String updated_at;
    /**
     * Kept as a String. No URL check is done here.
     */
    @SerializedName("url")
    private  String url;

    public String getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getPopStrategy() {
        return popStrategy;
    }

    public int getSellerId() {
        return sellerId;
    }

    public int getStartCount() {
        return startCount;
    }

    public int getState() {
        return state;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUrl() {
        return url;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPopStrategy(int popStrategy) {
        this.popStrategy = popStrategy;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
