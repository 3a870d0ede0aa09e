package com.jalrerio.yuanho.tx.chat.base;

import com.jalrerio.yuanho.tx.chat.ChatLayout;
import com.jalrerio.yuanho.tx.chat.layout.input.InputLayout;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageLayout;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;

public final class ChatLayoutListener implements InputLayout.MessageHandler, MessageLayout.OnEmptySpaceClickListener {

    public final AbsChatLayout chatLayout;

    /**
     * The ChatLayout is kept as an AbsChatLayout.
     */
    public ChatLayoutListener(ChatLayout layout) {
        chatLayout = layout;
    }

    @Override
    public void closeInputPanel() {
        chatLayout.getInputLayout().hideSoftInput();
    }

    @Override
    public void resendMessage(MessageInfoBean message) {
        // A resend goes through the normal send path with false, and a MessageSendCallback bound to
        // the same layout is the callback.
        chatLayout.getChatManager().sendMessage(message, false, new MessageSendCallback(chatLayout));
    }
}
