/*
 * Holds one record mapped by Gson, including text, media links, tags, a theme, a duration and a
 * nested UserBean. Several fields accept more than one JSON key, so objects that name the same
 * value differently all land in one field. If one object carries two of those names, the one read
 * last wins. The accessors only read or write fields.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BottleBean implements Serializable {


    @SerializedName("bottle_kind")
    private int bottleKind;
    @SerializedName("content")
    private String content;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("group_id")
    private int groupId;
    /**
     * A boxed Integer, unlike the other ints, so a missing id stays null and unboxing it throws
     * NullPointerException.
     */
    @SerializedName("id")
    private Integer id;
    /**
     * Filled from img_url, image, image_url or img.
     */
    @SerializedName(alternate = {"image", "image_url", "img"}, value = "img_url")
    private String mediaImage;
    /**
     * Filled from video or video_url.
     */
    @SerializedName(alternate = "video_url", value = "video")
    private String mediaVideo;
    @SerializedName("sex")
    private int sex;
    /**
     * Filled from tag_names, tags or tag_list, and null when none of them is present.
     */
    @SerializedName(alternate = {"tags", "tag_list"}, value = "tag_names")
    private ArrayList<String> tagList;
    /**
     * theme_content or topic_content fill themeBody, just as theme_title or topic_title fill
     * themeTitle.
     */
    @SerializedName(alternate = "topic_content", value = "theme_content")
    private String themeBody;
    @SerializedName("theme_id")
    private int themeId;
    /**
     * Has a getter but no setter; Gson writes it by reflection like the other fields.
     */
    @SerializedName("theme_img")
    private String themeImage;
    @SerializedName(alternate = "topic_title", value = "theme_title")
    private String themeTitle;
    /**
     * Java serialization of a BottleBean with a user also writes that UserBean, which must then be
     * Serializable.
     */
    @SerializedName("user")
    private UserBean user;
    @SerializedName("user_id")
    private int userId;
    /**
     * The JSON key is duration, read through getVoiceDuration, and no unit is fixed here.
     */
    @SerializedName("duration")
    private int voiceDuration;

    public int getBottleKind() {
        return bottleKind;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getGroupId() {
        return groupId;
    }

    public Integer getId() {
        return id;
    }

    public String getMediaImage() {
        return mediaImage;
    }

    public String getMediaVideo() {
        return mediaVideo;
    }

    public int getSex() {
        return sex;
    }

    public ArrayList<String> getTagList() {
        return tagList;
    }

    public String getThemeBody() {
        return themeBody;
    }

    public int getThemeId() {
        return themeId;
    }

    public String getThemeImage() {
        return themeImage;
    }

    public String getThemeTitle() {
        return themeTitle;
    }

    public UserBean getUser() {
        return user;
    }

    public int getUserId() {
        return userId;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setBottleKind(int bottleKind) {
        this.bottleKind = bottleKind;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMediaImage(String mediaImage) {
        this.mediaImage = mediaImage;
    }

    public void setMediaVideo(String mediaVideo) {
        this.mediaVideo = mediaVideo;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTagList(ArrayList<String> tagList) {
        this.tagList = tagList;
    }

    public void setThemeBody(String themeBody) {
        this.themeBody = themeBody;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }
}
