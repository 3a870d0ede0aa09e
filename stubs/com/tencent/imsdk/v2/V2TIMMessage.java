// Stands in for the Tencent IM SDK (in memory).
package com.tencent.imsdk.v2;

import java.io.Serializable;
import java.util.UUID;

/**
 * One C2C message as one account holds it: the sender and the receiver each keep their own copy
 * with the same msgID, so read marks and local data stay with their owner.
 */
public class V2TIMMessage implements Serializable {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_MERGER = 10;
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    String msgID = UUID.randomUUID().toString();
    /** The account whose copy this is; null until the message is sent. */
    String owner;
    String sender;
    String receiver;
    String nickName;
    String faceUrl;
    /**
     * Set from the device clock when the message is created and again when it is sent, whereas the
     * SDK stamps messages with the server's time.
     */
    long timestamp = System.currentTimeMillis() / 1000;
    long seq;
    int status = V2TIM_MSG_STATUS_SENDING;
    final int elemType;
    final V2TIMElem elem;
    String cloudCustomData;
    int localCustomInt;
    boolean read;
    boolean peerRead;
    boolean excludedFromUnreadCount;
    boolean excludedFromLastMessage;

    V2TIMMessage(int elemType, V2TIMElem elem) {
        this.elemType = elemType;
        this.elem = elem;
    }

    /** The same message held by another account. */
    V2TIMMessage copyFor(String newOwner) {
        V2TIMMessage c = new V2TIMMessage(elemType, elem);
        c.msgID = msgID;
        c.owner = newOwner;
        c.sender = sender;
        c.receiver = receiver;
        c.nickName = nickName;
        c.faceUrl = faceUrl;
        c.timestamp = timestamp;
        c.seq = seq;
        c.status = status;
        c.cloudCustomData = cloudCustomData;
        c.excludedFromUnreadCount = excludedFromUnreadCount;
        c.excludedFromLastMessage = excludedFromLastMessage;
        return c;
    }

    public String getMsgID() {
        return msgID;
    }

    /** Seconds. */
    public long getTimestamp() {
        return timestamp;
    }

    public long getSeq() {
        return seq;
    }

    public String getSender() {
        return sender;
    }

    /** The other side of the C2C conversation. */
    public String getUserID() {
        return isSelf() ? receiver : sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** The remark that the holder gave the sender. */
    public String getFriendRemark() {
        synchronized (V2TIMManager.LOCK) {
            return isSelf() ? null : V2TIMFriendshipManager.remark(owner, sender);
        }
    }

    public boolean isSelf() {
        return owner == null || owner.equals(sender);
    }

    public boolean isRead() {
        return isSelf() || read;
    }

    public boolean isPeerRead() {
        return peerRead;
    }

    public int getStatus() {
        return status;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return elemType == V2TIM_ELEM_TYPE_TEXT ? (V2TIMTextElem) elem : null;
    }

    public V2TIMCustomElem getCustomElem() {
        return elemType == V2TIM_ELEM_TYPE_CUSTOM ? (V2TIMCustomElem) elem : null;
    }

    public V2TIMImageElem getImageElem() {
        return elemType == V2TIM_ELEM_TYPE_IMAGE ? (V2TIMImageElem) elem : null;
    }

    public V2TIMSoundElem getSoundElem() {
        return elemType == V2TIM_ELEM_TYPE_SOUND ? (V2TIMSoundElem) elem : null;
    }

    public V2TIMVideoElem getVideoElem() {
        return elemType == V2TIM_ELEM_TYPE_VIDEO ? (V2TIMVideoElem) elem : null;
    }

    public V2TIMMergerElem getMergerElem() {
        return elemType == V2TIM_ELEM_TYPE_MERGER ? (V2TIMMergerElem) elem : null;
    }

    /** Travels with the message to the receiver. */
    public String getCloudCustomData() {
        return cloudCustomData;
    }

    public void setCloudCustomData(String data) {
        cloudCustomData = data;
    }

    public int getLocalCustomInt() {
        return localCustomInt;
    }

    public void setLocalCustomInt(int value) {
        localCustomInt = value;
    }

    public void setExcludedFromUnreadCount(boolean excluded) {
        excludedFromUnreadCount = excluded;
    }

    public void setExcludedFromLastMessage(boolean excluded) {
        excludedFromLastMessage = excluded;
    }
}
