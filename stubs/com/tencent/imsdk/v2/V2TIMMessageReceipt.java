// Stands in for the Tencent IM SDK (in memory).
package com.tencent.imsdk.v2;

/** A C2C read receipt: userID has read every message up to timestamp (seconds). */
public class V2TIMMessageReceipt {
    final String userID;
    final long timestamp;

    V2TIMMessageReceipt(String userID, long timestamp) {
        this.userID = userID;
        this.timestamp = timestamp;
    }

    public String getUserID() {
        return userID;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
