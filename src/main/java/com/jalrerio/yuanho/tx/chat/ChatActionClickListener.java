/*
 * Click handler for message popup actions that always runs the shared CleanupTask first and then
 * acts on the ChatLayout by mode. Modes 0 and 1 pass the message to the input layout as a
 * reference, with the flag false or true. Any other mode switches the message adapter into
 * selection mode and pre-selects the tapped message by id. It then shows the multi-select bar,
 * hides the input, and wires the bar's cancel, forward and delete views to SelectionActionListener
 * modes 0, 1 and 2.
 */
package com.jalrerio.yuanho.tx.chat;

import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.base.CleanupTask;
import com.jalrerio.yuanho.tx.chat.base.SelectionActionListener;
import com.jalrerio.yuanho.tx.chat.layout.input.InputLayout;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageListAdapter;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;

import java.util.HashMap;

public final class ChatActionClickListener implements View.OnClickListener {
    public final int mode;
    public final CleanupTask action;
    public final ChatLayout chatLayout;
    public final MessageInfoBean bean;

    public ChatActionClickListener(CleanupTask action, ChatLayout chatLayout, MessageInfoBean bean, int mode) {
        this.mode = mode;
        this.action = action;
        this.chatLayout = chatLayout;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
        case 0:
            action.run();
            InputLayout inputLx = chatLayout.getInputLayout();
            if (inputLx != null) {
                inputLx.setReferenceMessage(bean, false);
            }
            break;
        case 1:
            action.run();
            InputLayout inputLx1 = chatLayout.getInputLayout();
            if (inputLx1 != null) {
                inputLx1.setReferenceMessage(bean, true);
            }
            break;
        case 2:
        default:
			action.run();
			// The adapter is taken from the message list once and cached on the layout, so later
			// selections reuse it.
			if (chatLayout.messageAdapter == null) {
				chatLayout.messageAdapter = (MessageListAdapter) chatLayout.getMessageLayout().getAdapter();
			}
			MessageListAdapter adapter = chatLayout.messageAdapter;
			if (adapter != null) {
				adapter.selectionMode = true;
				if (bean != null && !TextUtils.isEmpty(bean.getId())) {
					// Keys are message ids. A null message or empty id leaves nothing
					// pre-selected, but selection mode still starts.
					HashMap selectedMap = chatLayout.messageAdapter.selectedMap;
					if (selectedMap != null) {
						selectedMap.put(bean.getId(), Boolean.TRUE);
					}
				}
				// Refreshes every row so it reflects the new selectionMode and selected map.
				chatLayout.messageAdapter.notifyDataSetChanged();
				if (chatLayout.multiSelectBar != null) {
					chatLayout.multiSelectBar.setVisibility(View.VISIBLE);
				}
				// The input row is hidden and its soft keyboard dismissed while the multi-select
				// bar takes its place.
				if (chatLayout.getInputLayout() != null) {
					chatLayout.getInputLayout().setVisibility(View.GONE);
					chatLayout.getInputLayout().hideSoftInput();
				}
				if (chatLayout.multiCancelView != null) {
					chatLayout.multiCancelView.setOnClickListener(new SelectionActionListener(chatLayout, 0));
				}
				if (chatLayout.multiForwardView != null) {
					chatLayout.multiForwardView.setOnClickListener(new SelectionActionListener(chatLayout, 1));
				}
				if (chatLayout.multiDeleteView != null) {
					chatLayout.multiDeleteView.setOnClickListener(new SelectionActionListener(chatLayout, 2));
				}
			}
            break;
        }
    }
}
