/*
 * Holds the display data for one conversation entry: photo URL, ids, unread count, level, time,
 * title, preview text, online and pinned flags, and the last message. There is no logic; other
 * code fills it through the setters and reads it back, and it implements Serializable so it can be
 * passed whole.
 */
package com.jalrerio.yuanho.ui.bean;

import java.io.Serializable;

public class ConversationBean implements Serializable {

    private String photoUrl;
    private String id;
    /**
     * Integer rather than int, so it stays null until set; unboxing it into an int while null
     * throws NullPointerException.
     */
    private Integer vipTier;
    private String conversationID;
    private int unCount, level, hideLevelEffect;
    private long time;
    private String title;
    private String msg;
    /**
     * The pinned flag is stored as isTop, so its accessors are isTop() and setTop(boolean), not
     * isIsTop().
     */
    private boolean online, isTop;
    /**
     * Java serialization of this bean also writes this object, so MessageInfoBean must be
     * serializable whenever lastMessage is non-null, or writing throws NotSerializableException.
     */
    private MessageInfoBean lastMessage;

    public String getConversationID() {
        return conversationID;
    }

    public int getHideLevelEffect() {
        return hideLevelEffect;
    }

    public String getId() {
        return id;
    }

    public MessageInfoBean getLastMessage() {
        return lastMessage;
    }

    public int getLevel() {
        return level;
    }

    public String getMsg() {
        return msg;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getUnCount() {
        return unCount;
    }

    public Integer getVipTier() {
        return vipTier;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public void setHideLevelEffect(int hideLevelEffect) {
        this.hideLevelEffect = hideLevelEffect;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastMessage(MessageInfoBean lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setUnCount(int unCount) {
        this.unCount = unCount;
    }

    public void setVipTier(Integer vipTier) {
        this.vipTier = vipTier;
    }
}
