package com.jalrerio.yuanho.tx.photoview;

/**
 * A tap on the photo of a PhotoView.
 */
public interface OnPhotoTapListener {
    void onPhotoTap();
}
