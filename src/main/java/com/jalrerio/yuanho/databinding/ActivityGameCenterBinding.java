package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityGameCenterBinding implements ViewBinding {
    public final ImageView backImage;
    public final FrameLayout container;
    public final RecyclerView gameList;
    public final View paddingView;

    /**
     * Order is container, back image, padding view, list. The root RelativeLayout is not stored.
     */
    public ActivityGameCenterBinding(RelativeLayout relativeLayout, FrameLayout frameLayout, ImageView imageView, View view, RecyclerView recyclerView) {
        this.container = frameLayout;
        this.backImage = imageView;
        this.paddingView = view;
        this.gameList = recyclerView;
    }
}
