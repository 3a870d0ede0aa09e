/*
 * Drives a two-step confirmation for a conversation row. Kind 2 opens a message dialog whose
 * confirm action is a new listener of kind 1 (block list), and kind 3 or any higher kind opens one
 * whose confirm action is kind 0 (delete); the dialog is kept in the adapter's dialog field. Kinds
 * 0 and 1 dismiss that dialog and call the Tencent IM SDK, handing the result to
 * DeleteConversationCallback or AddToBlackListCallback with the same adapter and position.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.ConversationBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;

public final class ConversationMenuListener implements View.OnClickListener {
    public final int kind;
    public final ConversationAdapter adapter;
    public final ConversationBean conversation;
    public final int position;

    public ConversationMenuListener(ConversationAdapter adapter, ConversationBean conversation, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.conversation = conversation;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // The dialog is dismissed without a null check, so adapter.dialog must hold the
                // dialog that kind 2 or 3 opened.
                adapter.dialog.dismiss();
                String id = conversation.getConversationID();
                // An empty conversation id skips the delete call; the dialog still closes.
                if (!TextUtils.isEmpty(id)) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(id);
                    V2TIMManager.getConversationManager().deleteConversationList(list, false, new DeleteConversationCallback(adapter, position));
                }
                return;
            }
            case 1: {
                adapter.dialog.dismiss();
                String id = conversation.getId();
                String cid = conversation.getConversationID();
                ArrayList<String> userIds = new ArrayList<>();
                userIds.add(id);
                // The peer's user id goes on the block list, while the conversation id travels to
                // the callback together with the position.
                V2TIMManager.getFriendshipManager().addToBlackList(userIds, new AddToBlackListCallback(adapter, cid, position));
                return;
            }
            case 2: {
                Context ctx = adapter.context;
                // The nested listener reuses the same conversation and position, so confirming
                // acts on the row that opened the dialog.
                adapter.dialog = DialogUtils.showMessageDialog(ctx, ctx.getString(R.string.label_friend_black_tip), new ConversationMenuListener(adapter, conversation, position, 1));
                return;
            }
            default: {
                Context ctx = adapter.context;
                adapter.dialog = DialogUtils.showMessageDialog(ctx, ctx.getString(R.string.label_msg_delete_hh_tip), new ConversationMenuListener(adapter, conversation, position, 0));
                return;
            }
        }
    }
}
