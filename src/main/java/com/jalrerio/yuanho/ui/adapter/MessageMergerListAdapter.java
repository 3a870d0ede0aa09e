/*
 * Binds each MessageInfoBean in the list to the reply-row layout, filling avatar, sender name,
 * time, body text and an optional quoted-message preview. The avatar and the name are each taken
 * first from the wrapped IM message and, when that yields nothing, from the bean or from
 * MessageReplyUtil. The sender name is tinted with the theme hint colour.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.DateTimeUtil;
import com.jalrerio.yuanho.tx.MessageReplyUtil;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.message.MessageMergerListActivity;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.Date;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class MessageMergerListAdapter extends SuperAdapter {
    public final MessageMergerListActivity activity;

    public  MessageMergerListAdapter(MessageMergerListActivity activity, List items) {
        super(activity,items, R.layout.item_chat_reply_list);
        this.activity = activity;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Object item) {
        MessageInfoBean bean = (MessageInfoBean) item;
        // A null item binds nothing, so the row keeps whatever its views already show.
        if (bean == null) return;
        MyImageView iv_avatar = holder.findViewById(R.id.iv_reply_avatar);
        TextView tv_name = holder.findViewById(R.id.tv_reply_name);
        TextView tv_date = holder.findViewById(R.id.tv_reply_time);
        TextView tv_body = holder.findViewById(R.id.tv_reply_body);
        TextView tv_quote = holder.findViewById(R.id.tv_reply_quote);
        V2TIMMessage v2TIMMessage = bean.getTimMessage();
        String faceurl = null;
        if (v2TIMMessage != null) {
            faceurl = v2TIMMessage.getFaceUrl();
        }
        // When the message has no face URL, own messages use the current user's avatar and others
        // use the chat partner's avatar. If that is empty too, the default head image is set
        // below.
        if(TextUtils.isEmpty(faceurl)){
            if(bean.isSelf()) faceurl = MessageReplyUtil.getUserAvatar();
            else faceurl = MessageReplyUtil.getChatAvatar();
        }
        if(!TextUtils.isEmpty(faceurl)){
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(activity, iv_avatar,faceurl);
        }else{
            iv_avatar.setImageResource(R.mipmap.ic_head_default);
        }
        String name = "";
        if (v2TIMMessage != null) {
            name = MessageReplyUtil.getSenderDisplayName(v2TIMMessage);
        }
        // Falls back to the bean's fromUser when the display name is empty, and uses "" when that
        // is null, so setText never receives null.
        if(TextUtils.isEmpty(name)){
            if(bean.getFromUser()==null) name="";
            else name = bean.getFromUser();
        }
        tv_name.setText(name);
        tv_name.setTextColor(activity.getResources().getColor(R.color.theme_text_hint));
        // The message time is in seconds and Date needs milliseconds. The 1000L keeps the product
        // in long arithmetic, so 1,700,000,000 s becomes 1,700,000,000,000 ms without int
        // overflow.
        tv_date.setText(DateTimeUtil.formatTime(new Date(((bean.getMsgTime()) * 1000L))));
        // getExtra is an Object rendered with String.valueOf; a null extra shows an empty body.
        tv_body.setText(bean.getExtra()!=null?String.valueOf(bean.getExtra()):"");
        // Both branches set visibility because rows are reused. GONE also removes the quote's
        // space for messages that are not replies.
        if(bean.isHasMessageReply()){
            tv_quote.setVisibility(View.VISIBLE);
            tv_quote.setText(MessageReplyUtil.getReplyPreview(bean));
        }else {
            tv_quote.setVisibility(View.GONE);
        }
    }
}
