package com.jalrerio.yuanho.tx.chat.interfaces;

import com.jalrerio.yuanho.ui.bean.ChatInfoBean;

/**
 * A chat panel: the message list and input of one conversation.
 */
public interface IChatLayout {
    ChatInfoBean getChatInfo();
}
