/*
 * Wraps the inflated activity_my_pl tree and exposes its back button, title, batch and add texts,
 * refresh layout, list, tip text, bottom bar with its delete text, and navigation bar padding.
 * inflate builds the layout and passes the root to bind. bind checks the ten required views one at
 * a time in a fixed order and gives them to the constructor, or reports the first one missing. The
 * constructor only stores what it is given, with no checks.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_my_pl.
 */
public final class ActivityMyPlBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final TextView tvBatch;
    public final TextView tvAdd;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final TextView tvTipMsg;
    public final LinearLayout llBottom;
    public final TextView tvDelete;
    public final View mainNavigationBarPadding;

    public ActivityMyPlBinding(RelativeLayout rootView, ImageView ivBack, TextView tvTitle, TextView tvBatch, TextView tvAdd, SmartRefreshLayout refreshLayout, RecyclerView recyclerView, TextView tvTipMsg, LinearLayout llBottom, TextView tvDelete, View mainNavigationBarPadding) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tvBatch = tvBatch;
        this.tvAdd = tvAdd;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.tvTipMsg = tvTipMsg;
        this.llBottom = llBottom;
        this.tvDelete = tvDelete;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityMyPlBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static ActivityMyPlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation is always detached; attachment happens through addView, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_my_pl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMyPlBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was
        // missing. The initial 0 is never read, because each break comes after id has been set.
        int id = 0;
        // Any failed lookup breaks out of this block to the error report after it. The block
        // itself can only finish by returning the completed binding.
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
            id = R.id.tvBatch;
            TextView tvBatch = ViewBindings.findChildViewById(rootView, id);
            if (tvBatch == null) {
                break missing;
            }
            id = R.id.tvAdd;
            TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missing;
            }
            id = R.id.refreshLayout;
            // Fetched as a plain View and then cast, unlike the lookups around it, which take
            // their type from the variable. A view of another type under this id throws
            // ClassCastException here.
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
            id = R.id.llBottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missing;
            }
            id = R.id.tvDelete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missing;
            }
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(rootView, id);
            if (mainNavigationBarPadding == null) {
                break missing;
            }
            // Reached only when all ten lookups succeeded. The root cast fails if the layout's top
            // view is not a RelativeLayout.
            return new ActivityMyPlBinding((RelativeLayout) rootView, ivBack, tvTitle, tvBatch, tvAdd, refreshLayout, recyclerView, tvTipMsg, llBottom, tvDelete, mainNavigationBarPadding);
        }
        // For example, if R.id.tvAdd is absent, id still holds R.id.tvAdd, so the message ends
        // with that id's resource name. null is returned only if throwMissingView returns.
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
