/*
 * Renders a merged-forward message as a borderless card with a title and a short preview. The
 * layout and view lookups come first, then bindContent fills them for each message. A tap on the
 * card is handed to ChatActionClickListener, which receives this holder, the message and the title
 * that was actually shown.
 */
package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.chat.ChatActionClickListener2;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;

import java.util.List;

public class MessageMergerHolder extends MessageContentHolder {
    public static final int TYPE = 0;
    
    public TextView titleView;
    public TextView abstractView;

    public MessageMergerHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.im_message_content_merger;
    }

    @Override
    public final void initContentViews() {
        this.titleView = (TextView) this.rootView.findViewById(R.id.tv_merger_title);
        this.abstractView = (TextView) this.rootView.findViewById(R.id.tv_merger_abstract);
    }

    @Override
    public final void bindContent(MessageInfoBean messageInfoBean, int position) {
        String mergerTitle;
        // The content frame and the bubble container both lose their backgrounds on every bind, so
        // a reused view never keeps an earlier bubble.
        this.msgContentFrame.setBackground(null);
        if (this.bubbleContainer != null) {
            this.bubbleContainer.setBackground(null);
        }
        if (this.titleView != null && this.abstractView != null && messageInfoBean != null) {
            // An empty or null title falls back to the label_chat_merge_msg string, and that
            // resolved text is what the click listener receives as well.
            if (TextUtils.isEmpty(messageInfoBean.getMergerTitle())) {
                mergerTitle = this.rootView.getContext().getString(R.string.label_chat_merge_msg);
            } else {
                mergerTitle = messageInfoBean.getMergerTitle();
            }
            this.titleView.setText(mergerTitle);
            List<String> mergerAbstractList = messageInfoBean.getMergerAbstractList();
            if (mergerAbstractList != null && !mergerAbstractList.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                // At most three preview lines are shown, joined by newlines; a list of five
                // entries shows only entries 0 to 2, with no trailing newline.
                int min = Math.min(3, mergerAbstractList.size());
                for (int i = 0; i < min; i++) {
                    if (i > 0) {
                        sb.append('\n');
                    }
                    sb.append(mergerAbstractList.get(i));
                }
                this.abstractView.setText(sb.toString());
            } else {
                // The text is set to empty explicitly so that a reused view does not keep the
                // preview from a previous message.
                this.abstractView.setText("");
            }
            this.msgContentFrame.setOnClickListener(new ChatActionClickListener2(this, messageInfoBean, mergerTitle, 2));
        }
    }
}
