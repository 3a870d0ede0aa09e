/*
 * Holds typed references to the sign-in centre views: the back button, the navigation bar padding,
 * the task list and week strip as RecyclerViews, the sign button and the task heading.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_sign_center; SignCenterActivity looks its views up itself and passes them in.
 */
public final class ActivitySignCenterBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView ivBack;
    public final View mainNavigationBarPadding;
    public final RecyclerView rvTasks;
    public final RecyclerView rvWeek;
    public final TextView tvSign;
    public final TextView tvTaskTitle;

    /**
     * Only stores the arguments. rvTasks comes before rvWeek and both are RecyclerView, so the
     * compiler cannot catch them swapped.
     */
    public ActivitySignCenterBinding(FrameLayout rootView, ImageView ivBack, View mainNavigationBarPadding, RecyclerView rvTasks, RecyclerView rvWeek, TextView tvSign, TextView tvTaskTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.rvTasks = rvTasks;
        this.rvWeek = rvWeek;
        this.tvSign = tvSign;
        this.tvTaskTitle = tvTaskTitle;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
