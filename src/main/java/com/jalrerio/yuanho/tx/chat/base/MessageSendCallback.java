package com.jalrerio.yuanho.tx.chat.base;

import com.jalrerio.yuanho.tx.IUIKitCallBack;
import com.jalrerio.yuanho.util.ToastUtils;

/**
 * Result of sending a message from the chat layout: the list follows a sent message to its end;
 * a failure is told.
 */
public final class MessageSendCallback implements IUIKitCallBack {
    public final AbsChatLayout chatLayout;

    public MessageSendCallback(AbsChatLayout chatLayout) {
        this.chatLayout = chatLayout;
    }

    @Override
    public final void onSuccess(Object data) {
        chatLayout.post(new VoiceRecordUiRunnable(this, 5));
    }

    @Override
    public final void onError(String module, int errCode, String errMsg) {
        ToastUtils.show2(errMsg, 0);
    }
}
