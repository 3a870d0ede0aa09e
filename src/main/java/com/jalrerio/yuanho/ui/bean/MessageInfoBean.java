/*
 * Wraps one instant-messaging SDK message for the chat UI. It pairs the V2TIMMessage with the
 * fields the list shows: type and status codes, sender, time, media path or Uri with image size,
 * merged-message title and abstracts, gift data, reply details and read flags. Most fields are
 * plain state that callers set and read. Only checkEquals, getCustomInt, setCustomInt and remove
 * reach into the wrapped message, so setTimMessage must come first for them to act.
 */
package com.jalrerio.yuanho.ui.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.jalrerio.yuanho.tx.IBaseInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class MessageInfoBean implements Serializable, IBaseInfo {
    /**
     * Codes for msgType. MSG_TYPE_CUSTOM_GIFT and MSG_TYPE_CUSTOM_IMG are distinct values, so an
     * equality test against MSG_TYPE_CUSTOM does not match them.
     */
    public static final int MSG_TYPE_TEXT = 0x00000000;
    public static final int MSG_TYPE_MIME = 0x00000001;
    public static final int MSG_TYPE_IMAGE = 0x00000020;
    public static final int MSG_TYPE_AUDIO = 0x00000030;
    public static final int MSG_TYPE_CUSTOM_FACE = 0x00000070;
    public static final int MSG_TYPE_VIDEO = 0x00000040;
    public static final int MSG_TYPE_CUSTOM = 0x00000080;
    public static final int MSG_TYPE_MERGER = 0x00000090;
    public static final int MSG_TYPE_TIPS = 0x00000100;

    public static final int MSG_TYPE_CUSTOM_GIFT = 0x00000082;
    public static final int MSG_TYPE_CUSTOM_IMG = 0x00000083;

    /**
     * Codes for status, which starts at MSG_STATUS_NORMAL.
     */
    public static final int MSG_STATUS_NORMAL = 0;
    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;
    public static final int MSG_STATUS_DOWNLOADED = 6;
    public static final int MSG_STATUS_UN_DOWNLOAD = 5;


    private int msgType;
    private int type;
    private String fromUser;
    private long msgTime;
    private boolean self;
    private String dataPath;
    /**
     * Each instance gets a fresh random UUID, so two beans built for the same SDK message have
     * different ids until setId overwrites one. checkEquals does not use this field.
     */
    private String id = UUID.randomUUID().toString();
    private boolean group;
    private String groupNameCard;
    private int status = MSG_STATUS_NORMAL;
    private boolean read;
    private boolean burnAfterRead;
    /**
     * dataPath and dataUri are kept separately; setting one does not fill the other.
     */
    private Uri dataUri;
    private int imgWidth;
    private int imgHeight;
    /**
     * Both getIsIgnoreShow and isIgnoreShow return this flag.
     */
    private boolean isIgnoreShow = false;
    /**
     * Title and abstract lines for a merged message; null until set.
     */
    private List<String> mergerAbstractList;
    private String mergerTitle;
    private String giftId;
    private String giftUrl;
    /**
     * An untyped slot, so callers must know what they stored and cast it back.
     */
    private Object extra;
    private int downloadStatus;
    /**
     * Details of the message being replied to: its type, id, sender, abstract, sequence, root id
     * and time. These are only stored here, and hasMessageReply is set separately.
     */
    private int replyMessageType;
    private String replyMessageId;
    private String replySender;
    private String replyAbstract;
    private long replyMessageSequence;
    private String replyRootId;
    private long replyMessageTime;
    private String revokedOriginText;
    private int replyMode;
    private boolean hasMessageReply;
    private int linkWay;
    private String hdMsgType;
    private String like;
    private boolean peerRead;
    /**
     * Null until setTimMessage is called; the custom-int and remove methods check for that.
     */
    private V2TIMMessage timMessage;

    /**
     * Compares against the SDK message's id, not the local id field. A null or empty uuid returns
     * false before the wrapped message is touched.
     */
    public boolean checkEquals(String uuid) {
        if(TextUtils.isEmpty(uuid)){
            return false;
        }
        return timMessage.getMsgID().equals(uuid);
    }

    public boolean getIsIgnoreShow() {
        return isIgnoreShow;
    }

    /**
     * Reads the SDK message's local custom integer. It returns 0 when no message is wrapped, which
     * looks the same as a stored 0.
     */
    public int getCustomInt() {
        if (timMessage == null) {
            return 0;
        }
        return timMessage.getLocalCustomInt();
    }

    public String getDataPath() {
        return dataPath;
    }

    public Uri getDataUri() {
        return dataUri;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public Object getExtra() {
        return extra;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getGroupNameCard() {
        return groupNameCard;
    }

    public String getHdMsgType() {
        return hdMsgType;
    }

    public String getId() {
        return id;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public String getLike() {
        return like;
    }

    public int getLinkWay() {
        return linkWay;
    }

    public List<String> getMergerAbstractList() {
        return mergerAbstractList;
    }

    public String getMergerTitle() {
        return mergerTitle;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getReplyAbstract() {
        return replyAbstract;
    }

    public String getReplyMessageId() {
        return replyMessageId;
    }

    public long getReplyMessageSequence() {
        return replyMessageSequence;
    }

    public long getReplyMessageTime() {
        return replyMessageTime;
    }

    public int getReplyMessageType() {
        return replyMessageType;
    }

    public int getReplyMode() {
        return replyMode;
    }

    public String getReplyRootId() {
        return replyRootId;
    }

    public String getReplySender() {
        return replySender;
    }

    public String getRevokedOriginText() {
        return revokedOriginText;
    }

    public int getStatus() {
        return status;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public int getType() {
        return type;
    }

    public boolean isBurnAfterRead() {
        return burnAfterRead;
    }

    public boolean isGroup() {
        return group;
    }

    public boolean isHasMessageReply() {
        return hasMessageReply;
    }

    public boolean isIgnoreShow() {
        return isIgnoreShow;
    }

    public boolean isPeerRead() {
        return peerRead;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isSelf() {
        return self;
    }

    /**
     * Asks the SDK to delete the message from local storage and returns true as soon as the
     * request is made. The outcome reaches only the empty callback, so true does not mean the
     * deletion succeeded. It returns false only when no message is wrapped.
     */
    public boolean remove() {
        if (timMessage == null) {
            return false;
        }
        V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(timMessage, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        return true;
    }

    public void setBurnAfterRead(boolean burnAfterRead) {
        this.burnAfterRead = burnAfterRead;
    }

    /**
     * Writes through to the SDK message, not to a field here. With no wrapped message the value is
     * dropped, and a later getCustomInt still gives 0.
     */
    public void setCustomInt(int code) {
        if (timMessage == null) {
            return;
        }
        timMessage.setLocalCustomInt(code);
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public void setDataUri(Uri dataUri) {
        this.dataUri = dataUri;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void setGroupNameCard(String groupNameCard) {
        this.groupNameCard = groupNameCard;
    }

    public void setHasMessageReply(boolean hasMessageReply) {
        this.hasMessageReply = hasMessageReply;
    }

    public void setHdMsgType(String hdMsgType) {
        this.hdMsgType = hdMsgType;
    }

    /**
     * Replaces the random UUID set at construction.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIgnoreShow(boolean ignoreShow) {
        isIgnoreShow = ignoreShow;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setLinkWay(int linkWay) {
        this.linkWay = linkWay;
    }

    public void setMergerAbstractList(List<String> mergerAbstractList) {
        this.mergerAbstractList = mergerAbstractList;
    }

    public void setMergerTitle(String mergerTitle) {
        this.mergerTitle = mergerTitle;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    /**
     * Takes one of the MSG_TYPE codes above. Nothing here ties it to the wrapped message.
     */
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPeerRead(boolean peerRead) {
        this.peerRead = peerRead;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setReplyAbstract(String replyAbstract) {
        this.replyAbstract = replyAbstract;
    }

    public void setReplyMessageId(String replyMessageId) {
        this.replyMessageId = replyMessageId;
    }

    public void setReplyMessageSequence(long replyMessageSequence) {
        this.replyMessageSequence = replyMessageSequence;
    }

    public void setReplyMessageTime(long replyMessageTime) {
        this.replyMessageTime = replyMessageTime;
    }

    public void setReplyMessageType(int replyMessageType) {
        this.replyMessageType = replyMessageType;
    }

    public void setReplyMode(int replyMode) {
        this.replyMode = replyMode;
    }

    public void setReplyRootId(String replyRootId) {
        this.replyRootId = replyRootId;
    }

    public void setReplySender(String replySender) {
        this.replySender = replySender;
    }

    public void setRevokedOriginText(String revokedOriginText) {
        this.revokedOriginText = revokedOriginText;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Changing this switches which SDK message checkEquals, the custom-int methods and remove act
     * on.
     */
    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public void setType(int type) {
        this.type = type;
    }
}
