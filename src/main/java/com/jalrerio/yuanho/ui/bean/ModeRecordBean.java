/*
 * Holds one mode record as plain fields with getters and setters. It has no @SerializedName keys,
 * so the Java field names are the snake_case names as written.
 */
package com.jalrerio.yuanho.ui.bean;

import java.io.Serializable;

public class ModeRecordBean implements Serializable {
    private String created_at;
    private int duration;
    private int id;
    private int length;
    private String mode;
    private String updated_at;
    private int user_id;

    public String getCreated_at() {
        return created_at;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Boxes the int field into an Integer, so the result is never null and reads 0 until a value
     * is set.
     */
    public Integer getId() {
        return id;
    }

    public Integer getLength() {
        return length;
    }

    public String getMode() {
        return mode;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Unboxes the Integer into an int field, so passing null throws NullPointerException.
     * setLength and setUser_id do the same.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }
}
