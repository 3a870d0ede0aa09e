package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.DateTimeUtil;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;

import java.util.Date;

/**
 * A message row of im_item_message_content: the time above the message and the frame its content
 * is inflated into. Several views are kept under two names, as the holders read them.
 */
public abstract class MessageEmptyHolder extends MessageBaseHolder {
    /** Rows further apart than this (seconds) show their time. */
    public static final long TIME_GAP = 5 * 60;

    public TextView chatTimeTv;
    public TextView timeView;
    public ViewGroup contentFrame;
    public ViewGroup msgContentFrame;
    public View rightGroupLayout;
    public View messageContentLayout;
    public View messageArea;
    public LinearLayout msgContentLinear;
    public LinearLayout bubbleLayout;
    public View bubbleContainer;
    public View headerView;
    public TextView statusText;
    public View unreadView;
    public ImageView statusImage;
    public CheckBox selectCheckBox;
    public TextView nameView;

    public MessageEmptyHolder(View itemView) {
        super(itemView);
        chatTimeTv = itemView.findViewById(R.id.chat_time_tv);
        timeView = chatTimeTv;
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        contentFrame = msgContentFrame;
        rightGroupLayout = itemView.findViewById(R.id.right_group_layout);
        messageContentLayout = itemView.findViewById(R.id.messsage_content_layout);
        messageArea = messageContentLayout;
        msgContentLinear = itemView.findViewById(R.id.msg_content_ll);
        bubbleLayout = itemView.findViewById(R.id.ll_msg_bubble_wrap);
        bubbleContainer = bubbleLayout;
        headerView = itemView.findViewById(R.id.rl_left_user_icon_view);
        statusText = itemView.findViewById(R.id.is_read_tv);
        unreadView = itemView.findViewById(R.id.audio_unread);
        statusImage = itemView.findViewById(R.id.message_status_iv);
        selectCheckBox = itemView.findViewById(R.id.cb_msg_select);
    }

    /** The layout inflated into the content frame. */
    public abstract int getContentLayoutId();

    /** Finds the content views in rootView once the content layout is inflated. */
    public abstract void initContentViews();

    public int getLayoutResId() {
        return getContentLayoutId();
    }

    public void initViews() {
        initContentViews();
    }

    /**
     * Tip rows (type 256) get bindTipsContent, every other row bind.
     */
    @Override
    public void layoutViews(MessageInfoBean msg, int position) {
        if (msg == null) {
            return;
        }
        if (msg.getMsgType() == MessageInfoBean.MSG_TYPE_TIPS) {
            bindTime(msg, position);
            bindTipsContent(msg, position);
        } else {
            bind(msg, position);
        }
    }

    public void bind(MessageInfoBean msg, int position) {
        bindTime(msg, position);
    }

    public void bindTipsContent(MessageInfoBean msg, int position) {
    }

    /**
     * The time shows above the first row and above a row more than TIME_GAP after the one before.
     */
    public final void bindTime(MessageInfoBean msg, int position) {
        if (chatTimeTv == null) {
            return;
        }
        MessageInfoBean previous = adapter == null || position <= 1 ? null : adapter.getMessageItem(position - 1);
        if (previous == null || msg.getMsgTime() - previous.getMsgTime() >= TIME_GAP) {
            chatTimeTv.setVisibility(View.VISIBLE);
            chatTimeTv.setText(DateTimeUtil.formatTime(new Date(msg.getMsgTime() * 1000L)));
        } else {
            chatTimeTv.setVisibility(View.GONE);
        }
    }
}
