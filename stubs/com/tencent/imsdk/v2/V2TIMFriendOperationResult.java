// Stands in for the Tencent IM SDK (in memory).
package com.tencent.imsdk.v2;

public class V2TIMFriendOperationResult {
    final String userID;
    final int resultCode;
    final String resultInfo;

    V2TIMFriendOperationResult(String userID, int resultCode, String resultInfo) {
        this.userID = userID;
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
    }

    public String getUserID() {
        return userID;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
