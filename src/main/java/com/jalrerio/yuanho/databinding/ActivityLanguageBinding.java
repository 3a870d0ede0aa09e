package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityLanguageBinding implements ViewBinding {
    public final ImageView backImage;
    public final RecyclerView languageList;
    public final View paddingView;
    public final TextView titleText;

    /**
     * Order is back image, list, padding, title. The root LinearLayout is not stored.
     */
    public ActivityLanguageBinding(LinearLayout linearLayout, ImageView imageView, RecyclerView recyclerView, View view, TextView textView) {
        this.backImage = imageView;
        this.languageList = recyclerView;
        this.paddingView = view;
        this.titleText = textView;
    }
}
