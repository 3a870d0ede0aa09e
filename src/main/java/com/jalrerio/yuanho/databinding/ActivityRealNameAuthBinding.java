package com.jalrerio.yuanho.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ActivityRealNameAuthBinding implements ViewBinding {
    public final LinearLayout authContainer;
    public final ImageView authImage;
    public final TextView authText;

    /**
     * The first LinearLayout is the root and is not stored; the second becomes authContainer.
     */
    public ActivityRealNameAuthBinding(LinearLayout linearLayout, ImageView imageView, LinearLayout linearLayout2, TextView textView) {
        this.authImage = imageView;
        this.authContainer = linearLayout2;
        this.authText = textView;
    }
}
