/*
 * Keeps the open conversation's messages in chatProvider: history pages come in through
 * loadChatMessages and loadPage, sent messages are shown first and then updated through
 * sendMessage, and the IM pushes new and revoked messages through the listener methods. A subclass
 * must return a chat from getChatInfo and set chatProvider before anything loads. Every IM reply
 * is checked against the provider that was current when its request started. The static helpers
 * mark a user's C2C conversation read.
 */
package com.jalrerio.yuanho.tx.chat.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.tx.BurnAfterReadUtil;
import com.jalrerio.yuanho.tx.IUIKitCallBack;
import com.jalrerio.yuanho.tx.MessageInfoUtil;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.MessageCustomBean;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads, sends, deletes and receives the messages of the open conversation. The messages live in
 * chatProvider, which the message list shows. New messages of the open conversation arrive here
 * as an IM message listener.
 */
public abstract class ChatManagerKit extends V2TIMAdvancedMsgListener {
    /**
     * Messages asked for per history request. An older page that comes back full keeps hasMore
     * true: 20 returned gives true, 13 gives false.
     */
    public static final int MSG_PAGE_COUNT = 20;
    public static final String MODULE = "ChatManagerKit";

    public ChatProvider chatProvider;
    /** Whether older messages are left to load. */
    public boolean hasMore;
    /**
     * Set just before a history request and cleared in each reply. The list's load-more handler
     * skips loading while it is set.
     */
    public boolean isLoading;
    /** Set by the chat screens while they are in front (isActive) or bound (active). */
    public boolean isActive;
    public boolean active;
    /** When a received message was last marked read. */
    public boolean handled;
    public long lastHandledTime;

    /**
     * Runs ChatMessageTask on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void reset();

    public abstract ChatInfoBean getChatInfo();

    /**
     * Either of the two flags counts as active.
     */
    public boolean isActive() {
        return isActive || active;
    }

    /**
     * Type 0 loads older messages before lastMsg, type 1 newer ones after it, type 2 both sides of
     * lastMsg (the message to locate, kept in the list). A null lastMsg loads the newest page. The
     * callback gets the provider.
     */
    public void loadChatMessages(int type, V2TIMMessage lastMsg, IUIKitCallBack callBack) {
        ChatInfoBean chatInfo = getChatInfo();
        // Loading needs both a chat and a provider; otherwise the callback gets an error with code
        // -1.
        if (chatInfo == null || chatProvider == null) {
            if (callBack != null) {
                callBack.onError(MODULE, -1, "no chat");
            }
            return;
        }
        // When the last older page was short, a type 0 load succeeds with the unchanged provider
        // and sends no request. A null lastMsg always loads.
        if (lastMsg != null && type == 0 && !hasMore) {
            if (callBack != null) {
                callBack.onSuccess(chatProvider);
            }
            return;
        }
        isLoading = true;
        // Captured so that a reply arriving after the chat changed can be recognised and dropped.
        final ChatProvider provider = chatProvider;
        final String userId = chatInfo.getId();
        // Type 2 runs in order: the older page before lastMsg, then lastMsg itself, then the newer
        // page after it. The caller's callback answers only for the last step. This path returns
        // without marking the chat read.
        if (type == 2 && lastMsg != null) {
            loadPage(userId, V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG, lastMsg, new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    ArrayList<MessageInfoBean> located = new ArrayList<>();
                    MessageInfoBean locate = MessageInfoUtil.buildMessageInfo(lastMsg);
                    if (locate != null) {
                        located.add(locate);
                    }
                    // Passed with older = false, so lastMsg is placed after the older page that
                    // was just added.
                    addPage(provider, located, false);
                    loadPage(userId, V2TIMMessageListGetOption.V2TIM_GET_CLOUD_NEWER_MSG, lastMsg, callBack);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // When the older side fails, the load ends here and the newer page is never
                    // requested.
                    isLoading = false;
                    if (callBack != null) {
                        callBack.onError(module, errCode, errMsg);
                    }
                }
            });
            return;
        }
        // Every type other than 1 loads older messages. A type 2 call with a null lastMsg also
        // ends up here and loads the newest page.
        int getType = type == 1 ? V2TIMMessageListGetOption.V2TIM_GET_CLOUD_NEWER_MSG
                : V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG;
        loadPage(userId, getType, lastMsg, callBack);
        // Runs right after the request starts, without waiting for its reply.
        markRead(userId);
    }

    private void loadPage(String userId, int getType, V2TIMMessage lastMsg, IUIKitCallBack callBack) {
        final ChatProvider provider = chatProvider;
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setUserID(userId);
        option.setCount(MSG_PAGE_COUNT);
        option.setGetType(getType);
        option.setLastMsg(lastMsg);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                // Cleared before the stale-provider check, so a chat that was switched away is not
                // left marked as loading.
                isLoading = false;
                // The provider may have been replaced by another chat meanwhile.
                if (provider != chatProvider) {
                    return;
                }
                boolean older = getType == V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG;
                if (older) {
                    // Newer pages never change hasMore.
                    hasMore = messages.size() >= MSG_PAGE_COUNT;
                }
                // The reversal works on a copy, so the SDK's list is left unchanged.
                List<V2TIMMessage> ordered = new ArrayList<>(messages);
                // Older pages come newest first; the list shows oldest first.
                if (older) {
                    Collections.reverse(ordered);
                }
                // hasMore was already judged from the raw count. Null rows and hidden rows such as
                // burn notices are then dropped, so a full page can add fewer than 20 rows.
                addPage(provider, MessageInfoUtil.convertTIMMessages(ordered), older);
                if (callBack != null) {
                    callBack.onSuccess(provider);
                }
            }

            @Override
            public void onError(int code, String desc) {
                isLoading = false;
                FrApplication.instance.onImErrorCode(code);
                if (callBack != null) {
                    callBack.onError(MODULE, code, desc);
                }
            }
        });
    }

    private static void addPage(ChatProvider provider, ArrayList<MessageInfoBean> page, boolean older) {
        provider.addMessages(page, older);
    }

    /**
     * A new message is shown at once as sending and updated when the IM answers; a retry
     * (resend of a failed message) replaces its row.
     */
    public void sendMessage(final MessageInfoBean message, boolean retry, final IUIKitCallBack callBack) {
        ChatInfoBean chatInfo = getChatInfo();
        // Sending needs a chat, a message and its IM message.
        if (chatInfo == null || message == null || message.getTimMessage() == null) {
            if (callBack != null) {
                callBack.onError(MODULE, -1, "no chat or message");
            }
            return;
        }
        final ChatProvider provider = chatProvider;
        message.setSelf(true);
        message.setRead(true);
        // The row is marked as own, read and sending before it shows.
        message.setStatus(MessageInfoBean.MSG_STATUS_SENDING);
        // A fromUser that is already set is kept.
        if (TextUtils.isEmpty(message.getFromUser())) {
            message.setFromUser(V2TIMManager.getInstance().getLoginUser());
        }
        if (provider != null) {
            // A retry (true) replaces the failed row instead of adding a second one.
            provider.addOrReplaceMessage(message, retry);
        }
        // Sent as a C2C message to the chat's user: no group id, priority 0, and not limited to
        // online users.
        V2TIMManager.getMessageManager().sendMessage(message.getTimMessage(), chatInfo.getId(), null, 0, false,
                new V2TIMOfflinePushInfo(), new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        message.setStatus(MessageInfoBean.MSG_STATUS_SEND_SUCCESS);
                        // The local send time is replaced by the IM's timestamp.
                        message.setMsgTime(v2TIMMessage.getTimestamp());
                        if (provider != null) {
                            // Always replaces the row, so the sending row turns into sent or
                            // failed instead of being duplicated.
                            provider.addOrReplaceMessage(message, true);
                        }
                        if (callBack != null) {
                            callBack.onSuccess(message);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        message.setStatus(MessageInfoBean.MSG_STATUS_SEND_FAIL);
                        if (provider != null) {
                            provider.addOrReplaceMessage(message, true);
                        }
                        FrApplication.instance.onImErrorCode(code);
                        if (callBack != null) {
                            callBack.onError(MODULE, code, desc);
                        }
                    }
                });
    }

    /**
     * Deletes the messages from the IM history and, once that succeeded, from the list.
     */
    public void deleteMessages(final ArrayList<MessageInfoBean> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        List<V2TIMMessage> timMessages = new ArrayList<>();
        for (MessageInfoBean m : messages) {
            // Rows without an IM message are left out of the request. On success they are still
            // removed from the list by id.
            if (m != null && m.getTimMessage() != null) {
                timMessages.add(m.getTimMessage());
            }
        }
        V2TIMManager.getMessageManager().deleteMessages(timMessages, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                for (MessageInfoBean m : messages) {
                    if (m != null) {
                        // Rows go only after the IM deletion succeeds; on error the list stays as
                        // it was.
                        removeMessageById(m.getId());
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                YhLog.logError("deleteMessages error: " + code + " " + desc);
                FrApplication.instance.onImErrorCode(code);
            }
        });
    }

    public void removeMessageById(String msgId) {
        if (chatProvider != null) {
            chatProvider.removeMessage(msgId);
        }
    }

    /**
     * A message of the open conversation joins its list. A burn notice of the peer removes the
     * message it names instead, here and from the IM history.
     */
    @Override
    public void onRecvNewMessage(V2TIMMessage msg) {
        ChatInfoBean chatInfo = getChatInfo();
        // Messages whose userID is not the open chat's id are ignored.
        if (msg == null || chatInfo == null || chatProvider == null || !TextUtils.equals(msg.getUserID(), chatInfo.getId())) {
            return;
        }
        String burnTarget = burnTarget(msg);
        if (burnTarget != null) {
            // The row is removed through a main-thread task (kind 1) while the IM copy is deleted
            // at once. The notice itself is never added.
            handler.post(new ChatMessageTask(this, burnTarget, 1));
            BurnAfterReadUtil.deleteMessageById(burnTarget);
            return;
        }
        MessageInfoBean info = MessageInfoUtil.buildMessageInfo(msg);
        // Hidden rows are not added.
        if (info == null || info.isIgnoreShow()) {
            return;
        }
        chatProvider.addOrReplaceMessage(info, false);
        // Kind 0 is posted with the message id only while a chat screen is in front or bound.
        if (isActive()) {
            handler.post(new ChatMessageTask(this, msg.getMsgID(), 0));
        }
    }

    /** The message id a received burn notice names, or null for any other message. */
    private static String burnTarget(V2TIMMessage msg) {
        // Only custom elements are parsed; data that is not JSON gives null.
        MessageCustomBean custom = msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM
                ? MessageInfoUtil.parseCustom(msg.getCustomElem()) : null;
        // A burn notice needs both the burn_delete type and a non-empty target id. Anything else
        // is treated as a normal message.
        if (custom != null && MessageInfoUtil.CUSTOM_BURN_DELETE.equals(custom.getMsgType()) && !TextUtils.isEmpty(custom.getTargetMsgId())) {
            return custom.getTargetMsgId();
        }
        return null;
    }

    @Override
    public void onRecvMessageRevoked(String msgID) {
        if (chatProvider != null) {
            chatProvider.revokeMessageById(msgID);
        }
    }

    /**
     * Marks the conversation of a received message read, as it was seen in the open chat.
     */
    public static void handleMessageId(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        V2TIMManager.getMessageManager().findMessages(Collections.singletonList(msgId), new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                if (messages != null && !messages.isEmpty()) {
                    // The first message found gives the user id. A failed lookup does nothing.
                    markRead(messages.get(0).getUserID());
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * On leaving a chat its messages count as read.
     */
    public static void exitChat(ChatInfoBean chatInfo) {
        if (chatInfo != null) {
            markRead(chatInfo.getId());
        }
    }

    private static void markRead(String userId) {
        // With an empty user id nothing is sent. A failure to mark read is only logged.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                YhLog.logInfo("markC2CMessageAsRead error: " + code + " " + desc);
            }
        });
    }
}
