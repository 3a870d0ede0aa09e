/*
 * RecyclerView adapter that shows a post's gifts as cells with an icon and a count. The owner
 * fills the public activity, gifts and clickListener fields; gifts must be non-null before the
 * RecyclerView asks for the item count, and activity is the context passed to the image loader.
 * onCreateViewHolder inflates each cell and caches its two views on the holder, and
 * onBindViewHolder only fills them.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.DynamicGiftBean;
import com.jalrerio.yuanho.ui.share.DynamicPostDetailActivity;
import com.jalrerio.yuanho.ui.share.PostDetailClickListener;
import com.jalrerio.yuanho.util.ImageLoaderUtil;

import java.util.ArrayList;

public class DynamicGiftAdapter extends RecyclerView.Adapter<DynamicGiftAdapter.GiftViewHolder> {

    public DynamicPostDetailActivity activity;
    public ArrayList<DynamicGiftBean> gifts;
    public PostDetailClickListener clickListener;

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_gift, parent, false);
        GiftViewHolder viewHolder = new GiftViewHolder(view);
        viewHolder.icon = view.findViewById(R.id.iv_gift);
        viewHolder.count = view.findViewById(R.id.tv_count);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        DynamicGiftBean dynamicGiftBean = gifts.get(position);
        // The nested gift can be null; in that case no icon load is started for this cell.
        DynamicGiftBean.DynamicGiftGiftBean dynamicGiftGiftBean = dynamicGiftBean.getGift();
        if (dynamicGiftGiftBean != null) {
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(activity, holder.icon, dynamicGiftGiftBean.getIcon());
        }
        // For example, a count of 3 shows as "x3".
        holder.count.setText("x" + dynamicGiftBean.getNum());
        // Every cell shares the same listener instance, so the clicked view is its only per-cell
        // input.
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView count;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
