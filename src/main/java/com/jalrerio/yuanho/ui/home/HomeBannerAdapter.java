/*
 * Loads each banner entry's image into its holder with fit-center scaling and a high-priority
 * request through the shared image loader. Loading is skipped while the hosting fragment has no
 * activity or that activity is finishing. The scale type is set before that check, so it applies
 * even when no image is loaded.
 */
package com.jalrerio.yuanho.ui.home;

import android.text.TextUtils;

import com.jalrerio.yuanho.ui.bean.BannerBean;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

class HomeBannerAdapter extends BannerImageAdapter<BannerBean> {

    public final HomeNewFragment fragment;

    public HomeBannerAdapter(HomeNewFragment fragment, List<BannerBean> list) {
        super(list);
        this.fragment = fragment;
    }

    @Override
    public final void onBindView(BannerImageHolder holder, BannerBean data, int position, int size) {
        holder.imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && !TextUtils.isEmpty(data.getImg())) {
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this.fragment.getActivity(), holder.imageView, data.getImg());
        }
    }

}
