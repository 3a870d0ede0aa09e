/*
 * Binds each VideoBean into a SuperAdapter row. It sets a cover image from a drawable resource id,
 * or a default image when there is none, and sets the title when it is non-empty. The date and
 * view-count texts are fixed strings. A click on the item container goes to a MiscClickListener
 * that receives this adapter, the bound position and the constant 5.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.VideoBean;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class VideoAdapter extends SuperAdapter {

    protected VideoAdapter() {
        super(null, null,  0);
    }

    @Override
    public void onBind(final Object rawHolder, final int viewType, final int layoutPosition, final Object itemData) {
        SuperViewHolder holder = (SuperViewHolder) rawHolder;
        VideoBean bean = (VideoBean) itemData;
        TextView tvTitle = holder.findViewById(R.id.tvTitle);
        ImageView ivPhoto = holder.findViewById(R.id.ivPhoto);
        TextView tvShowCount = holder.findViewById(R.id.tvShowCount);
        TextView tvTime = holder.findViewById(R.id.tvTime);

        // getImgFm is used as a drawable resource id. Zero or a negative value falls back to the
        // default head image.
        if (bean.getImgFm() > 0) {
            ivPhoto.setImageResource(bean.getImgFm());
        } else {
            ivPhoto.setImageResource(R.mipmap.ic_head_default);
        }
        // An empty title leaves the text view unchanged, so a recycled row keeps its previous
        // title.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            tvTitle.setText(bean.getTitle());
        }
        tvTime.setText("2025-02-10");
        tvShowCount.setText("15");
        holder.setOnClickListener(R.id.rlItem, new MiscClickListener(this, layoutPosition, 5));
    }

    public interface OnItemClickListener {
    }
}
