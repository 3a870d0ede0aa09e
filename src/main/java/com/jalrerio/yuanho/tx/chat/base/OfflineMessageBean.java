/*
 * Holds only constants. toString prints them with sender, nickname, faceUrl and content always
 * null and sendTime always 0, since no instance fields exist.
 */
package com.jalrerio.yuanho.tx.chat.base;

public class OfflineMessageBean {
    public static final int VERSION = 1;
    public static final String CHAT_TYPE_PRIVATE = "0";

    public static final int ACTION_MESSAGE = 1;

    @Override
    public final String toString() {
        return "OfflineMessageBean{" +
                "version=" + VERSION  +
                ", chatType='" + CHAT_TYPE_PRIVATE + '\'' +
                ", action=" + ACTION_MESSAGE +
                ", sender=" + null +
                ", nickname=" + null +
                ", faceUrl=" + null +
                ", content=" + null +
                ", sendTime=" + 0 +
                '}';
    }

}
