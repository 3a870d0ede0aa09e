/*
 * Holds one topic read from JSON (id, name, description, cover URL, post count and view count),
 * exposed through getters only.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicBean implements Serializable {
    private String cover_url;
    private String description;
    /**
     * Gson fills the id from either id or topic_id, so both response shapes map to this field.
     */
    @SerializedName(alternate = {"topic_id"}, value = "id")
    private int id;
    private String name;
    /**
     * Both counts are long, so they can hold totals beyond the int range.
     */
    private long post_count;
    private long view_count;

    public String getCover_url() {
        return this.cover_url;
    }

    public String getDescription() {
        return this.description;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public long getPost_count() {
        return this.post_count;
    }

    public long getView_count() {
        return this.view_count;
    }
}
