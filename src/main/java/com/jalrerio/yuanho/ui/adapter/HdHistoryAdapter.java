/*
 * Binds rows of an interaction history list: nickname, interaction time, an ID line formatted
 * around the uuid, and a circular avatar. Each falls back to empty text, a hidden view or the
 * default head image when its value is missing. Each row gets two HdHistoryClickListener instances
 * carrying this adapter, the row position and an action code: 0 for the interact button and 1 for
 * the remove icon. The public listener fields are left for the caller to set.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.HdHistoryBean;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;

import java.util.ArrayList;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class HdHistoryAdapter extends SuperAdapter<HdHistoryBean> {
    public OnItemClickListener itemClickListener;
    public OnItemDeleteListener deleteListener;
    public final Context context;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    public HdHistoryAdapter(Context context, ArrayList<HdHistoryBean> items) {
        super(context, items, R.layout.item_hd_history);
        this.context = context;
    }

    @Override
    public final void onBind(SuperViewHolder holder, int viewType, int layoutPosition, HdHistoryBean item) {
        MyImageView iv = holder.findViewById(R.id.ivAvatar);
        TextView name = holder.findViewById(R.id.tvNickname);
        TextView tvDate = holder.findViewById(R.id.tvDate);
        TextView tvUserId = holder.findViewById(R.id.tvUserId);
        TextView btn = holder.findViewById(R.id.tvGoInteract);
        ImageView tvRemove = holder.findViewById(R.id.tvRemove);
        if (!TextUtils.isEmpty(item.getNickname())) {
            name.setText(item.getNickname());
        } else {
            // Empty text is set explicitly so a recycled row never keeps the previous user's name;
            // the ID line below does the same.
            name.setText("");
        }
        if (!TextUtils.isEmpty(item.getInteractTime())) {
            tvDate.setText(item.getInteractTime()+"");
            tvDate.setVisibility(View.VISIBLE);
        } else {
            tvDate.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getUuid())) {
            String displayText = context.getString(R.string.label_hd_id_prefix, item.getUuid());
            tvUserId.setText(displayText);
        } else {
            tvUserId.setText("");
        }
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ImageLoaderUtil.getInstance().loadCircleImage(context, iv, item.getAvatar());
        } else {
            iv.setImageResource(R.mipmap.ic_head_default);
        }
        // The position is captured when the row is bound and stays fixed until the row is bound
        // again.
        btn.setOnClickListener(new HdHistoryClickListener(this, layoutPosition, 0));
        // The remove icon may be absent from the layout, so it is checked before a listener is
        // attached.
        if (tvRemove != null) {
            tvRemove.setOnClickListener(new HdHistoryClickListener(this, layoutPosition, 1));
        }
    }
}
