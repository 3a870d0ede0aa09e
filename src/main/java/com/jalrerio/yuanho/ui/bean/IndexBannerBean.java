/*
 * Gson fills desc, img and title from the banner entry; with no setters they are read-only after
 * parsing, and a missing key leaves its field null.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A banner of the home carousel (ConfigBean.index_banners).
 */
public class IndexBannerBean implements Serializable {

    @SerializedName("desc")
    private String desc;
    @SerializedName("img")
    private String img;
    @SerializedName("title")
    private String title;

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
