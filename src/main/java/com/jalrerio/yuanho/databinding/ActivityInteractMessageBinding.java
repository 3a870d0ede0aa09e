/*
 * Binds the interactions list screen. inflate builds activity_interact_message without a parent,
 * and bind looks up its five required views in a fixed order. The binding is built only when all
 * five are present; otherwise bind reports the first missing id by resource name.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds activity_interact_message: the refreshable list of interactions.
 */
public final class ActivityInteractMessageBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final View mainNavigationBarPadding;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final TextView tvTipMsg;

    /**
     * Stores the six arguments without checks; bind is the path that guarantees they are non-null.
     */
    public ActivityInteractMessageBinding(RelativeLayout rootView, ImageView ivBack, View mainNavigationBarPadding, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView tvTipMsg) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvTipMsg = tvTipMsg;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityInteractMessageBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflated root stays unattached, and its own layout_ attributes
        // are not applied.
        return bind(inflater.inflate(R.layout.activity_interact_message, null, false));
    }

    public static ActivityInteractMessageBinding bind(View rootView) {
        // Updated before each lookup so that, after a break, it holds the id that failed.
        int id;
        missingId: {
            // Lookup order decides which id is reported when several are missing. If both ivBack
            // and tvTipMsg are absent, only ivBack is named, because the block stops there.
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(rootView, id);
            if (mainNavigationBarPadding == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.tvTipMsg;
            TextView tvTipMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvTipMsg == null) {
                break missingId;
            }
            // The cast requires the root to be a RelativeLayout; otherwise ClassCastException is
            // thrown here even though every child was found.
            return new ActivityInteractMessageBinding((RelativeLayout) rootView, ivBack, mainNavigationBarPadding, recyclerView, refreshLayout, tvTipMsg);
        }
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Reached only if throwMissingView returns; the caller then gets null.
        return null;
    }
}
