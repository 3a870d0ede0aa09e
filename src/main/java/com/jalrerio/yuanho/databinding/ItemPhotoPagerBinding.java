package com.jalrerio.yuanho.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.jalrerio.yuanho.tx.photoview.PhotoView;

/**
 * Holds the frame and photo view of one pager page, as given to the constructor.
 */
public final class ItemPhotoPagerBinding implements ViewBinding {
    public final FrameLayout frame;
    public final PhotoView photoView;

    /**
     * Stores both views as passed, with no null check, so callers must supply real views.
     */
    public ItemPhotoPagerBinding(FrameLayout frame, PhotoView photoView) {
        this.frame = frame;
        this.photoView = photoView;
    }

}
