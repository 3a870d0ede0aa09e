/*
 * One row of a following or followers list: the other user's profile fields plus relationship
 * flags parsed from JSON. The setters keep the stored mutual flag in step with following, and
 * resolveAction turns the flags into one of the ACTION_ codes to pick the row's button.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 关注和粉丝列表项。
 */
public class FollowUserBean implements Serializable {
    /**
     * These are the only values resolveAction returns.
     */
    public static final int ACTION_FOLLOW = 1;
    public static final int ACTION_FOLLOW_BACK = 2;
    public static final int ACTION_FOLLOWED = 3;
    public static final int ACTION_MUTUAL = 4;
    public static final int ACTION_MESSAGE = 5;

    private int userId;
    private String nickname;
    private String avatar;
    private String uuid;
    private String tag;
    @SerializedName("is_following")
    private boolean isFollowing;
    @SerializedName("is_followed_by")
    private boolean isFollowedBy;
    @SerializedName("is_mutual")
    private boolean isMutual;
    @SerializedName("is_friend")
    private boolean isFriend;
    @SerializedName("is_virtual_partner")
    private boolean isVirtualPartner;
    @SerializedName("followed_at")
    private String followedAt;

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }

    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }

    public boolean isFollowing() { return isFollowing; }
    /**
     * Keeps isMutual in step with following. Following while isFollowedBy is true sets it, and
     * unfollowing clears it. Following while isFollowedBy is false leaves the stored flag
     * unchanged.
     */
    public void setFollowing(boolean following) {
        isFollowing = following;
        if (following && isFollowedBy) {
            isMutual = true;
        } else if (!following) {
            isMutual = false;
        }
    }

    public boolean isFollowedBy() { return isFollowedBy; }
    /**
     * Does not touch the stored isMutual, so a stored true survives even after followedBy becomes
     * false.
     */
    public void setFollowedBy(boolean followedBy) { isFollowedBy = followedBy; }

    /**
     * The stored server flag OR the value derived from both follow directions. So a true is_mutual
     * from JSON counts even when is_followed_by is false.
     */
    public boolean isMutual() { return isMutual || (isFollowing && isFollowedBy); }
    public void setMutual(boolean mutual) { isMutual = mutual; }

    public boolean isFriend() { return isFriend; }
    public void setFriend(boolean friend) { isFriend = friend; }

    public boolean isVirtualPartner() { return isVirtualPartner; }
    public void setVirtualPartner(boolean virtualPartner) { isVirtualPartner = virtualPartner; }

    public String getFollowedAt() { return followedAt; }
    public void setFollowedAt(String followedAt) { this.followedAt = followedAt; }

    /**
     * The order decides the result. For example, not following with currentUserFollowsBack true
     * gives ACTION_FOLLOW_BACK. Following and a friend gives ACTION_MESSAGE even if mutual.
     * Following, not a friend, but mutual gives ACTION_MUTUAL. Otherwise the result is
     * ACTION_FOLLOWED. isFriend is ignored while not following, and the parameter is used instead
     * of the isFollowedBy field.
     */
    public int resolveAction(boolean currentUserFollowsBack) {
        if (!isFollowing) {
            return currentUserFollowsBack ? ACTION_FOLLOW_BACK : ACTION_FOLLOW;
        }
        if (isFriend) return ACTION_MESSAGE;
        if (isMutual()) return ACTION_MUTUAL;
        return ACTION_FOLLOWED;
    }
}
