/*
 * Holds one user feedback entry together with the reply to it: the user's text and image URLs, the
 * reply text and images, and a state code. Boxed Integer fields stay null when the JSON omits
 * them, and all timestamps are raw server strings.
 */
package com.jalrerio.yuanho.ui.bean;

import java.io.Serializable;
import java.util.List;

public class FeedbackBean implements Serializable {
    private String content;
    private String created_at;
    /**
     * Integer rather than int, so a missing id stays null and unboxing it throws
     * NullPointerException.
     */
    private Integer id;
    /**
     * Null when absent, and the getter returns the same list instance.
     */
    private List<String> img;
    private String replied_at;
    private String reply_content;
    private List<String> reply_img;
    /**
     * A nullable numeric status code. No meaning is assigned to its values in this class.
     */
    private Integer state;
    private String updated_at;
    private Integer user_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public String getReplied_at() {
        return replied_at;
    }

    public void setReplied_at(String replied_at) {
        this.replied_at = replied_at;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public List<String> getReply_img() {
        return reply_img;
    }

    public void setReply_img(List<String> reply_img) {
        this.reply_img = reply_img;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }
}
