/*
 * Binds ArticlesBean items into article rows that show the first image, the title, the creation
 * time and the view count. Taps on the rlItem region go to a MiscClickListener built with this
 * adapter, the row position and the code 4.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.ArticlesBean;
import com.jalrerio.yuanho.util.ImageLoaderUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class ShareAdapter extends SuperAdapter<ArticlesBean> {


    protected ShareAdapter( ) {
        super((Context) null, (List<ArticlesBean>) null, 0);
    }

    @Override
    public final void onBind(SuperViewHolder holder, int viewType, int position, ArticlesBean item) {
        TextView tvTitle = holder.findViewById(R.id.tvTitle);
        ImageView ivPhoto = holder.findViewById(R.id.ivPhoto);
        TextView tvShowCount = holder.findViewById(R.id.tvShowCount);
        TextView tvTime = holder.findViewById(R.id.tvTime);

        // Only the first URL in the image list is loaded. A null or empty list falls back to the
        // default head image, so a recycled row never keeps the previous article's picture.
        if (item.getImg() != null &&item.getImg().size()>0){
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(holder.itemView.getContext(), ivPhoto, item.getImg().get(0));
        }else {
            ivPhoto.setImageResource(R.mipmap.ic_head_default);
        }
        // A null or empty title clears tvTitle.
        if (!TextUtils.isEmpty(item.getTitle())){
            tvTitle.setText(item.getTitle());
        }else {
            tvTitle.setText("");
        }
        // The creation time is shown exactly as the bean holds it, with no formatting.
        tvTime.setText(item.getCreated_at());
        tvShowCount.setText(String.valueOf(item.getView_num()));
        // The listener is attached to the rlItem child, not the whole itemView, so only taps
        // inside that region are reported.
        holder.setOnClickListener(R.id.rlItem,new MiscClickListener(this,position,4));
    }


public interface OnItemClickListener {

}
}
