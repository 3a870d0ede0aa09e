/*
 * Opens PhotoPagerActivity when a banner image is tapped. It passes the whole image list and the
 * tapped position, so the pager can start on that image.
 */
package com.jalrerio.yuanho.ui.share;

import android.content.Intent;

import com.jalrerio.yuanho.tx.PhotoPagerActivity;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

public final class ImageBannerListener implements OnBannerListener {
    public final DynamicPostDetailActivity activity;
    public final ArrayList images;

    public ImageBannerListener(DynamicPostDetailActivity activity, ArrayList images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public final void OnBannerClick(Object data, int bannerPosition) {
        Intent intent = new Intent(this.activity, PhotoPagerActivity.class);

        // putStringArrayListExtra treats the list as strings, so images is expected to hold String
        // entries.
        intent.putStringArrayListExtra("images", this.images);
        // bannerPosition is passed through unchanged; tapping the third image sends 2.
        intent.putExtra("position", bannerPosition);

        this.activity.startActivity(intent);
    }
}
