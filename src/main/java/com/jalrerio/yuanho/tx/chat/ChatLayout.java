/*
 * Custom view that inflates the chat screen and binds its children into fields inherited from
 * AbsChatLayout: message list, input, notice area, recording indicator and multi-select bar.
 * setChatInfo hands a non-null chat to the shared C2CChatManagerKit, loads messages and sets a
 * conversation key. getChatManager returns that kit, which stays null until a non-null chat is
 * set.
 */
package com.jalrerio.yuanho.tx.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.chat.base.AbsChatLayout;
import com.jalrerio.yuanho.tx.chat.base.ChatManagerKit;
import com.jalrerio.yuanho.tx.chat.base.NoticeLayout;
import com.jalrerio.yuanho.tx.chat.layout.input.InputLayout;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageLayout;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;

import java.lang.ref.WeakReference;

/**
 * 聊天面板，包含消息列表、输入框
 */
public class ChatLayout extends AbsChatLayout {

    public C2CChatManagerKit c2cChatManager;

    public ChatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before every findViewById. The input layout also gets a
        // back-reference to this layout.
        View.inflate(getContext(), R.layout.im_chat_ui, this);
        messageLayout = (MessageLayout) findViewById(R.id.chat_message_layout);
        inputLayout = (InputLayout) findViewById(R.id.chat_input_layout);
        inputLayout.setChatLayout(this);
        noticeLayout = (NoticeLayout) findViewById(R.id.chat_notice_layout);
        kzTimeView = (TextView) findViewById(R.id.tvKzTime);
        voiceRecordingView = findViewById(R.id.voice_recording_view);
        recordingIcon = (ImageView) findViewById(R.id.recording_icon);
        recordingTips = (TextView) findViewById(R.id.recording_tips);
        multiSelectBar = findViewById(R.id.ll_multi_select_bar);
        multiCancelView = (TextView) findViewById(R.id.tv_multi_cancel);
        multiForwardView = (TextView) findViewById(R.id.tv_multi_forward);
        multiDeleteView = (TextView) findViewById(R.id.tv_multi_delete);
    }

    @Override
    public ChatManagerKit getChatManager() {
        return c2cChatManager;
    }

    @Override
    public void setChatInfo(ChatInfoBean chatInfo) {
        super.setChatInfo(chatInfo);
        this.chatInfo = chatInfo;
        // A null chat is still stored, but no manager is fetched and nothing is loaded.
        if (chatInfo == null) return;
        c2cChatManager = C2CChatManagerKit.getInstance();
        c2cChatManager.setChatInfo(chatInfo);
        // When the chat carries a message to locate, it is passed with type 2. Otherwise null is
        // passed with type 0.
        loadMessages(chatInfo.getLocateTimMessage(), chatInfo.getLocateTimMessage() == null ? 0 : 2);
        // The key is c2c_ plus the chat id, e.g. id 1001 gives c2c_1001.
        setConversationKey("c2c_" + chatInfo.getId());
        // 弱引用创建后未被保存
        new WeakReference<>(c2cChatManager);
    }

}
