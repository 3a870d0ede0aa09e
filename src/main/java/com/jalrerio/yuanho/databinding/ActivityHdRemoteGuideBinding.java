package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ActivityHdRemoteGuideBinding implements ViewBinding {
    public final LinearLayout guideContainer;
    public final ImageView guideImage;
    public final TextView guideText;
    public final View paddingView;

    /**
     * Order is image, container, padding, text, unlike the field order. The root is not stored.
     */
    public ActivityHdRemoteGuideBinding(RelativeLayout relativeLayout, ImageView imageView, LinearLayout linearLayout, View view, TextView textView) {
        this.guideImage = imageView;
        this.guideContainer = linearLayout;
        this.paddingView = view;
        this.guideText = textView;
    }
}
