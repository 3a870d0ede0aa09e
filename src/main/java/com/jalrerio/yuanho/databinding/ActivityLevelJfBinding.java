/*
 * Holds the views of a refreshable list screen: back button, navigation bar placeholder,
 * RecyclerView, SmartRefreshLayout and tip text. The caller finds them all and passes them in,
 * since nothing here inflates or looks up views.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_level_jf; LevelJfActivity looks its views up itself and passes them in.
 */
public final class ActivityLevelJfBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final View mainNavigationBarPadding;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final TextView tvTipMsg;

    /**
     * Stores the six arguments unchanged; none is checked for null.
     */
    public ActivityLevelJfBinding(RelativeLayout rootView, ImageView ivBack, View mainNavigationBarPadding, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView tvTipMsg) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvTipMsg = tvTipMsg;
    }

    /**
     * Returns the RelativeLayout given as rootView.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
