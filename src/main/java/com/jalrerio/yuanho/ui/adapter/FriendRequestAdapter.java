/*
 * Shows incoming friend applications from the Tencent IM SDK as rows with an avatar, a nickname
 * and an add button. Tapping add goes to an AdapterClickListener built with the row position, code
 * 3 and this adapter. The activity serves as both the layout context and the image-loading
 * context.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ui.message.MessageActionListener;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;
import com.tencent.imsdk.v2.V2TIMFriendApplication;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class FriendRequestAdapter extends SuperAdapter<V2TIMFriendApplication> {

    public interface OnItemClickListener {
    }

    public final BaseActivity activity;
    public MessageActionListener clickListener;

    public FriendRequestAdapter(BaseActivity activity, List<V2TIMFriendApplication> items, int layoutResId) {
        super(activity, items, layoutResId);
        this.activity = activity;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, V2TIMFriendApplication item) {
        TextView tvAdd = holder.findViewById(R.id.tvAdd);
        TextView tvName = holder.findViewById(R.id.tvName);
        MyImageView ivHead = holder.findViewById(R.id.ivHead);

        //绑定数据
        if (!TextUtils.isEmpty(item.getFaceUrl())) {
            // With no face URL the default head is set, which also replaces an image left in a
            // recycled row.
            ImageLoaderUtil.getInstance().loadCircleImage(activity, ivHead, item.getFaceUrl());
        } else {
            ivHead.setImageResource(R.mipmap.ic_head_default);
        }
        // The name is cleared when empty, so a recycled row does not keep the previous applicant's
        // name.
        if (!TextUtils.isEmpty(item.getNickname())) {
            tvName.setText(item.getNickname());
        } else {
            tvName.setText("");
        }
        //添加
        tvAdd.setOnClickListener(new AdapterClickListener(layoutPosition, 3, this));
    }
}
