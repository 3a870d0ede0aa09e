/*
 * Keeps one shared chat manager for one-to-one chats. It is created lazily and registered once as
 * an advanced message listener with the IM SDK message manager. setChatInfo installs a fresh
 * provider with an empty message list whenever the chat is non-null. reset clears the provider and
 * chat. Both leave hasMore true.
 */
package com.jalrerio.yuanho.tx.chat;

import com.jalrerio.yuanho.tx.chat.base.ChatManagerKit;
import com.jalrerio.yuanho.tx.chat.base.ChatProvider;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;

public class C2CChatManagerKit extends ChatManagerKit {

    public ChatInfoBean chatInfo;

    public static C2CChatManagerKit instance;

    /**
     * Not synchronized. Only the first call builds, resets and registers the kit, and later calls
     * return the cached instance.
     */
    public static C2CChatManagerKit getInstance() {
        if (instance == null) {
            C2CChatManagerKit kit = new C2CChatManagerKit();
            kit.reset();
            V2TIMManager.getMessageManager().addAdvancedMsgListener(kit);
            instance = kit;
        }
        return instance;
    }

    @Override
    public final void reset() {
        chatProvider = null;
        chatInfo = null;
        hasMore = true;
    }

    @Override
    public final ChatInfoBean getChatInfo() {
        return chatInfo;
    }

    public final void setChatInfo(ChatInfoBean chatInfo) {
        if (chatInfo != null) {
            ChatProvider provider = new ChatProvider();
            provider.messages = new ArrayList<>();
            chatProvider = provider;
            hasMore = true;
            isLoading = false;
        }
        this.chatInfo = chatInfo;
    }
}
