/*
 * Routes clicks on the image viewer: type 0 finishes the activity, and any other type goes through
 * onBackPressed so the activity's own back handling runs.
 */
package com.jalrerio.yuanho.ui.mine;

import android.view.View;

/**
 * 图片查看 点击事件
 */

public final class ImageViewerClickListener implements View.OnClickListener {

    public final int type;
    public final ImageViewerActivity activity;

    public ImageViewerClickListener(ImageViewerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                activity.finish();
                break;
            default:
                activity.onBackPressed();
                break;
        }
    }
}
