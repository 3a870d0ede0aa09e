package com.jalrerio.yuanho.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class ActivityPhotoPagerBinding implements ViewBinding {
    public final ImageView backImage;
    public final TextView pageText;
    public final ViewPager2 viewPager;

    /**
     * Order is back image, page text, pager. The root is not stored.
     */
    public ActivityPhotoPagerBinding(RelativeLayout relativeLayout, ImageView imageView, TextView textView, ViewPager2 viewPager2) {
        this.backImage = imageView;
        this.pageText = textView;
        this.viewPager = viewPager2;
    }
}
