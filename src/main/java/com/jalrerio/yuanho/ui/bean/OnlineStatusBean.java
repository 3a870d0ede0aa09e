package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * IM online state of one user; state is 'Online' or another state name.
 */
public class OnlineStatusBean implements Serializable {

    @SerializedName("online")
    private boolean online;
    @SerializedName("state")
    private String state;
    @SerializedName("user_id")
    private int userId;

    public boolean isOnline() {
        return online;
    }

    public String getState() {
        return state;
    }

    public int getUserId() {
        return userId;
    }
}
