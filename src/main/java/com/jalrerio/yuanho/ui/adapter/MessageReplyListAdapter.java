/*
 * Fills the shared reply-row layout for each MessageInfoBean: avatar, sender name, time, body and,
 * for replies, a quoted preview. Face URL and name come from the attached IM message when present,
 * with bean fields and MessageReplyUtil as fallbacks.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.DateTimeUtil;
import com.jalrerio.yuanho.tx.MessageReplyUtil;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.message.MessageReplyListActivity;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.Date;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class MessageReplyListAdapter extends SuperAdapter {
    public final MessageReplyListActivity activity;

    public  MessageReplyListAdapter(MessageReplyListActivity activity, List items) {
        super(activity,items, R.layout.item_chat_reply_list);
        this.activity = activity;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Object item) {
        MessageInfoBean bean = (MessageInfoBean) item;
        // Null entries are skipped, leaving the row's previous content in place.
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
        // Empty or missing face URL: self messages take MessageReplyUtil.getUserAvatar, others
        // getChatAvatar. Only if that also comes back empty is the default head drawable used.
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
        // Display name first, then fromUser, then "" so the TextView is never given null.
        if(TextUtils.isEmpty(name)){
            if(bean.getFromUser()==null) name="";
            else name = bean.getFromUser();
        }
        tv_name.setText(name);
        // msgTime counts seconds; multiplying by the long 1000L gives milliseconds, for example
        // 1,700,000,000 → 1,700,000,000,000, with no int overflow.
        tv_date.setText(DateTimeUtil.formatTime(new Date(((bean.getMsgTime()) * 1000L))));
        // Extra may be any object; it is shown via String.valueOf, or as empty text when null.
        tv_body.setText(bean.getExtra()!=null?String.valueOf(bean.getExtra()):"");
        // Visibility is set on both paths so a recycled row that once showed a quote hides it
        // again.
        if(bean.isHasMessageReply()){
            tv_quote.setVisibility(View.VISIBLE);
            tv_quote.setText(MessageReplyUtil.getReplyPreview(bean));
        }else {
            tv_quote.setVisibility(View.GONE);
        }
    }
}
