package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityLevelBzBinding implements ViewBinding {
    public final ImageView backImage;
    public final View levelImage;

    /**
     * levelImage is typed as a plain View. The root is not stored.
     */
    public ActivityLevelBzBinding(RelativeLayout relativeLayout, ImageView imageView, View view) {
        this.backImage = imageView;
        this.levelImage = view;
    }
}
