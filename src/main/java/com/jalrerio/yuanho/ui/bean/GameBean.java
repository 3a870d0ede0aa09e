/*
 * Gson fills each field from a game entry by its serialized name; with no setters, the values stay
 * as they were received.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One game of the game centre list.
 */
public class GameBean implements Serializable {

    @SerializedName("description")
    private String description;
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * An int, so a missing play_count reads 0, and a number beyond the int range makes Gson fail
     * to parse the reply.
     */
    @SerializedName("play_count")
    private int playCount;
    @SerializedName("thumb_url")
    private String thumbUrl;
    @SerializedName("url")
    private String url;

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPlayCount() {
        return playCount;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUrl() {
        return url;
    }
}
