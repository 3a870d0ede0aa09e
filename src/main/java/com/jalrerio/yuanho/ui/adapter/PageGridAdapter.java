/*
 * Shows gifts in a grid whose cells are each a quarter of the screen width wide. Each cell shows
 * the gift's image, name and price in shells, and the cell at selectedPosition gets a highlighted
 * background. setSelectedPosition re-binds only the previously and newly selected cells. Taps are
 * forwarded through an AdapterClickListener built with code 6.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.util.ImageLoaderUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 礼物网格适配器，负责礼物项渲染与点击回传。
 */
public class PageGridAdapter extends SuperAdapter {

    /**
     * Used to read the screen width and as the context for image loading.
     */
    public final Context context;
    public OnItemClickListener onItemClickListener;

    /**
     * 当前选中位置，-1 表示未选中。
     */
    public int selectedPosition = -1;

    public PageGridAdapter(Activity context, List items, int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }

    /**
     * 礼物项点击事件接口。
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 更新选中位置并刷新新旧选中项。
     *
     * @param position 目标选中下标
     */
    public void setSelectedPosition(int position) {
        // Example: moving from 2 to 5 refreshes cells 2 and 5, while moving from -1 to 5 refreshes
        // only 5. Passing -1 clears the highlight by refreshing just the old cell.
        int old = selectedPosition;
        selectedPosition = position;
        if (old >= 0)
            notifyItemChanged(old);
        if (position >= 0)
            notifyItemChanged(position);
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SuperViewHolder holder = super.onCreateViewHolder(parent, viewType);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        /**
         * 根据屏幕宽度计算每项列宽，实现四列等分布局。
         */
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Integer division is used, so a 1080 px screen gives 270 px cells, and so does 1081 px.
        // The width is set once per created holder.
        params.width = screenWidth / 4;
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Object t) {
        GiftBean bean = (GiftBean) t;
        RelativeLayout rlItem = holder.findViewById(R.id.rlItem);
        RelativeLayout rlGive = holder.findViewById(R.id.rlGive);
        ImageView ivPhoto = holder.findViewById(R.id.ivPhoto);
        TextView tvName = holder.findViewById(R.id.tvName);
        TextView tvPrice = holder.findViewById(R.id.tvPrice);
        /**
         * 根据选中态切换卡片背景。
         */
        if (layoutPosition == selectedPosition) {
            rlItem.setBackgroundResource(R.drawable.bg_gift_item_select);
        } else {
            // Resets the background on every non-selected bind so that a recycled cell does not
            // keep the highlight.
            rlItem.setBackgroundResource(R.color.transparent);
        }
        ImageLoaderUtil.getInstance().loadFitCenterHighPriority(context, ivPhoto, bean.getImg());
        tvName.setText(bean.getName());
        tvPrice.setText(bean.getPrice() + "贝壳");
        // Code 6 routes the tap in the shared listener, and the position is the one bound here.
        rlItem.setOnClickListener(new AdapterClickListener(layoutPosition, 6, this));
    }
}
