/*
 * Sets up the message list for one AI role's C2C conversation, loads its pages through the shared
 * C2CChatManagerKit, and keeps a few locally built AI messages with fixed ids, such as the loading
 * placeholder and the audio reply, in the list across reloads. init must run first: it fills
 * chatManagerKit, chatInfo and adapter, which the other methods read. Local messages live in the
 * manager's ChatProvider. loadMessages saves them before each load, and AiMessageLoadCallback puts
 * back any that the new provider lacks. When holder is set, changes that reach the provider call
 * refreshPreview on its activity.
 */
package com.jalrerio.yuanho.ui.ai;

import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.chat.C2CChatManagerKit;
import com.jalrerio.yuanho.tx.chat.base.ChatProvider;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageLayout;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageListAdapter;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.Utils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * AI 对话区消息层：初始化消息列表、加载会话消息并维护本地 AI 消息。
 */
public class AiMessageLayoutController {

    public final AiChatActivity activity;
    /**
     * Shared instance from getInstance(), set by init; loadMessages calls it without a null check,
     * so init must have run first.
     */
    public C2CChatManagerKit chatManagerKit;
    public MessageLayout messageLayout;
    public ChatInfoBean chatInfo;
    /**
     * Optional; when set, its activity's refreshPreview runs after provider changes.
     */
    public AiChatCallbackHandler holder;
    /**
     * Filled asynchronously by AiConversationCallback; while it is null, isListEnd always returns
     * true.
     */
    public V2TIMMessage lastMessage = null;
    /**
     * Adapter shown by messageLayout; if the layout already has one, init reuses it, so calling
     * init again keeps the same adapter.
     */
    public MessageListAdapter adapter;
    public String chatId;

    public AiMessageLayoutController(AiChatActivity activity) {
        this.activity = activity;
    }

    public interface OnMessagesChangedListener {
    }

    /**
     * Order matters: chatInfo is registered and the adapter is linked to the provider before the
     * first loadMessages, so the first page reaches this list.
     */
    public final void init(MessageLayout messageLayout, String role, String roleName) {
        this.messageLayout = messageLayout;
        chatManagerKit = C2CChatManagerKit.getInstance();
        chatInfo = new ChatInfoBean();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(role); // 角色作为 C2C 会话目标 ID，区分不同对话隔离消息
        chatInfo.setChatName(roleName);
        // Reuses an adapter already on the layout; the cast requires it to be a
        // MessageListAdapter.
        if (this.messageLayout.getAdapter() == null) {
            adapter = new MessageListAdapter();
            this.messageLayout.setAdapter(adapter);
        } else {
            adapter = (MessageListAdapter) this.messageLayout.getAdapter();
        }

        // 应用气泡样式
        if (this.messageLayout != null) {
            // Fixed AI chat style: scaled left and right bubbles, avatar size 0 by 0, white text
            // on both sides and for tips, content font size 14.
            this.messageLayout.setLeftBubble(Utils.getScaledDrawable(activity, R.drawable.bg_ai_chat_bubble_left));
            this.messageLayout.setRightBubble(Utils.getScaledDrawable(activity, R.drawable.bg_ai_chat_bubble_right));
            this.messageLayout.setAvatarSize(new int[]{0, 0});
            this.messageLayout.setLeftChatContentFontColor(activity.getColor(R.color.white));
            this.messageLayout.setRightChatContentFontColor(activity.getColor(R.color.white));
            this.messageLayout.setChatContextFontSize(14);
            this.messageLayout.setTipsMessageFontColor(activity.getColor(R.color.white));
        }

        chatManagerKit.setChatInfo(chatInfo);
        // Links the provider to this adapter so provider changes redraw this list; addMessage
        // makes the same link again before each add.
        if (adapter != null && chatManagerKit != null && chatManagerKit.chatProvider != null) {
            chatManagerKit.chatProvider.adapter = adapter;
        }
        chatManagerKit.active = true;
        new WeakReference<>(chatManagerKit);
        // Long clicks and avatar clicks do nothing, paging requests go to
        // AiMessageLoadMoreHandler, and item touches are not intercepted.
        this.messageLayout.setOnItemClickListener(new AiMessageLongClickListener());
        this.messageLayout.setLoadMoreMessageHandler(new AiMessageLoadMoreHandler(this));
        this.messageLayout.addOnItemTouchListener(new AiMessageItemTouchListener());
        // 加载最新一页消息
        loadMessages(null, 0);
        // Conversation ID is the role with a c2c_ prefix, e.g. role 42 gives c2c_42; the lookup
        // fills lastMessage later, not before init returns.
        String conversationId = "c2c_" + role;
        V2TIMManager.getConversationManager().getConversation(conversationId, new AiConversationCallback(this));
    }

    /**
     * 将 AI 语音回复追加到本地消息
     */
    public final void showAudioReply(String audioPath, String fromUser) {
        // An empty path still drops the loading placeholder, but no reply is added.
        if (TextUtils.isEmpty(audioPath)) {
            removeLoadingMessage();
            return;
        }
        MessageInfoBean audioReply = new MessageInfoBean();
        // Fixed id: addMessage removes any message with this id first, so a newer audio reply
        // replaces the older one, and loadMessages keeps it across reloads.
        audioReply.setId("local_ai_reply_audio");
        audioReply.setSelf(false);
        audioReply.setFromUser(fromUser);
        audioReply.setMsgType(MessageInfoBean.MSG_TYPE_AUDIO);
        audioReply.setDataPath(audioPath);
        audioReply.setExtra(activity.getString(R.string.label_audio_extra));
        // Time is in seconds, e.g. 12345 ms becomes 12.
        audioReply.setMsgTime(System.currentTimeMillis() / 1000);
        audioReply.setStatus(MessageInfoBean.MSG_STATUS_NORMAL);
        // The placeholder is removed first, so it and the reply never show together.
        removeLoadingMessage();
        addMessage(audioReply);
    }

    /**
     * 添加消息到聊天列表
     *
     * @param messageInfo 消息信息
     */
    public final void addMessage(MessageInfoBean messageInfo) {
        // 确保adapter和provider的设置是同步的
        if (adapter != null && chatManagerKit != null && chatManagerKit.chatProvider != null) {
            chatManagerKit.chatProvider.adapter = adapter;
        }

        ChatProvider provider = chatManagerKit == null ? null : chatManagerKit.chatProvider;
        // A message with an empty id is ignored, because the id is what lets a repeated message
        // replace the old one.
        if (provider != null && !TextUtils.isEmpty(messageInfo.getId())) {
            // Remove then add, so adding an id twice, e.g. two local_ai_reply_audio messages,
            // leaves a single entry.
            provider.removeMessage(messageInfo.getId());
            provider.addOrReplaceMessage(messageInfo, false);
            // 通知消息层新增/更新，并滚动到底部展示
            if (messageLayout != null) {
                messageLayout.scrollToEnd();
            }
            if (holder != null) {
                holder.activity.refreshPreview();
            }
        }
    }

    /**
     * 移除 AI 加载占位消息
     */
    public final void removeLoadingMessage() {
        removeMessageById("local_ai_reply_loading");
    }

    /**
     * Refreshes the preview only when removeMessage reports a removal; an empty id, an absent id
     * or a call before init changes nothing.
     */
    public final void removeMessageById(String messageId) {
        ChatProvider provider = chatManagerKit == null ? null : chatManagerKit.chatProvider;
        if (provider != null && !TextUtils.isEmpty(messageId) && provider.removeMessage(messageId)) {
            if (holder != null) {
                holder.activity.refreshPreview();
            }
        }
    }

    /**
     * 加载会话消息，并在数据源替换后保留本地 AI 消息
     */
    public final void loadMessages(V2TIMMessage msg, int type) {
        // Saves the four fixed-id local AI messages before loading, because a first-page or type 2
        // load can swap in a new provider that lacks them.
        ArrayList<MessageInfoBean> localMessages = new ArrayList<>();
        ChatProvider currentProvider = chatManagerKit == null ? null : chatManagerKit.chatProvider;
        if (currentProvider != null && currentProvider.getDataSource() != null) {
            for (MessageInfoBean messageInfoBean : (ArrayList<MessageInfoBean>) currentProvider.getDataSource()) {
                if (messageInfoBean == null) {
                    continue;
                }
                String messageId = messageInfoBean.getId();
                if (TextUtils.equals(messageId, "local_ai_send_audio")
                        || TextUtils.equals(messageId, "local_ai_reply_loading")
                        || TextUtils.equals(messageId, "local_ai_reply_audio")
                        || TextUtils.equals(messageId, "local_ai_reply_text")) {
                    localMessages.add(messageInfoBean);
                }
            }
        }
        // type and msg go to the manager and also to the callback, which uses them to decide
        // whether to swap providers and restore localMessages.
        chatManagerKit.loadChatMessages(type, msg, new AiMessageLoadCallback(this, type, msg, localMessages));
    }

    /**
     * Re-adds saved messages to the controller's current provider, skipping nulls and ids it
     * already holds, so restoring the same list twice adds nothing.
     */
    public static void addMessagesToProvider(AiMessageLayoutController controller, ArrayList<MessageInfoBean> messages) {
        if (messages.isEmpty()) {
            return;
        }
        ChatProvider provider = controller.chatManagerKit == null ? null : controller.chatManagerKit.chatProvider;
        if (provider == null) {
            return;
        }
        for (MessageInfoBean local : messages) {
            if (local != null && !provider.containsMessage(local.getId())) {
                provider.addOrReplaceMessage(local, false);
            }
        }
    }

}
