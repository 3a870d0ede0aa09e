/*
 * Holds the views and chat data of a chat screen as public fields and offers getters plus a few
 * setters over them. The constructor assigns none of these fields, so each stays null until it is
 * set elsewhere. setChatInfo and setTvKzTimeUi depend on those fields being assigned.
 */
package com.jalrerio.yuanho.tx.chat.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.tx.chat.interfaces.IChatLayout;
import com.jalrerio.yuanho.tx.chat.layout.input.InputLayout;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageLayout;
import com.jalrerio.yuanho.tx.contact.TitleBarLayout;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;

public abstract class ChatLayoutUI extends LinearLayout implements IChatLayout {
    public View      headerView;
    public NoticeLayout  noticeLayout;
    public MessageLayout messageLayout;
    public InputLayout   inputLayout;
    public View           footerView;
    public ChatInfoBean chatInfo;
    public TextView tipText;
    public TextView countdownText;
    public ImageView avatarView;
    public TextView titleText;
    public TextView subtitleText;
    public TextView statusText;

    public ChatLayoutUI(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Returns null at this level.
     */
    public TitleBarLayout getTitleBar() {
        return null;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }


    public NoticeLayout getNoticeLayout() {
        return noticeLayout;
    }

    @Override
    public ChatInfoBean getChatInfo() {
        return chatInfo;
    }


    public void setChatInfo(ChatInfoBean chatInfo) {
        // A null argument is ignored and the previous chat info is kept; otherwise inputLayout
        // must already be set, since it receives the same object.
        if (chatInfo == null) {
            return;
        }
        this.chatInfo = chatInfo;
        inputLayout.setChatInfo(chatInfo);
    }

    /**
     * Does nothing at this level.
     */
    public void setParentLayout(Object parent) {

    }

    public void setTvKzTimeUi(int kzTime) {
        if (countdownText != null) {
            // Positive seconds show the countdown, for example 30 displays 控制时间：剩余30秒...; zero or
            // a negative value hides it, and a null countdownText skips both.
            if (kzTime > 0) {
                countdownText.setVisibility(View.VISIBLE);
                countdownText.setText("控制时间：剩余" + kzTime + "秒...");
            } else {
                countdownText.setVisibility(View.GONE);

            }
        }
    }
}
