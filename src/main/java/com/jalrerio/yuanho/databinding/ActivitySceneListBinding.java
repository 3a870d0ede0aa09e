package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivitySceneListBinding implements ViewBinding {
    public final ImageView backImage;
    public final View paddingView;
    public final RecyclerView sceneList;

    /**
     * Order is back image, padding, list. The root is not stored.
     */
    public ActivitySceneListBinding(RelativeLayout relativeLayout, ImageView imageView, View view, RecyclerView recyclerView) {
        this.backImage = imageView;
        this.paddingView = view;
        this.sceneList = recyclerView;
    }
}
