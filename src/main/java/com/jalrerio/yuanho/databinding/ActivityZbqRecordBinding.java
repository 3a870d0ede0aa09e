/*
 * Binds the views of the activity_zbq_record layout. inflate always routes through bind, which
 * resolves six ids under the root and stops at the first one missing. The constructor receives the
 * navigation bar placeholder once and stores it in two fields. The layout therefore needs only the
 * single R.id.mainNavigationBarPadding view to satisfy both names.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_zbq_record: the device usage records grouped by day, with pull to refresh and a chart button.
 */
public final class ActivityZbqRecordBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView ivBack;

    public final ImageView ivChart;

    public final View mainNavigationBarPadding;

    public final RecyclerView recyclerView;

    /**
     * SmartRefreshLayout comes from the scwang smart refresh library; bind casts views[4] to it.
     */
    public final SmartRefreshLayout refreshLayout;

    public final TextView tvTipMsg;

    /** Same view as mainNavigationBarPadding. */
    public final View viewNavBar;

    /**
     * viewNavBar has no parameter of its own and is filled last from mainNavigationBarPadding.
     */
    public ActivityZbqRecordBinding(RelativeLayout rootView, ImageView ivBack, ImageView ivChart, View mainNavigationBarPadding, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView tvTipMsg) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivChart = ivChart;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvTipMsg = tvTipMsg;
        this.viewNavBar = mainNavigationBarPadding;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityZbqRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates unattached and adds the root only when attachToParent is true; parent must
     * be non-null in that case.
     */
    public static ActivityZbqRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_zbq_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityZbqRecordBinding bind(View rootView) {
        // Positions line up with the constructor call below: index 2,
        // R.id.mainNavigationBarPadding, is passed uncast as the nav bar view, and index 4 becomes
        // the SmartRefreshLayout.
        int[] ids = {R.id.ivBack, R.id.ivChart, R.id.mainNavigationBarPadding, R.id.recyclerView, R.id.refreshLayout, R.id.tvTipMsg};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Reports the first id not found by resource name; later ids are not looked up,
                // and null comes back only if this call returns.
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // The root must be a RelativeLayout or this cast throws ClassCastException.
        return new ActivityZbqRecordBinding((RelativeLayout) rootView, (ImageView) views[0], (ImageView) views[1], views[2], (RecyclerView) views[3], (SmartRefreshLayout) views[4], (TextView) views[5]);
    }
}
