/*
 * Holds how much affinity each chat action adds, one int per action or message kind, parsed by
 * Gson from the object that ConfigBean reads under the chat_config key.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatConfigBean implements Serializable {
    @SerializedName("add_friend_affinity")
    private int addFriendAffinity;//添加好友增加好感
    @SerializedName("hd_msg_affinity")
    private int hdMsgAffinity;//高清图增加好感
    @SerializedName("img_msg_affinity")
    private int imgMsgAffinity;//	普通图增加好感
    /**
     * Filled from video_msg_affinity like its neighbours; any key absent from the JSON leaves its
     * field at 0, which reads the same as a configured zero.
     */
    @SerializedName("video_msg_affinity")
    private int videoMsgAffinity;
    @SerializedName("voice_msg_affinity")
    private int voiceMsgAffinity;//语音增加好感

    public int getAddFriendAffinity() {
        return addFriendAffinity;
    }

    public int getHdMsgAffinity() {
        return hdMsgAffinity;
    }

    public int getImgMsgAffinity() {
        return imgMsgAffinity;
    }

    public int getVideoMsgAffinity() {
        return videoMsgAffinity;
    }

    public int getVoiceMsgAffinity() {
        return voiceMsgAffinity;
    }

    /**
     * Setters store the value as given, including zero or negative amounts.
     */
    public void setAddFriendAffinity(int addFriendAffinity) {
        this.addFriendAffinity = addFriendAffinity;
    }

    public void setHdMsgAffinity(int hdMsgAffinity) {
        this.hdMsgAffinity = hdMsgAffinity;
    }

    public void setImgMsgAffinity(int imgMsgAffinity) {
        this.imgMsgAffinity = imgMsgAffinity;
    }

    public void setVideoMsgAffinity(int videoMsgAffinity) {
        this.videoMsgAffinity = videoMsgAffinity;
    }

    public void setVoiceMsgAffinity(int voiceMsgAffinity) {
        this.voiceMsgAffinity = voiceMsgAffinity;
    }
}
