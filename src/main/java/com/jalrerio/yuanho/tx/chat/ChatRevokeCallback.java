/*
 * SDK callback for a revoke request. On failure it toasts the failure label. On success it marks
 * the message revoked by id through the layout manager's chat provider, or directly on the bean
 * when no manager or provider exists.
 */
package com.jalrerio.yuanho.tx.chat;

import android.app.Activity;
import android.widget.Toast;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.chat.base.ChatProvider;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMCallback;

class ChatRevokeCallback implements V2TIMCallback {
    public final ChatLayout layout;
    public final MessageInfoBean bean;
    public final Activity activity;

    public ChatRevokeCallback(ChatLayout layout, MessageInfoBean bean, Activity activity) {
        this.layout = layout;
        this.bean = bean;
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String desc) {
        // For example, desc timeout yields the label followed by ": timeout". A null desc yields
        // the label alone.
        ToastUtils.show2(activity.getString(R.string.label_chat_revoke_fail)
                + (desc == null ? "" : ": " + desc), Toast.LENGTH_SHORT);
    }

    @Override
    public final void onSuccess() {
        ChatProvider provider = null;
        if (layout.getChatManager() != null) {
            provider = layout.getChatManager().chatProvider;
        }
        if (provider != null) {
            provider.revokeMessageById(bean.getId());
        } else {
            ChatProvider.markRevoked(bean);
        }
    }
}
