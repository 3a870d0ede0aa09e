/*
 * Binds PearlGoodsBean items into goods cards that show a rounded cover, the name, the pearl price
 * and, when the goods has a link, a buy tag. The card body and its exchange button share one
 * AdapterClickListener built with the position, the code 10 and this adapter, so both report the
 * same row. The activity passed to the constructor serves as the base adapter's context, the
 * source of display density and the context for image loading.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.PearlGoodsBean;
import com.jalrerio.yuanho.ui.plp.ShellMarketActivity;
import com.jalrerio.yuanho.ui.plp.ShellMarketItemClickListener;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;

import java.util.ArrayList;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class ShellMarketAdapter extends SuperAdapter<PearlGoodsBean> {
    public final ShellMarketActivity activity;
    public ShellMarketItemClickListener listener;

    public ShellMarketAdapter(ShellMarketActivity activity, ArrayList<PearlGoodsBean> items, int layoutResId) {
        super(activity, items, layoutResId);
        this.activity = activity;
    }

    @Override
    public final void onBind(SuperViewHolder holder, int viewType, int position, PearlGoodsBean item) {
        View rlItem = holder.findViewById(R.id.rlItem);
        MyImageView ivPhoto = holder.findViewById(R.id.ivPhoto);
        TextView tvName = holder.findViewById(R.id.tvName);
        TextView tvShell = holder.findViewById(R.id.tvShell);
        TextView tvBuyTag = holder.findViewById(R.id.tvBuyTag);
        TextView tvExchange = holder.findViewById(R.id.tvExchange);

        if (!TextUtils.isEmpty(item.getGoodsCover())) {
            // Converts 8 dp to pixels, rounding to the nearest value. At density 2.75 this gives
            // 8*2.75+0.5 = 22.5, which is cast down to 22 px.
            int radiusPx = (int) (8 * activity.getResources().getDisplayMetrics().density + 0.5f);
            ImageLoaderUtil.getInstance().loadRoundedImage(activity, item.getGoodsCover(), ivPhoto, radiusPx);
        } else {
            // Clearing the drawable stops a recycled card from showing the previous item's cover
            // when this item has none.
            ivPhoto.setImageDrawable(null);
        }
        tvName.setText(item.getGoodsName());
        tvShell.setText(String.valueOf(item.getPearlPrice()));
        // A null or empty goods link hides the tag with GONE, so the tag also takes no space.
        tvBuyTag.setVisibility(!TextUtils.isEmpty(item.getGoodsLink()) ? View.VISIBLE : View.GONE);

        // One listener instance serves both views, so a tap on the card and a tap on the exchange
        // button are indistinguishable to it.
        AdapterClickListener clickListener = new AdapterClickListener(position, 10, this);
        rlItem.setOnClickListener(clickListener);
        tvExchange.setOnClickListener(clickListener);
    }

    public interface OnItemClickListener {
    }
}
