/*
 * Shows a gift grid in which the first item always counts as selected: it gets the outlined
 * background and the give button, and its name is hidden. Every other row shows its name on a
 * transparent background. getSelectedGift returns that first item. The only click listener is on
 * the give button, a MiscClickListener with the row position and code 1. The button is visible
 * only on row 0, so only that row can be given from. The constructor passes no context, list or
 * layout.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.util.ImageLoaderUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class GiftAdapter extends SuperAdapter<GiftBean> {


    public interface OnItemClickListener {
    }

    protected GiftAdapter() {
        super((Context) null, (List<GiftBean>) null, 0);
    }

    /** The highlighted gift, which is the first one; null for an empty list. */
    public GiftBean getSelectedGift() {
        return getCount() > 0 ? getItem(0) : null;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, GiftBean item) {
        RelativeLayout rlItem = holder.findViewById(R.id.rlItem);
        RelativeLayout rlGive = holder.findViewById(R.id.rlGive);
        ImageView ivPhoto = holder.findViewById(R.id.ivPhoto);
        TextView tvName = holder.findViewById(R.id.tvName);
        TextView tvPrice = holder.findViewById(R.id.tvPrice);

        // Both branches set the background and both visibilities, so a holder recycled from row 0
        // to another row loses the highlight.
        if (layoutPosition == 0) {
            rlItem.setBackgroundResource(R.drawable.stroke_round12_gift);
            rlGive.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
        } else {
            rlGive.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            rlItem.setBackgroundResource(R.color.transparent);
        }
        //绑定数据
        ImageLoaderUtil.getInstance().loadFitCenterHighPriority(holder.itemView.getContext(), ivPhoto, item.getImg());
        tvName.setText(item.getName());
        // The price is joined to the currency suffix by string concatenation, so a price of 52
        // prints as 52 followed by the suffix.
        tvPrice.setText(item.getPrice() + "贝壳");
        //赠送
        rlGive.setOnClickListener(new MiscClickListener(this, layoutPosition, 1));
    }

}
