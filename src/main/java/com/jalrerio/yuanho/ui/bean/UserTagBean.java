package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A profile tag that a user can pick; only status 1 is offered.
 */
public class UserTagBean implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("status")
    private int status;
    @SerializedName("tag_name")
    private String tagName;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getTagName() {
        return tagName;
    }
}
