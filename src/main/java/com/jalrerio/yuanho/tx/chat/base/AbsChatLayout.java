package com.jalrerio.yuanho.tx.chat.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrerio.yuanho.tx.IUIKitCallBack;
import com.jalrerio.yuanho.tx.chat.ChatLayout;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageLayout;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageListAdapter;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Chat panel with its chat manager: loads the conversation into the message list, sends what the
 * input builds, shows voice recording and the multi-select bar.
 */
public abstract class AbsChatLayout extends ChatLayoutUI {
    public MessageListAdapter messageAdapter;
    public TextView kzTimeView;
    public View voiceRecordingView;
    public ImageView recordingIcon;
    public TextView recordingTips;
    /** The recording animation, kept to be stopped when recording ends. */
    public AnimationDrawable volumeAnimation;
    public View multiSelectBar;
    public TextView multiCancelView;
    public TextView multiForwardView;
    public TextView multiDeleteView;
    /** "c2c_" plus the peer's id. */
    public String conversationKey;
    /** Set once a type 2 load has shown an older window, cleared when the newest page loads. */
    private boolean jumpedBack;

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract ChatManagerKit getChatManager();

    /**
     * Wires the list and the input to this layout; calling it again keeps the list's adapter. The
     * recording views are the ones ChatLayoutUI's recording steps show.
     */
    public void initLayout() {
        headerView = voiceRecordingView;
        avatarView = recordingIcon;
        titleText = recordingTips;
        countdownText = kzTimeView;
        if (messageAdapter == null) {
            messageAdapter = new MessageListAdapter();
            messageLayout.setAdapter(messageAdapter);
        }
        if (this instanceof ChatLayout) {
            ChatLayoutListener listener = new ChatLayoutListener((ChatLayout) this);
            messageLayout.setEmptySpaceClickListener(listener);
            inputLayout.setMessageHandler(listener);
        }
        inputLayout.setChatInputHandler(new VoiceRecordInputHandler(this));
        messageLayout.setLoadMoreMessageHandler(new MessageLayout.OnLoadMoreHandler() {
            @Override
            public void loadMore(int type) {
                MessageInfoBean edge = messageAdapter.getMessageItem(type == 0 ? 1 : messageAdapter.getItemCount() - 1);
                if (edge != null && edge.getTimMessage() != null && !getChatManager().isLoading) {
                    loadMessages(edge.getTimMessage(), type);
                }
            }

            @Override
            public boolean isListEnd(int lastPosition) {
                // Newer pages exist only after a jump to an older message (type 2 loads).
                return !jumpedBack;
            }
        });
    }

    /**
     * A null lastMsg loads the newest page and binds the list to the chat's provider; type 2 loads
     * around lastMsg and highlights it.
     */
    public void loadMessages(final V2TIMMessage lastMsg, final int type) {
        ChatManagerKit manager = getChatManager();
        if (manager == null) {
            return;
        }
        manager.loadChatMessages(type, lastMsg, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (lastMsg == null) {
                    jumpedBack = false;
                } else if (type == 2) {
                    jumpedBack = true;
                }
                if ((lastMsg == null || type == 2) && data instanceof ChatProvider) {
                    messageAdapter.setChatProvider((ChatProvider) data);
                }
                if (type == 2 && lastMsg != null) {
                    messageAdapter.onDataUpdate(7, messageAdapter.findMessagePosition(lastMsg));
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The list still follows the chat (empty so far): messages sent or received
                // afterwards show, e.g. when the chat opened before the IM login finished.
                if (lastMsg == null) {
                    messageAdapter.setChatProvider(manager.chatProvider);
                }
            }
        });
    }

    public void setConversationKey(String key) {
        conversationKey = key;
    }

    /** Leaves multi-select: no row stays selected and the input comes back. */
    public void exitMultiSelect() {
        if (messageAdapter != null) {
            messageAdapter.selectionMode = false;
            messageAdapter.selectedMap.clear();
            messageAdapter.notifyDataSetChanged();
        }
        if (multiSelectBar != null) {
            multiSelectBar.setVisibility(View.GONE);
        }
        if (inputLayout != null) {
            inputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when the chat screen goes: playback stops, the conversation counts as read and the
     * manager leaves this chat unless another screen took it over.
     */
    public void release() {
        AudioPlayer.instance.stopPlay();
        if (inputLayout != null) {
            inputLayout.release();
        }
        ChatManagerKit manager = getChatManager();
        if (manager != null && chatInfo != null) {
            ChatManagerKit.exitChat(chatInfo);
            if (manager.getChatInfo() == chatInfo) {
                manager.isActive = false;
                manager.reset();
            }
        }
    }
}
