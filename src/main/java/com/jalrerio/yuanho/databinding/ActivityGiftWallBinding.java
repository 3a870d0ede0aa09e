/*
 * Gives typed access to the gift wall screen's views: header, avatar and nickname, unlock progress
 * text, a marquee RecyclerView in a FrameLayout, a refreshable list and a tip text. inflate
 * creates activity_gift_wall and hands the root to bind. bind looks up eleven ids one at a time
 * inside a labeled block and builds the binding only after all are found. A missing id jumps out
 * of the block to a single error path that names it.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_gift_wall.
 */
public final class ActivityGiftWallBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final ImageView ivAvatar;
    public final TextView tvNickname;
    public final TextView tvUnlockProgress;
    public final FrameLayout flMarquee;
    public final RecyclerView rvMarquee;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final TextView tvTipMsg;
    /**
     * Found under main_navigation_bar_padding, the last id bind checks.
     */
    public final View mainNavigationBarPadding;

    public ActivityGiftWallBinding(RelativeLayout rootView, ImageView ivBack, TextView tvTitle, ImageView ivAvatar, TextView tvNickname, TextView tvUnlockProgress, FrameLayout flMarquee, RecyclerView rvMarquee, SmartRefreshLayout refreshLayout, RecyclerView recyclerView, TextView tvTipMsg, View mainNavigationBarPadding) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.ivAvatar = ivAvatar;
        this.tvNickname = tvNickname;
        this.tvUnlockProgress = tvUnlockProgress;
        this.flMarquee = flMarquee;
        this.rvMarquee = rvMarquee;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.tvTipMsg = tvTipMsg;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityGiftWallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGiftWallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; attaching happens on the next line and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_gift_wall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityGiftWallBinding bind(View rootView) {
        // id always holds the id being tried, so after a break it names the view that was missing.
        // The initial 0 is overwritten before any break can happen.
        int id = 0;
        // break missing leaves this block at the first null lookup, skipping the remaining lookups
        // and the constructor, and lands on the error path below. For example, if tvNickname is
        // absent, ivBack, tvTitle and ivAvatar are found, id is R.id.tvNickname when the break
        // runs, and the message carries that resource name.
        missing:
        {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missing;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missing;
            }
            id = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missing;
            }
            id = R.id.tvNickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missing;
            }
            id = R.id.tvUnlockProgress;
            TextView tvUnlockProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlockProgress == null) {
                break missing;
            }
            id = R.id.flMarquee;
            FrameLayout flMarquee = ViewBindings.findChildViewById(rootView, id);
            if (flMarquee == null) {
                break missing;
            }
            id = R.id.rvMarquee;
            RecyclerView rvMarquee = ViewBindings.findChildViewById(rootView, id);
            if (rvMarquee == null) {
                break missing;
            }
            id = R.id.refreshLayout;
            // Same lookup as the others, with the View type written out and the cast made
            // explicit; a different class under refreshLayout fails the cast here.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.<View>findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missing;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missing;
            }
            id = R.id.tvTipMsg;
            TextView tvTipMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvTipMsg == null) {
                break missing;
            }
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(rootView, id);
            if (mainNavigationBarPadding == null) {
                break missing;
            }
            // Reached only when all eleven lookups succeed, and the return skips the error lines
            // below. rootView must be a RelativeLayout.
            return new ActivityGiftWallBinding((RelativeLayout) rootView, ivBack, tvTitle, ivAvatar, tvNickname, tvUnlockProgress, flMarquee, rvMarquee, refreshLayout, recyclerView, tvTipMsg, mainNavigationBarPadding);
        }
        // Only reached through a break; if throwMissingView returns, bind returns null.
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
