package com.jalrerio.yuanho.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalrerio.yuanho.tx.photoview.PhotoView;

public final class ActivityImPhotoViewBinding implements ViewBinding {
    public final ImageView backImage;
    public final PhotoView photoView;
    public final TextView titleText;

    /**
     * PhotoView comes before the back image in the arguments. The root is not stored.
     */
    public ActivityImPhotoViewBinding(RelativeLayout relativeLayout, PhotoView photoView, ImageView imageView, TextView textView) {
        this.photoView = photoView;
        this.backImage = imageView;
        this.titleText = textView;
    }
}
