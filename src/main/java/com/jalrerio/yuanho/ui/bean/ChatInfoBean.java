/*
 * Bundles what is needed to open a conversation: whether it is a one-to-one or group chat, its id,
 * display name, avatar, text, an optional IM SDK message to locate, and the group @-mention
 * entries. Values are filled one by one through the setters; with no Gson annotations, any JSON
 * mapping would use the Java field names, including the capitalised Content.
 */
package com.jalrerio.yuanho.ui.bean;

import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;
import java.util.List;

public class ChatInfoBean implements Serializable {

    /**
     * 类型 1单聊 2群聊
     **/
    private int type = 1;

    /**
     * 聊天id
     **/
    private String id;

    /**
     * 聊天名
     **/
    private String chatName;

    /**
     * 聊天头像
     **/
    private String avatar;

    /**
     * 内容
     **/
    private String Content;


    /**
     * V2TIMMessage ,包含seq、timestamp、sender 等基本信息、以及消息类型元素实例，请把这里的消息，理解成用户消息面板上的一条消息，而不仅仅只是消息元素。
     **/
    private V2TIMMessage mLocateTimMessage;

    /**
     * @人信息列表
     **/
    private List<V2TIMGroupAtInfo> atInfoList;

    /**
     * Fixed at 1 so serialized copies keep loading after recompiles; changing it makes previously
     * serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;


    public List<V2TIMGroupAtInfo> getAtInfoList() {
        return atInfoList;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChatName() {
        return chatName;
    }

    public String getContent() {
        return Content;
    }

    public String getId() {
        return id;
    }

    public V2TIMMessage getLocateTimMessage() {
        return mLocateTimMessage;
    }

    /**
     * Returns 1 until setType is called; the setter accepts any int, not only 1 or 2.
     */
    public int getType() {
        return type;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this bean.
     */
    public void setAtInfoList(List<V2TIMGroupAtInfo> atInfoList) {
        this.atInfoList = atInfoList;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocateTimMessage(V2TIMMessage locateTimMessage) {
        mLocateTimMessage = locateTimMessage;
    }

    public void setType(int type) {
        this.type = type;
    }
}
