// Stands in for the Tencent IM SDK (in memory).
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMFriendApplicationResult {
    final long unreadCount;
    final List<V2TIMFriendApplication> list;

    V2TIMFriendApplicationResult(long unreadCount, List<V2TIMFriendApplication> list) {
        this.unreadCount = unreadCount;
        this.list = list;
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    public List<V2TIMFriendApplication> getFriendApplicationList() {
        return list;
    }
}
