/*
 * Holds one interaction history entry with another user: the interaction count, first and last
 * times, last mode, the target user's id and an optional nested UserBean. Profile getters forward
 * to the nested user and return null when it is missing, and getUserId prefers that user's id over
 * target_user_id.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HdHistoryBean implements Serializable {
    @SerializedName("interact_count")
    private int interactCount;
    @SerializedName("first_interact_at")
    private String firstInteractAt;
    @SerializedName("last_interact_at")
    private String lastInteractAt;
    @SerializedName("target_user_id")
    private int targetUserId;
    @SerializedName("id")
    private int id;
    @SerializedName("last_mode")
    private String lastMode;
    @SerializedName("user")
    private UserBean user;

    /**
     * getAvatar, getNickname and getUuid return null when there is no nested user, so callers must
     * handle null.
     */
    public String getAvatar() {
        return user != null ? user.getAvatar() : null;
    }

    public String getFirstInteractAt() {
        return firstInteractAt;
    }

    public int getId() {
        return id;
    }

    public int getInteractCount() {
        return interactCount;
    }

    /** 返回最近一次互动时间。 */
    public String getInteractTime() {
        // Same value as getLastInteractAt. It is a second name for one field, not a separate
        // timestamp.
        return lastInteractAt;
    }

    public String getLastInteractAt() {
        return lastInteractAt;
    }

    public String getLastMode() {
        return lastMode;
    }

    public String getNickname() {
        return user != null ? user.getNickname() : null;
    }

    public int getTargetUserId() {
        return targetUserId;
    }

    public UserBean getUser() {
        return user;
    }

    /** 优先返回有效的 user.id，否则返回 target_user_id。 */
    public int getUserId() {
        // For example, a user with id 15 gives 15, while a user with id 0 or no user at all gives
        // targetUserId. The result is 0 only when both are missing.
        return user != null && user.getId() > 0 ? user.getId() : targetUserId;
    }

    public String getUuid() {
        return user != null ? user.getUuid() : null;
    }

    public void setFirstInteractAt(String firstInteractAt) {
        this.firstInteractAt = firstInteractAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInteractCount(int interactCount) {
        this.interactCount = interactCount;
    }

    public void setLastInteractAt(String lastInteractAt) {
        this.lastInteractAt = lastInteractAt;
    }

    public void setLastMode(String lastMode) {
        this.lastMode = lastMode;
    }

    public void setTargetUserId(int targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
