/*
 * Lists conversations a message can be forwarded to, each row showing a title and an avatar. A row
 * click goes to a ContactItemClickListener built from this adapter, the item and its position. The
 * activity serves as both the layout context and the image-loading context.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.ConversationBean;
import com.jalrerio.yuanho.ui.message.ForwardSelectActivity;
import com.jalrerio.yuanho.ui.message.MessageActionListener;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class ForwardConversationAdapter extends SuperAdapter<ConversationBean> {

    public final ForwardSelectActivity activity;

    public interface OnItemClickListener {
    }

    public MessageActionListener clickListener;

    public ForwardConversationAdapter(ForwardSelectActivity activity, List<ConversationBean> items) {
        super(activity, items, R.layout.item_forward_conversation);
        this.activity = activity;
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ConversationBean item) {
        // Null entries are skipped, so the getters below never run on null.
        if (item == null) return;
        // 获取控件
        MyImageView ivAvatar = holder.findViewById(R.id.iv_avatar);
        TextView tvName = holder.findViewById(R.id.tv_name);

        // 绑定数据
        tvName.setText(TextUtils.isEmpty(item.getTitle()) ? item.getId() : item.getTitle());

        // Without a photo URL the default head is set explicitly, which also clears an image left
        // in a recycled row.
        if (!TextUtils.isEmpty(item.getPhotoUrl())) {
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(activity, ivAvatar, item.getPhotoUrl());
        } else {
            ivAvatar.setImageResource(R.mipmap.ic_head_default);
        }
        holder.itemView.setOnClickListener(new ContactItemClickListener(this, item, layoutPosition));
    }
}
