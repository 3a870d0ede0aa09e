/*
 * Renders bottle package cards showing the amount saved, the name, five usage counts and the
 * current and original prices. The card at selectedPosition gets a stroked background. Taps go to
 * an AdapterClickListener built with code 8 and the bound position.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.BottlePackageBean;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 瓶子套餐选择卡片适配器。负责渲染次数、价格，并监听条目点击。
 */
public class PlpTcbAdapter extends SuperAdapter {

    /** 当前选中条目下标。 */
    public int selectedPosition = 0;
    public androidx.camera.core.impl.ItemSelectHolder itemSelectHolder;

    /** 条目点击事件监听。 */
    public interface OnItemClickListener{}

    public PlpTcbAdapter(Context context, List items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, Object t) {
        BottlePackageBean data = (BottlePackageBean) t;
        RelativeLayout rlItem = holder.findViewById(R.id.rlItem);
        TextView tvSds = holder.findViewById(R.id.tvSds);
        TextView tvName = holder.findViewById(R.id.tvName);
        TextView tvLaoCount = holder.findViewById(R.id.tvLaoCount);
        TextView tvRenCount = holder.findViewById(R.id.tvRenCount);
        TextView tvTcCount = holder.findViewById(R.id.tvTcCount);
        TextView tvYyLaoCount = holder.findViewById(R.id.tvYyLaoCount);
        TextView tvYyRengCount = holder.findViewById(R.id.tvYyRengCount);
        TextView tvPrice = holder.findViewById(R.id.tvPrice);
        TextView tvOldPrice = holder.findViewById(R.id.tvOldPrice);

        // Every bind sets one of two backgrounds, so recycled cards never keep a stale highlight.
        if (position == selectedPosition) {
            rlItem.setBackgroundResource(R.drawable.stroke_round12_605ae9);
        } else {
            rlItem.setBackgroundResource(R.drawable.round12_white);
        }
        // The saving is the original price minus the price; for example, 30 and 18 give "省12元". If
        // the price is higher than the original, the result is negative.
        tvSds.setText("省" + (data.getOriginalPrice() - data.getPrice()) + "元");
        tvName.setText(data.getName());
        tvLaoCount.setText(data.getReceiveBottleCount() + "次");
        tvRenCount.setText(data.getSendBottleCount() + "次");
        tvTcCount.setText(data.getReceiveCityCount() + "次");
        tvYyLaoCount.setText(data.getReceiveVoiceBottleCount() + "次");
        tvYyRengCount.setText(data.getSendVoiceBottleCount() + "次");
        // Concatenating with "" makes a String, so the number is shown as text. A bare int would
        // match the setText overload that takes a string resource id.
        tvOldPrice.setText("" + data.getOriginalPrice());
        tvPrice.setText("" + data.getPrice());

        // Code 8 identifies this adapter inside the shared click listener.
        rlItem.setOnClickListener(new AdapterClickListener(position, 8, this));
    }

}
