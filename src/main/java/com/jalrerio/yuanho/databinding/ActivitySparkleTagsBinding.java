package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;

public final class ActivitySparkleTagsBinding implements ViewBinding {
    public final ImageView backImage;
    public final View paddingView;
    public final ChipGroup tagGroup;
    public final TextView titleText;

    /**
     * The chip group comes first, then back image, padding and title. The root FrameLayout is not
     * stored.
     */
    public ActivitySparkleTagsBinding(FrameLayout frameLayout, ChipGroup chipGroup, ImageView imageView, View view, TextView textView) {
        this.tagGroup = chipGroup;
        this.backImage = imageView;
        this.paddingView = view;
        this.titleText = textView;
    }
}
