/*
 * Holds one record mapped by Gson from JSON, one field per key named in @SerializedName, with
 * getters and setters that only read or write their field. Absent keys leave the defaults: null
 * for the strings and tags, 0 for the ints and false for is_follow.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AIBean implements Serializable {

    /**
     * Read as a string. Gson's string adapter also accepts a JSON number here, so 25 arrives as
     * "25".
     */
    @SerializedName("age")
    private String age;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("bg")
    private String bg;
    @SerializedName("video")
    private String video;
    @SerializedName("desc")
    private String desc;
    /**
     * A missing key gives 0, which cannot be told apart from a real id of 0.
     */
    @SerializedName("id")
    private int id;
    /**
     * The getter is named isIs_follow after the field, and a missing key reads as false.
     */
    @SerializedName("is_follow")
    private boolean is_follow;
    @SerializedName("name")
    private String name;
    @SerializedName("prompt")
    private String prompt;
    @SerializedName("sex")
    private int sex;
    /**
     * Null, not an empty list, when the key is absent, so callers iterating it need a null check.
     */
    @SerializedName("tags")
    private ArrayList<String> tags;
    @SerializedName("use_num")
    private int use_num;
    @SerializedName("user_id")
    private int user_id;
    /**
     * The Java name differs from the key: this field holds welcome_audio, and its accessors are
     * getAudio and setAudio.
     */
    @SerializedName("welcome_audio")
    private String audio;
    /**
     * welcome_message keeps its snake_case name in the field and in both accessors.
     */
    @SerializedName("welcome_message")
    private String welcome_message;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBg() {
        return bg;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrompt() {
        return prompt;
    }

    public int getSex() {
        return sex;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public int getUse_num() {
        return use_num;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getAudio() {
        return audio;
    }

    public String getWelcome_message() {
        return welcome_message;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setUse_num(int use_num) {
        this.use_num = use_num;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setWelcome_message(String welcome_message) {
        this.welcome_message = welcome_message;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
