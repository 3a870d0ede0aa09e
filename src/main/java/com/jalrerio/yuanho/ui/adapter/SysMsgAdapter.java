/*
 * Binds MessageBean items into system message rows, putting the message content in tvDetail and
 * its creation time in tvTime, with no formatting.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.MessageBean;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class SysMsgAdapter extends SuperAdapter<MessageBean> {
    public SysMsgAdapter(Context context, List<MessageBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }


    @Override
    public final void onBind(SuperViewHolder holder, int viewType, int position, MessageBean item) {
        TextView tvTime = holder.findViewById(R.id.tvTime);
        TextView tvDetail = holder.findViewById(R.id.tvDetail);
        // Both texts are set on every bind, so a recycled row never shows a previous message.
        tvDetail.setText(item.getContent());
        tvTime.setText(item.getCreated_at());
    }
}
