package com.jalrerio.yuanho.ui.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.DateTimeUtil;
import com.jalrerio.yuanho.tx.MessageInfoUtil;
import com.jalrerio.yuanho.ui.bean.ConversationBean;
import com.jalrerio.yuanho.ui.bean.MerchantsBean;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.ImageLoaderUtil;

import java.util.Date;

/**
 * 聊天-Item
 */
public class ConversationItem extends LinearLayout {
    private Context mContext;

    private TextView unreadText;
    private ImageView friendIcon;
    private TextView gfIcon;
    private TextView messageText;
    private TextView timelineText;
    private RelativeLayout itemLeft;
    private TextView conversationTitle;
    private TextView tvRemove;

    /**
     * Only the single-argument constructor inflates the layout and binds the view fields. This one
     * leaves them unset.
     */
    public ConversationItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ConversationItem(Context context) {
        this(context, null);
        mContext = context;
        // Inflates item_conversation with this layout as the parent, so its views become children
        // of this item.
        View view = View.inflate(mContext, R.layout.item_conversation, this);

        unreadText = view.findViewById(R.id.tvUnread);
        friendIcon = view.findViewById(R.id.ivHead);
        gfIcon = view.findViewById(R.id.tvSJ);
        messageText = view.findViewById(R.id.tvLastMsg);
        timelineText = view.findViewById(R.id.tvTime);
        itemLeft = view.findViewById(R.id.rlItem);
        conversationTitle = view.findViewById(R.id.tvName);
        tvRemove = view.findViewById(R.id.tvRemove);
    }

    @SuppressLint("SetTextI18n")
    public void initData(MerchantsBean merchantsBean, final CalendarListener calendarListener) {
        // Fields are reset first so that a bind with no message leaves them blank rather than
        // keeping earlier text. The title is not reset.
        messageText.setText("");
        timelineText.setText("");
        gfIcon.setVisibility(VISIBLE);
        tvRemove.setVisibility(GONE);

        if (merchantsBean != null && !TextUtils.isEmpty(merchantsBean.getImg())) {
            ImageLoaderUtil.getInstance().loadCircleImage(mContext, friendIcon, merchantsBean.getImg());
        } else {
            friendIcon.setImageResource(R.mipmap.ic_head_default);
        }
        if (!TextUtils.isEmpty(merchantsBean.getName())) {
            conversationTitle.setText(merchantsBean.getName());
        }

        ConversationBean conversationBean = merchantsBean.getConversationBean();
        if (conversationBean != null) {
            MessageInfoBean msg = conversationBean.getLastMessage();
            if (msg != null) {
                if (msg.getExtra() != null) {
                    String lastMsg = MessageInfoUtil.getDisplayText(msg.getExtra().toString());
                    if (TextUtils.isEmpty(messageText.getText().toString())) {
                        // Converts the HTML display text to plain text. The empty check always
                        // passes because the text was cleared above.
                        messageText.setText(Html.fromHtml(lastMsg).toString());
                    }
                }
                // The message time is in seconds. Multiplying by 1000L gives milliseconds in long
                // arithmetic: 1,700,000,000 s becomes 1,700,000,000,000 ms, which is beyond int
                // range.
                timelineText.setText(DateTimeUtil.formatTime(new Date(msg.getMsgTime() * 1000L)));
            }
            if (conversationBean.getUnCount() > 0) {
                unreadText.setVisibility(VISIBLE);
                // The badge caps at two digits: 99 shows "99" and 150 shows "99+".
                if (conversationBean.getUnCount() > 99) {
                    unreadText.setText("99+");
                } else {
                    unreadText.setText(conversationBean.getUnCount() + "");
                }
            } else {
                unreadText.setVisibility(GONE);
            }
        }

        if (calendarListener != null) {
            itemLeft.setOnClickListener((view) -> {
                calendarListener.setValue(merchantsBean);
            });
        }
        tvRemove.setOnClickListener((view) -> {
            if (calendarListener != null) {
                calendarListener.deleteConversation(merchantsBean);
            }
        });
    }

    public interface CalendarListener {
        void setValue(MerchantsBean bean);

        void deleteConversation(MerchantsBean bean);
    }

    public static void onItemClicked(CalendarListener listener, MerchantsBean bean, View view) {
        listener.setValue(bean);
    }

    public static void onRemoveClicked(CalendarListener listener, MerchantsBean bean, View view) {
        listener.deleteConversation(bean);
    }
}
