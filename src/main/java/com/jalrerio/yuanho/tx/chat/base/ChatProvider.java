/*
 * Holds a chat's message list and keeps a MessageListAdapter in step with it. Each add, replace,
 * remove or revoke edits messages first and then calls notifyAdapter with an event code and an
 * index or count; the call is dropped when no adapter is set. Messages are matched by getId, and
 * removal and revoke also match the underlying TIM message's getMsgID.
 */
package com.jalrerio.yuanho.tx.chat.base;

import android.content.Intent;
import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.tx.chat.interfaces.IChatProvider;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageListAdapter;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.PreferencesUtils;

import java.util.ArrayList;

/**
 * 对聊天界面的管理
 * 提供对于添加删除聊天数据的方法
 */
public class ChatProvider implements IChatProvider {
    /**
     * 当前会话聊天数据源
     */
    public ArrayList messages;
    public MessageListAdapter adapter;

    /**
     * Null is ignored. The original text is kept only for the sender's own text messages, and only
     * once: on a second call msgType is already tips.
     */
    public static void markRevoked(MessageInfoBean m) {
        if (m == null) return;
        boolean self = m.isSelf();
        // 自己发送的普通消息须在修改 msgType 之前保存原文本
        if (self && m.getMsgType() == MessageInfoBean.MSG_TYPE_TEXT
                && m.getExtra() != null
                && TextUtils.isEmpty(m.getRevokedOriginText())) {
            // This must also come before setExtra below, which overwrites the text with the revoke
            // label.
            m.setRevokedOriginText(String.valueOf(m.getExtra()));
        }
        // 256 表示已撤回的消息
        m.setMsgType(MessageInfoBean.MSG_TYPE_TIPS);
        m.setHasMessageReply(false);
        m.setStatus(MessageInfoBean.MSG_STATUS_NORMAL);
        m.setExtra(FrApplication.instance.getString(self ? R.string.label_chat_revoke_self : R.string.label_chat_revoke_other));
    }

    public interface TypingListener {
    }

    @Override
    public final void setAdapter(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A null message only sends event 1 with 0. An existing id is replaced only when last is true;
     * otherwise the call does nothing. A new message is appended and sent as event 8 with 1.
     */
    public final void addOrReplaceMessage(MessageInfoBean msg, boolean last) {
        ArrayList<MessageInfoBean> messageInfos = messages;
        if (msg == null) {
            notifyAdapter(1, 0);
            return;
        }

        //如果消息已存在，则替换消息
        int index = indexOfMessage(msg);
        if (index >= 0) {
            if (last) {
                messageInfos.set(index, msg);
                notifyAdapter(0, 1);
            }
        } else {
            messageInfos.add(msg);
            notifyAdapter(8, 1);
            String gift = msg.getGiftUrl();
            // Fires only for newly appended messages that have a gift URL and a sender that is set
            // and differs from the stored userId.
            if (!TextUtils.isEmpty(gift) && msg.getFromUser() != null && !msg.getFromUser().equals(PreferencesUtils.getString("userId", ""))) {
                Intent it = new Intent("gift_dh");
                it.putExtra("giftUrl", gift);
                FrApplication.instance.sendBroadcast(it);
            }
        }
    }

    /**
     * Skips entries whose id is already in messages, checking against the stored list only.
     * History goes to the front in its given order with event 2, and live messages go to the end
     * with event 3. The count passed is the number actually added and can be 0.
     */
    public final void addMessages(ArrayList<MessageInfoBean> infos, boolean isHistory) {
        ArrayList<MessageInfoBean> messageInfos = new ArrayList<>();
        for (MessageInfoBean m : infos) {
            //跳过已存在的消息
            int index = indexOfMessage(m);
            if (index >= 0) {
                continue;
            }
            messageInfos.add(m);
        }
        ArrayList<MessageInfoBean> message = messages;
        if (isHistory) {
            message.addAll(0, messageInfos);
            notifyAdapter(2, messageInfos.size());
        } else {
            message.addAll(messageInfos);
            notifyAdapter(3, messageInfos.size());
        }
    }

    /**
     * Scans from the end, so with duplicate ids the last index wins. Returns -1 for a null
     * message, a null or empty list, or a null id, since equals(null) is false.
     */
    public final int indexOfMessage(MessageInfoBean locate) {
        int i;
        ArrayList<MessageInfoBean> messageInfos = messages;
        if (locate == null || messageInfos == null || messageInfos.size() <= 0) {
            return -1;
        }
        String id = locate.getId();
        for (i = messageInfos.size() - 1; i >= 0; i--) {
            if (messageInfos.get(i) != null && messageInfos.get(i).getId() != null && messageInfos.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    public final boolean containsMessage(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return false;
        }
        // indexOfMessage compares ids only, so a bean holding just the id is enough to search
        // with.
        MessageInfoBean temp = new MessageInfoBean();
        temp.setId(messageId);
        return indexOfMessage(temp) >= 0;
    }

    public final boolean removeMessage(String messageId) {
        ArrayList<MessageInfoBean> messageInfos = messages;
        if (TextUtils.isEmpty(messageId) || messageInfos.isEmpty()) {
            return false;
        }

        // Only the last matching entry is removed, and event 5 receives its former index.
        for (int i = messageInfos.size() - 1; i >= 0; i--) {
            MessageInfoBean m = messageInfos.get(i);
            if (m == null) {
                continue;
            }
            boolean match = TextUtils.equals(m.getId(), messageId);
            if (!match && m.getTimMessage() != null) {
                match = TextUtils.equals(m.getTimMessage().getMsgID(), messageId);
            }
            if (match) {
                messageInfos.remove(i);
                notifyAdapter(5, i);
                return true;
            }
        }
        return false;
    }

    @Override
    public final ArrayList getDataSource() {
        return messages;
    }

    public final void notifyAdapter(int event, int extra) {
        if (adapter != null) {
            adapter.onDataUpdate(event, extra);
        }
    }

    public final void replaceMessage(MessageInfoBean messageInfo) {
        ArrayList<MessageInfoBean> messageInfos = messages;
        if (messageInfos != null && messageInfos.size() > 0 && !TextUtils.isEmpty(messageInfo.getId())) {
            // Scans from the front and matches getId only. The first match is swapped in at the
            // same index and reported as event 4. With no match the list is left as is.
            for (int i = 0; i < messageInfos.size(); i++) {
                if (messageInfos.get(i).getId() != null && messageInfos.get(i).getId().equals(messageInfo.getId())) {
                    messageInfos.remove(i);
                    messageInfos.add(i, messageInfo);
                    notifyAdapter(4, i);
                    return;
                }
            }
        }
    }

    /**
     * 将匹配的消息标记为已撤回并刷新界面。
     */
    public final void revokeMessageById(String messageId) {
        ArrayList<MessageInfoBean> messageInfos = messages;
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        // Every matching entry is revoked, not just the first.
        for (int i = 0; i < messageInfos.size(); i++) {
            MessageInfoBean msg = messageInfos.get(i);
            boolean match = msg != null && messageId.equals(msg.getId());
            if (!match && msg != null && msg.getTimMessage() != null) {
                match = messageId.equals(msg.getTimMessage().getMsgID());
            }
            if (match) {
                markRevoked(msg);
                if (adapter != null) {
                    // Removing and then inserting at the same position makes the adapter rebind
                    // that row with the rewritten bean, at position i + 1.
                    adapter.notifyItemRemoved(i + 1);
                    adapter.notifyItemInserted(i + 1);
                }
            }
        }
    }
}
