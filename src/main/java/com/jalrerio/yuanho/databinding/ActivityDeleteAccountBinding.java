package com.jalrerio.yuanho.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ActivityDeleteAccountBinding implements ViewBinding {
    public final ImageView backImage;
    public final TextView confirmText;
    public final TextView messageText;
    public final TextView titleText;

    /**
     * Arguments arrive as title, message, back image, confirm. The root layout is not kept.
     */
    public ActivityDeleteAccountBinding(LinearLayout linearLayout, TextView textView, TextView textView2, ImageView imageView, TextView textView3) {
        this.titleText = textView;
        this.messageText = textView2;
        this.backImage = imageView;
        this.confirmText = textView3;
    }
}
