/*
 * Each converter fills this instance in place and returns it, so a call can chain onto a new bean.
 * Both converters copy the user id into id and idnum, and they set friend and friendRequest to
 * opposite values. friendApplication is transient, so after a bean is serialized and restored
 * getFriendApplication returns null while the other fields survive.
 */
package com.jalrerio.yuanho.ui.bean;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.io.Serializable;

/**
 * A row of the contact and blacklist screens, built from an IM friend (covertTIMFriend) or from an
 * incoming friend application (covertFriendApplication). id is the IM user id. target is the name
 * a row shows: the friend remark, else the nickname, else the id. Level, level effect and online
 * state are filled in afterwards by the screens.
 */
public class ContactBean implements Serializable {

    private String id;
    private String idnum;
    private String nickname;
    private String avatarurl;
    private String remark;
    private String target;
    private int level;
    private int hideLevelEffect;
    /**
     * Boxed, so unlike level it reads null until set; this class has no setter for it.
     */
    private Integer vipTier;
    private boolean online;
    private boolean friend;
    private boolean friendRequest;
    private boolean blackList;
    /** Seconds since the epoch. */
    private long blackTime;
    private transient V2TIMFriendApplication friendApplication;

    /**
     * A null profile leaves nickname and avatarurl untouched, which is null on a fresh bean, so
     * target then comes from the remark or the id.
     */
    public ContactBean covertTIMFriend(V2TIMFriendInfo friendInfo) {
        id = friendInfo.getUserID();
        idnum = id;
        remark = friendInfo.getFriendRemark();
        V2TIMUserFullInfo profile = friendInfo.getUserProfile();
        if (profile != null) {
            nickname = profile.getNickName();
            avatarurl = profile.getFaceUrl();
        }
        friend = true;
        friendRequest = false;
        // For example, remark "" and nickname "Sky" give target "Sky"; a null remark and a null
        // nickname give the user id.
        target = !TextUtils.isEmpty(remark) ? remark : !TextUtils.isEmpty(nickname) ? nickname : id;
        return this;
    }

    /**
     * remark is not touched, so a bean reused after covertTIMFriend keeps its old remark, though
     * target here ignores it and uses the nickname, else the id.
     */
    public ContactBean covertFriendApplication(V2TIMFriendApplication application) {
        friendApplication = application;
        id = application.getUserID();
        idnum = id;
        nickname = application.getNickname();
        avatarurl = application.getFaceUrl();
        friend = false;
        friendRequest = true;
        target = !TextUtils.isEmpty(nickname) ? nickname : id;
        return this;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public long getBlackTime() {
        return blackTime;
    }

    /**
     * Non-null only on a bean built by covertFriendApplication with a non-null application, and
     * only until it is serialized.
     */
    public V2TIMFriendApplication getFriendApplication() {
        return friendApplication;
    }

    public int getHideLevelEffect() {
        return hideLevelEffect;
    }

    public String getId() {
        return id;
    }

    public String getIdnum() {
        return idnum;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemark() {
        return remark;
    }

    public String getTarget() {
        return target;
    }

    public Integer getVipTier() {
        return vipTier;
    }

    public boolean isFriend() {
        return friend;
    }

    public boolean isFriendRequest() {
        return friendRequest;
    }

    public boolean isOnline() {
        return online;
    }

    public void setBlackList(boolean blackList) {
        this.blackList = blackList;
    }

    public void setBlackTime(long blackTime) {
        this.blackTime = blackTime;
    }

    public void setHideLevelEffect(int hideLevelEffect) {
        this.hideLevelEffect = hideLevelEffect;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
