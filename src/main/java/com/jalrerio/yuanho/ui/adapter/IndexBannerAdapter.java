/*
 * Binds banner entries into a clickable row with a title, a description and a background image,
 * hiding whichever text is empty. Images load at fit-center with high priority through
 * ImageLoaderUtil.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.IndexBannerBean;
import com.jalrerio.yuanho.util.ImageLoaderUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class IndexBannerAdapter extends SuperAdapter<IndexBannerBean> {

    public interface OnItemClickListener {}

    @Override
    public final void onBind(SuperViewHolder holder, int viewType, int layoutPosition, IndexBannerBean item) {
        RelativeLayout rlPlot = holder.findViewById(R.id.rlPlot);
        ImageView ivPlotBg = holder.findViewById(R.id.ivPlotBg);
        TextView tvTitle = holder.findViewById(R.id.tvTitle);
        TextView tvDesc = holder.findViewById(R.id.tvDesc);

        // A null item skips binding entirely, so a recycled row keeps whatever it showed before.
        if (item != null) {
            rlPlot.setVisibility(View.VISIBLE);
            // GONE removes an empty title or description from the layout instead of leaving a
            // blank line.
            if (!TextUtils.isEmpty(item.getTitle())) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(item.getTitle());
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getDesc())) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(item.getDesc());
            } else {
                tvDesc.setVisibility(View.GONE);
            }

            // With no image URL, ivPlotBg is left as it was, so a recycled row keeps its earlier
            // image.
            if (!TextUtils.isEmpty(item.getImg())) {
                ImageLoaderUtil.getInstance().loadFitCenterHighPriority(holder.itemView.getContext(), ivPlotBg, item.getImg());
            }
            // Clicks go through a MiscClickListener built with this adapter, the row position and
            // code 2.
            rlPlot.setOnClickListener(new MiscClickListener(this, layoutPosition, 2));
        }
    }

    protected IndexBannerAdapter() {
        super((Context) null, (List<IndexBannerBean>) null, 0);
    }
}
