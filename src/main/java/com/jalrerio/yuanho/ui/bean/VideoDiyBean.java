/*
 * Groups an ordered list of VideoCommandBean entries with a product code, name, time and image
 * string. Each field is tied to a JSON key through Gson's SerializedName. The list is stored and
 * returned by reference, so edits through getCommandBeans change this bean.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoDiyBean implements Serializable {
    /**
     * Has no initializer, so it stays null when the JSON has no "commandBeans" key. Code that
     * loops over it must check for null first.
     */
    @SerializedName("commandBeans")
    private ArrayList<VideoCommandBean> commandBeans;

    @SerializedName("productCode")
    private String productCode;
    @SerializedName("name")
    private String name;
    /**
     * Separate from the time in each command. Nothing here ties it to the commands' times.
     */
    @SerializedName("time")
    private long time;
    @SerializedName("img")
    private String img;

    public ArrayList<VideoCommandBean> getCommandBeans() {
        return commandBeans;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getProductCode() {
        return productCode;
    }

    public long getTime() {
        return time;
    }

    public void setCommandBeans(ArrayList<VideoCommandBean> commandBeans) {
        this.commandBeans = commandBeans;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
