package com.jalrerio.yuanho.ui.share;

import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;

    class PostDetailBannerPageListener implements OnPageChangeListener {
        public final DynamicPostDetailActivity activity;
        public final ArrayList images;

        public PostDetailBannerPageListener(DynamicPostDetailActivity dynamicPostDetailActivity, ArrayList arrayList) {
            activity = dynamicPostDetailActivity;
            images = arrayList;
        }

        @Override // com.youth.banner.listener.OnPageChangeListener
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override // com.youth.banner.listener.OnPageChangeListener
        public void onPageSelected(int i) {
            // The position is zero-based, so the first of five images reads "1/5". The total is
            // the size of the list captured at construction.
            activity.binding.tvImageIndex.setText((i + 1) + "/" + images.size());
        }

        @Override // com.youth.banner.listener.OnPageChangeListener
        public void onPageScrollStateChanged(int i) {
        }
    }
