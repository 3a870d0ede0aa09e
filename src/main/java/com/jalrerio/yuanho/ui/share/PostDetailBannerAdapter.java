/*
 * Supplies the image pages for the post detail banner, using the detail activity as the context
 * for image loads.
 */
package com.jalrerio.yuanho.ui.share;

import android.text.TextUtils;
import android.widget.ImageView;

import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;

    /**
     * Binds post images into the banner. Every page is centre-cropped, and null or empty URLs are
     * not passed to the loader.
     */
    class PostDetailBannerAdapter extends BannerImageAdapter<String> {
        /**
         * Passed to the image loader as the context for each page load.
         */
        public final DynamicPostDetailActivity activity;

        public PostDetailBannerAdapter(DynamicPostDetailActivity dynamicPostDetailActivity, ArrayList images) {
            super(images);
            activity = dynamicPostDetailActivity;
        }

        @Override // com.youth.banner.adapter.BannerImageAdapter
        public void onBindView(BannerImageHolder holder, String data, int position, int size) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (!TextUtils.isEmpty(data)) {
                ImageLoaderUtil.getInstance().loadFitCenterHighPriority(activity, holder.imageView, data);
            } else {
                // Clearing the drawable keeps a reused holder from still showing an earlier page's
                // image when this page has no URL.
                holder.imageView.setImageDrawable(null);
            }
        }
    }
