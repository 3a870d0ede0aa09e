/*
 * Groups the blacklist screen's views into one holder, and getRoot returns the outer LinearLayout.
 * There is no inflate or bind step here, so the caller must find every view first and pass it to
 * the constructor. Nothing checks the arguments.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_blacklist; BlacklistActivity looks its views up itself and passes them in.
 */
public final class ActivityBlacklistBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivBack;
    public final View mainNavigationBarPadding;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final TextView tvTipMsg;
    public final TextView tvTitle;

    /**
     * Each argument is stored as given, so a null reaches its field unchanged and fails only when
     * that field is first used.
     */
    public ActivityBlacklistBinding(LinearLayout rootView, ImageView ivBack, View mainNavigationBarPadding, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView tvTipMsg, TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvTipMsg = tvTipMsg;
        this.tvTitle = tvTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
