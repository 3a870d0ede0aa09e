/*
 * Click handler for the multi-select action bar, with actionType choosing the action: 0 leaves
 * multi-select, 1 forwards the selected messages, and any other value deletes them through the
 * chat manager. Forward and delete first read the adapter's selection; when it is null or empty
 * they only show a toast and stay in multi-select.
 */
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

    public SelectionActionListener(ChatLayout layout, int type) {
        actionType = type;
        chatLayout = layout;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                chatLayout.exitMultiSelect();
                return;
            case 1:
                ArrayList selected = chatLayout.messageAdapter.getSelectedMessages();
                if (selected == null || selected.isEmpty()) {
                    ToastUtils.showText(chatLayout.getContext().getString(R.string.label_chat_select_msg_tip), 0);
                    return;
                }
                // Forwarding needs an Activity. When the view's context is not one, the click does
                // nothing and the selection is kept.
                Activity activity = chatLayout.getContext() instanceof Activity ? (Activity) chatLayout.getContext() : null;
                if (activity != null) {
                    ChatMessageActionHelper.forwardMessages(activity, selected, true);
                    chatLayout.exitMultiSelect();
                    return;
                }
                return;
            default:
                ArrayList toDelete = chatLayout.messageAdapter.getSelectedMessages();
                if (toDelete == null || toDelete.isEmpty()) {
                    ToastUtils.showText(chatLayout.getContext().getString(R.string.label_chat_select_msg_tip), 0);
                    return;
                } else {
                    // Multi-select is left only after deleteMessages returns.
                    chatLayout.getChatManager().deleteMessages(toDelete);
                    chatLayout.exitMultiSelect();
                    return;
                }
        }
    }
}
