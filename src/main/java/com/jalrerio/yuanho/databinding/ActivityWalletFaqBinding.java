package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityWalletFaqBinding implements ViewBinding {
    public final ImageView imageView;
    public final View view;

    /**
     * No argument is null-checked; a null passed here stays in the final field.
     */
    public ActivityWalletFaqBinding(RelativeLayout relativeLayout, ImageView imageView, View view) {
        this.imageView = imageView;
        this.view = view;
    }
}
