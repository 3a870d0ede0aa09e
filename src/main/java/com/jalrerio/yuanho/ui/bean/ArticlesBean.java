/*
 * Gson fills each field by its serialized name from an article reply; with no setters, only
 * deserialization sets them.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One article of the article list (data.list).
 */
public class ArticlesBean implements Serializable {

    @SerializedName("created_at")
    private String created_at;
    /**
     * Stays null when the reply has no img key, so callers must check it before reading.
     */
    @SerializedName("img")
    private ArrayList<String> img;
    @SerializedName("title")
    private String title;
    @SerializedName("view_num")
    private int view_num;

    public String getCreated_at() {
        return created_at;
    }

    public ArrayList<String> getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public int getView_num() {
        return view_num;
    }
}
