/*
 * Keeps the post detail image counter in step with the banner: on each page selection it writes a
 * 1-based "current/total" label into tvImageIndex, using the size of the list it was built with.
 */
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
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override // com.youth.banner.listener.OnPageChangeListener
        public void onPageSelected(int position) {
            // position is 0-based, so the first of five images shows "1/5".
            activity.binding.tvImageIndex.setText((position + 1) + "/" + images.size());
        }

        @Override // com.youth.banner.listener.OnPageChangeListener
        public void onPageScrollStateChanged(int state) {
        }
    }
