// Stands in for the Tencent IM SDK (in memory).
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMFriendInfo implements Serializable {
    public static final int V2TIM_FRIEND_TYPE_SINGLE = 1;
    public static final int V2TIM_FRIEND_TYPE_BOTH = 2;

    String userID;
    String friendRemark;
    long friendAddTime;
    V2TIMUserFullInfo userProfile;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    /** Seconds; for a blacklist entry, when it was blacklisted. */
    public long getFriendAddTime() {
        return friendAddTime;
    }

    public V2TIMUserFullInfo getUserProfile() {
        return userProfile;
    }

    /** A copy with the user's current profile. */
    V2TIMFriendInfo snapshot() {
        V2TIMFriendInfo c = new V2TIMFriendInfo();
        c.userID = userID;
        c.friendRemark = friendRemark;
        c.friendAddTime = friendAddTime;
        c.userProfile = V2TIMManager.profile(userID).copy();
        return c;
    }
}
