package com.jalrerio.yuanho.tx.chat.base;

import android.app.Activity;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.chat.ChatLayout;
import com.jalrerio.yuanho.tx.chat.ChatMessageActionHelper;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.ArrayList;

public final class SelectionActionListener implements View.OnClickListener {

    public final int actionType;
    public final ChatLayout chatLayout;

    /**
     * Action type 0 exits multi-select, 1 forwards, and any other value deletes.
     */
    public SelectionActionListener(ChatLayout chatLayout2, int i) {
        actionType = i;
        chatLayout = chatLayout2;
    }

    @Override
    public final void onClick(View view) {
        int action = this.actionType;
        ChatLayout chatLayout2 = this.chatLayout;
        switch (action) {
            case 0:
                chatLayout2.exitMultiSelect();
                return;
            case 1:
                ArrayList selected = chatLayout2.messageAdapter.getSelectedMessages();
                // With nothing selected, a tip is shown and multi-select stays open.
                if (selected == null || selected.isEmpty()) {
                    ToastUtils.showText(chatLayout2.getContext().getString(R.string.label_chat_select_msg_tip), 0);
                    return;
                }
                // Forwarding needs an Activity context. Otherwise nothing is forwarded and
                // multi-select stays open.
                Activity activity = chatLayout2.getContext() instanceof Activity ? (Activity) chatLayout2.getContext() : null;
                if (activity != null) {
                    ChatMessageActionHelper.forwardMessages(activity, selected, true);
                    chatLayout2.exitMultiSelect();
                    return;
                }
                return;
            default:
                ArrayList toDelete = chatLayout2.messageAdapter.getSelectedMessages();
                if (toDelete == null || toDelete.isEmpty()) {
                    ToastUtils.showText(chatLayout2.getContext().getString(R.string.label_chat_select_msg_tip), 0);
                    return;
                } else {
                    // Multi-select is exited only after the delete is handed to the chat manager.
                    chatLayout2.getChatManager().deleteMessages(toDelete);
                    chatLayout2.exitMultiSelect();
                    return;
                }
        }
    }
}
