/*
 * Binds goods records to cells that hold only the cover image, loaded through shellMarketActivity,
 * and forwards taps through an AdapterClickListener built with code 7.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.PearlGoodsBean;
import com.jalrerio.yuanho.ui.plp.ShellMarketActivity;
import com.jalrerio.yuanho.ui.plp.ShellMarketItemClickListener;
import com.jalrerio.yuanho.util.ImageLoaderUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 商品网格适配器，负责商品图片加载与点击事件分发。
 */
public class PhoneHfAdapter extends SuperAdapter {

    public ShellMarketItemClickListener goodsListener;
    public ShellMarketActivity shellMarketActivity;

    /**
     * 商品项点击事件接口。
     */
    public interface OnItemClickListener {
    }

    public PhoneHfAdapter(Context context, List items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, Object t) {
        PearlGoodsBean pearlBean = (PearlGoodsBean) t;
        ImageView iv_img = holder.findViewById(R.id.iv_img);
        // The image is loaded with shellMarketActivity as its context, not with the constructor
        // context, so that field needs to be set before binding.
        ImageLoaderUtil.getInstance().loadFitCenterHighPriority(shellMarketActivity, iv_img, pearlBean.getGoodsCover());
        // The listener is attached to the image, not the whole cell, and keeps the position from
        // bind time.
        iv_img.setOnClickListener(new AdapterClickListener(position, 7, this));
    }

}
