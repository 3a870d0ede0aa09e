/*
 * Handles two kinds of taps on a message row, chosen by the action code. Action 0 flips the row's
 * multi-select state in the adapter map and on the checkbox. Any other action gathers the
 * message's reply thread from the adapter's loaded data and publishes it through the static
 * MessageReplyListHolder.replyMessages. It then flags any open chat screen and starts
 * MessageReplyListActivity.
 */
package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.tx.chat.MessageReplyListHolder;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageListAdapter;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.message.MessageReplyListActivity;
import com.jalrerio.yuanho.ui.message.PlpChatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ReplyClickListener implements View.OnClickListener {
    public final int action;
    public final MessageContentHolder holder;
    public final MessageInfoBean bean;

    public ReplyClickListener(MessageContentHolder messageContentHolder, MessageInfoBean messageInfoBean, int action) {
        this.action = action;
        this.holder = messageContentHolder;
        this.bean = messageInfoBean;
    }

    @Override
    public final void onClick(View v) {
        // action==0 为多选勾选逻辑；其余为气泡内"查看回复"
        if (action == 0) {
            // The new state is the opposite of what the adapter reports for this id, so each tap
            // toggles it.
            boolean checked = !holder.adapter.isSelected(bean.getId());
            MessageListAdapter adapter = holder.adapter;
            String selectId = bean.getId();
            HashMap selectedMap = adapter.selectedMap;
            if (selectedMap != null) {
                selectedMap.put(selectId, checked);
            }
            // The checkbox is updated even when the map is null. If a CheckedChangeListener is
            // attached to it, that listener writes the same value into the map again.
            holder.selectCheckBox.setChecked(checked);
        } else {
            List<MessageInfoBean> messageInfoBeans = this.holder.adapter.dataSource;
            String id = this.bean.getId();
            ArrayList<MessageInfoBean> replyMessages = new ArrayList<>();
            // Only messages already in the adapter's dataSource are searched. A null source or an
            // empty id leaves the list empty, yet the reply screen still opens.
            if (messageInfoBeans != null && !TextUtils.isEmpty(id)) {
                List<MessageInfoBean> replyList = new ArrayList<>();
                MessageInfoBean rootMessage = null;
                for (MessageInfoBean msg : messageInfoBeans) {
                    if (msg == null) {
                        continue;
                    }
                    // The message with the same id becomes the root. Replies are kept only when
                    // they have reply mode 2, point to this id as their reply root and have a
                    // message type other than 256.
                    if (id.equals(msg.getId())) {
                        rootMessage = msg;
                    } else if (msg.getReplyMode() == 2 && id.equals(msg.getReplyRootId()) && msg.getMsgType() != MessageInfoBean.MSG_TYPE_TIPS) {
                        replyList.add(msg);
                    }
                }
                if (rootMessage != null) {
                    replyMessages.add(rootMessage);
                }
                // The replies are sorted oldest first and placed after the root. If data holds A
                // (id "a"), a reply B with mode 2 and root "a", and C with mode 1, the result is
                // [A, B]. Without the root loaded, the list holds only the replies.
                Collections.sort(replyList, (a, b) -> Long.compare(a.getMsgTime(), b.getMsgTime()));
                replyMessages.addAll(replyList);
            }

            this.bean.getId();

            // 将回复消息存入静态变量
            MessageReplyListHolder.replyMessages = replyMessages;
            // Each chat screen that is alive gets markSkipReloadOnNextResume before the reply
            // screen opens. The static list has already been set by this point.
            ChatActivity chatActivity = ChatActivity.mActivity;
            if (chatActivity != null) {
                chatActivity.markSkipReloadOnNextResume();
            }
            PlpChatActivity plpChatActivity = PlpChatActivity.mActivity;
            if (plpChatActivity != null) {
                plpChatActivity.markSkipReloadOnNextResume();
            }
            Context context = this.holder.rootView.getContext();
            Intent intent = new Intent(context, MessageReplyListActivity.class);
            context.startActivity(intent);
        }
    }
}
