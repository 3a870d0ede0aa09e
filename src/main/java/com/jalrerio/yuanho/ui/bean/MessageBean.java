/*
 * Gson sets content and created_at from the reply; created_at stays the raw string, since nothing
 * here parses it as a date.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A system message.
 */
public class MessageBean implements Serializable {

    @SerializedName("content")
    private String content;
    @SerializedName("created_at")
    private String created_at;

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }
}
