/*
 * Keeps one C2C chat's message list in step with the shared chat manager and its provider. bind
 * sets the chat, picks or creates the adapter, attaches it to the manager's provider, installs the
 * listeners, starts the first load and fetches the conversation's last message. Each later entry
 * point (loading more, remote messages, sending) first calls ensureSessionAndProvider, because the
 * manager is a shared instance whose chat or provider may have changed. Rows are copied into the
 * new provider before rebinding so visible messages survive a provider swap. destroy must come
 * last; it clears the references that every method checks.
 */
package com.jalrerio.yuanho.ui.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.tx.IUIKitCallBack;
import com.jalrerio.yuanho.tx.MessageInfoUtil;
import com.jalrerio.yuanho.tx.chat.C2CChatManagerKit;
import com.jalrerio.yuanho.tx.chat.base.ChatManagerKit;
import com.jalrerio.yuanho.tx.chat.base.ChatProvider;
import com.jalrerio.yuanho.tx.chat.interfaces.IChatProvider;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageLayout;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageListAdapter;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HdMessageLayoutController {
    private final Context context;
    private MessageLayout messageLayout;
    private C2CChatManagerKit chatManager;
    private ChatInfoBean chatInfo;
    /**
     * End marker for isListEnd. It stays null until getConversationLastMessage answers, and
     * onRemoteMessage moves it forward.
     */
    private V2TIMMessage conversationLastMessage;
    private MessageListAdapter adapter;
    /**
     * Provider the adapter was last bound to. It is compared with the manager's provider to detect
     * a swap.
     */
    private ChatProvider boundProvider;

    public HdMessageLayoutController(Context context) {
        this.context = context;
    }

    private void initListeners() {
        messageLayout.setLoadMoreMessageHandler(new MessageLayout.OnLoadMoreHandler() {
            @Override
            public void loadMore(int type) {
                loadMessages(type);
            }

            @Override
            public boolean isListEnd(int lastPosition) {
                // Any missing piece counts as the end. So before the last message arrives, loading
                // is reported as finished.
                if (null == adapter || conversationLastMessage == null || adapter.getMessageItem(lastPosition) == null) {
                    return true;
                }
                if (lastPosition < 0 || lastPosition >= adapter.getItemCount()) {
                    return true;
                }
                V2TIMMessage timMessage = adapter.getMessageItem(lastPosition).getTimMessage();
                if (timMessage == null) {
                    return true;
                }
                // The list ends when the row's sequence has reached the conversation's last one.
                // For example, row seq 120 against last seq 120 gives true, and 118 gives false.
                return timMessage.getSeq() >= conversationLastMessage.getSeq();
            }
        });
        messageLayout.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    private void loadChatMessages(final V2TIMMessage message, final int type) {
        if (chatManager == null) {
            return;
        }

        // Asynchronous. A null message means the initial load; otherwise it is the anchor row for
        // paging.
        chatManager.loadChatMessages(type, message, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Any provider returned is remembered, even when the adapter is not rebound to it
                // below.
                if (data instanceof ChatProvider) {
                    boundProvider = (ChatProvider) data;
                }
                // The adapter is rebound only for type 2 or for an initial load that returned
                // data.
                if (type == 2 || (message == null && data != null)) {
                    setDataProvider((ChatProvider) data);
                }
                if (type == 2) {
                    if (null != adapter && message != null) {
                        // Tells the adapter about the anchor row at its current position after the
                        // type 2 load.
                        adapter.onDataUpdate(7, adapter.findMessagePosition(message));
                    }
                }
                if (message == null) {
                    scrollToEnd();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtils.show2(errMsg, 1);
                // A failed initial load unbinds the adapter rather than leaving an old provider
                // attached.
                if (message == null) {
                    setDataProvider(null);
                }
            }
        });
    }

    /**
     * Paging is anchored on adapter rows. Type 0 uses the row at index 1, and type 1 uses the last
     * row. Both need at least two rows, and other types do nothing.
     */
    private void loadMessages(int type) {
        if (adapter == null) return;
        // Re-targets the shared manager at this chat before the request is sent.
        ensureSessionAndProvider();
        if (type == 0) {
            if (adapter.getItemCount() > 1) {
                MessageInfoBean messageItem = adapter.getMessageItem(1);
                if (messageItem != null && messageItem.getTimMessage() != null) {
                    loadChatMessages(messageItem.getTimMessage(), type);
                }
            }
        } else if (type == 1) {
            if (adapter.getItemCount() > 1) {
                MessageInfoBean messageInfoBean = adapter.getMessageItem(adapter.getItemCount() - 1);
                if (messageInfoBean != null && messageInfoBean.getTimMessage() != null) {
                    loadChatMessages(messageInfoBean.getTimMessage(), type);
                }
            }
        }
    }

    private void attachAdapterToProvider() {
        if (adapter == null || chatManager == null) return;
        // The provider this controller bound to wins over the manager's current one.
        ChatProvider provider = boundProvider != null ? boundProvider : chatManager.chatProvider;
        if (provider == null) return;
        ArrayList<MessageInfoBean> providerMessages = provider.messages;
        List<MessageInfoBean> adapterMessages = adapter.dataSource;
        if (adapterMessages != providerMessages) {
            boolean adapterHasData = adapterMessages != null && !adapterMessages.isEmpty();
            boolean providerHasData = providerMessages != null && !providerMessages.isEmpty();
            // Carries visible rows across only when the target provider is empty, so a filled
            // provider is not mixed with stale rows.
            if (adapterHasData && !providerHasData) {
                migrateMessages(copyMessages(adapterMessages), provider);
            }
            adapter.setChatProvider(provider);
        } else {
            // The lists are already shared, so only the provider's back-reference to the adapter
            // is restored.
            provider.adapter = adapter;
        }
    }

    /**
     * Always returns a new list, empty for null. Callers can iterate it while the source is
     * replaced or altered by the provider.
     */
    private static List<MessageInfoBean> copyMessages(List<MessageInfoBean> source) {
        if (source == null || source.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(source);
    }

    private static void migrateMessages(List<MessageInfoBean> messages, ChatProvider provider) {
        if (messages == null || messages.isEmpty() || provider == null) return;
        // The back-reference is detached before adding. Callers rebind afterwards with
        // setChatProvider.
        provider.adapter = null;
        for (MessageInfoBean messageInfo : messages) {
            if (messageInfo == null) continue;
            String messageId = messageInfo.getId();
            // Rows with an empty id are always added. Rows whose id the provider already holds are
            // skipped, so merging twice does not duplicate them.
            if (TextUtils.isEmpty(messageId) || !provider.containsMessage(messageId)) {
                provider.addOrReplaceMessage(messageInfo, false);
            }
        }
    }

    private void ensureSessionAndProvider() {
        if (adapter == null || chatManager == null || chatInfo == null) return;
        ChatInfoBean managerChatInfo = chatManager.chatInfo;
        ChatProvider managerProvider = chatManager.chatProvider;
        // The manager lost this chat (no chat info, a different id, or no provider). The rows are
        // copied before setChatInfo so they survive whatever provider that call leaves, and are
        // then merged into it.
        if (managerChatInfo == null || !TextUtils.equals(managerChatInfo.getId(), chatInfo.getId()) || managerProvider == null) {
            List<MessageInfoBean> adapterMessages = copyMessages(adapter.dataSource);
            chatManager.setChatInfo(chatInfo);
            managerProvider = chatManager.chatProvider;
            boundProvider = managerProvider;
            migrateMessages(adapterMessages, managerProvider);
            adapter.setChatProvider(managerProvider);

            chatManager.active = true;
            // 仅创建管理器的弱引用，不保留
            new WeakReference<>(chatManager);
            return;
        }
        // The manager swapped providers while keeping this chat. The old rows (the adapter's, or
        // the old provider's if the adapter is empty) go in first, then the manager's own, with
        // duplicate ids skipped.
        if (boundProvider != null && managerProvider != boundProvider) {
            List<MessageInfoBean> adapterMessages = copyMessages(adapter.dataSource);
            List<MessageInfoBean> oldMessages = adapterMessages.isEmpty() ? copyMessages(boundProvider.messages) : adapterMessages;
            List<MessageInfoBean> newMessages = copyMessages(managerProvider.messages);
            boundProvider = managerProvider;
            migrateMessages(oldMessages, managerProvider);
            migrateMessages(newMessages, managerProvider);
            adapter.setChatProvider(managerProvider);
            return;
        }
        // Nothing changed, so adopt the manager's provider and make sure the adapter points at it.
        boundProvider = managerProvider;
        attachAdapterToProvider();
    }

    private void setDataProvider(IChatProvider provider) {
        if (adapter == null) {
            return;
        }
        // A null provider unbinds the adapter. A non-null provider that is not a ChatProvider is
        // ignored.
        if (provider instanceof ChatProvider) {
            ChatProvider resolvedProvider = (ChatProvider) provider;
            boundProvider = resolvedProvider;
            List<MessageInfoBean> adapterMessages = copyMessages(adapter.dataSource);
            // Migration is skipped when the adapter already shows this provider's list, since it
            // would only re-add the same rows.
            if (!adapterMessages.isEmpty() && adapter.dataSource != resolvedProvider.messages) {
                migrateMessages(adapterMessages, resolvedProvider);
            }
            adapter.setChatProvider(resolvedProvider);
            resolvedProvider.adapter = adapter;
        } else if (provider == null) {
            adapter.setChatProvider(null);
        }
    }

    private void getConversationLastMessage(String conversationID) {
        V2TIMManager.getConversationManager().getConversation(conversationID, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                // A conversation without a last message leaves the previous marker in place.
                if (conversation != null && conversation.getLastMessage() != null) {
                    conversationLastMessage = conversation.getLastMessage();
                }
            }

            @Override
            public void onError(int code, String desc) {
                // Failures only forward the code. The end marker then stays null, and isListEnd
                // keeps returning true.
                FrApplication.instance.onImErrorCode(code);
            }
        });
    }

    /**
     * 绑定消息列表并拉取会话；{@link MessageLayout} 未设置 adapter 时自动创建。
     */
    public void bind(MessageLayout messageLayout, String userId, String name) {
        this.messageLayout = messageLayout;
        // The manager is shared, which is why the other entry points re-check that it still holds
        // this chat.
        this.chatManager = C2CChatManagerKit.getInstance();

        chatInfo = new ChatInfoBean();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(userId);
        chatInfo.setChatName(name);

        if (this.messageLayout.getAdapter() == null) {
            adapter = new MessageListAdapter();
            this.messageLayout.setAdapter(adapter);
        } else {
            // An existing adapter is assumed to be a MessageListAdapter; any other type fails the
            // cast.
            adapter = (MessageListAdapter) this.messageLayout.getAdapter();
        }

        // Order matters here. The adapter must exist before attachAdapterToProvider and
        // initListeners, which both return early or read it.
        chatManager.setChatInfo(chatInfo);
        boundProvider = chatManager.chatProvider;
        attachAdapterToProvider();

        chatManager.active = true;
        // 仅创建管理器的弱引用，不保留
        new WeakReference<>(chatManager);

        initListeners();
        // A null anchor marks the initial load, which binds the returned provider and scrolls to
        // the end.
        loadChatMessages(null, 0);
        // Conversation ids are the user id with a c2c_ prefix; for example, user 1001 gives
        // c2c_1001.
        getConversationLastMessage("c2c_" + userId);
    }

    public void destroy() {
        if (chatManager != null) {
            chatManager.active = false;
            ChatInfoBean managerChatInfo = chatManager.chatInfo;
            // The chat is exited and the manager reset only if it still holds this chat, so a chat
            // opened elsewhere since then is left alone.
            if (chatInfo != null && managerChatInfo != null && TextUtils.equals(chatInfo.getId(), managerChatInfo.getId())) {
                ChatManagerKit.exitChat(chatInfo);
                chatManager.reset();
            }
        }
        // Clearing these makes late callbacks and posts return early on their null checks.
        boundProvider = null;
        messageLayout = null;
        adapter = null;
    }

    public void scrollToEnd() {
        if (messageLayout == null) {
            return;
        }
        // Posted so the scroll runs after pending layout, for example after rows just added.
        messageLayout.post(this::performScrollToEnd);
    }

    private void performScrollToEnd() {
        // Re-checked because destroy may run between posting and running.
        if (messageLayout != null) {
            messageLayout.scrollToEnd();
        }
    }

    public void onRemoteMessage(V2TIMMessage message) {
        if (message == null || message.isSelf() || chatInfo == null || adapter == null) {
            return;
        }
        // Messages from another user are dropped, but a message with an empty user id is let
        // through.
        if (!TextUtils.isEmpty(message.getUserID()) && !TextUtils.equals(chatInfo.getId(), message.getUserID())) {
            return;
        }

        ensureSessionAndProvider();
        ChatProvider provider = boundProvider != null ? boundProvider : chatManager.chatProvider;
        if (provider == null) {
            return;
        }
        // A message the provider already holds is not added again, but still advances the end
        // marker and scrolls.
        if (!TextUtils.isEmpty(message.getMsgID()) && provider.containsMessage(message.getMsgID())) {
            conversationLastMessage = message;
            scrollToEnd();
            return;
        }
        MessageInfoBean messageBean = MessageInfoUtil.convertTIMMessage(message);
        if (messageBean == null) {
            return;
        }
        // The end marker is advanced only after the row is added, keeping isListEnd in line with
        // the list.
        provider.addOrReplaceMessage(messageBean, false);
        conversationLastMessage = message;
        scrollToEnd();
    }

    public void sendTextMessage(String content, final IUIKitCallBack callBack) {
        // Returns without calling back if bind has not run.
        if (chatManager == null || chatInfo == null) {
            return;
        }
        // Re-targets the manager at this chat so the message goes to this conversation.
        ensureSessionAndProvider();
        MessageInfoBean messageInfo = MessageInfoUtil.buildTextMessage(content);
        chatManager.sendMessage(messageInfo, false, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                scrollToEnd();
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (callBack != null) {
                    callBack.onError(module, errCode, errMsg);
                }
            }
        });
    }

    public static void invokeScrollToEnd(HdMessageLayoutController controller) {
        // Scrolls at once rather than posting, unlike scrollToEnd.
        controller.performScrollToEnd();
    }
}
