/*
 * Collects the classic control screen's views, including a nested binding for the frequency
 * recording panel. Both inflate methods end in bind. bind walks a table of fifteen ids, stores
 * each found view in a parallel array and fails at the first id not found. The constructor call
 * then casts each array slot by position, so the id table and the argument order must stay in
 * step.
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
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_classic_control: the title bar, the running modes, the group tabs, the mode grid, the special buttons, the level, the close-all, suction and record buttons, the recording panel and the navigation bar placeholder.
 */
public final class ActivityClassicControlBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView ivBack;

    public final TextView tvTitle;

    public final ImageView ivRecord;

    public final RecyclerView rvActiveModes;

    public final RecyclerView rvGroupTabs;

    public final RecyclerView rvModeGrid;

    public final RecyclerView rvSpecial;

    public final TextView tvMinus;

    public final TextView tvLevel;

    public final TextView tvPlus;

    public final TextView tvCloseAll;

    public final TextView tvSuction;

    public final TextView tvRecordStart;

    /**
     * Built from the view found with R.id.recordLayout, not that view itself.
     */
    public final LayoutClassicFrequencyRecordBinding recordLayout;

    /**
     * Filled from the view with id main_navigation_bar_padding, the last entry of the id table.
     */
    public final View viewNavBar;

    public ActivityClassicControlBinding(RelativeLayout rootView, ImageView ivBack, TextView tvTitle, ImageView ivRecord, RecyclerView rvActiveModes, RecyclerView rvGroupTabs, RecyclerView rvModeGrid, RecyclerView rvSpecial, TextView tvMinus, TextView tvLevel, TextView tvPlus, TextView tvCloseAll, TextView tvSuction, TextView tvRecordStart, LayoutClassicFrequencyRecordBinding recordLayout, View viewNavBar) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.ivRecord = ivRecord;
        this.rvActiveModes = rvActiveModes;
        this.rvGroupTabs = rvGroupTabs;
        this.rvModeGrid = rvModeGrid;
        this.rvSpecial = rvSpecial;
        this.tvMinus = tvMinus;
        this.tvLevel = tvLevel;
        this.tvPlus = tvPlus;
        this.tvCloseAll = tvCloseAll;
        this.tvSuction = tvSuction;
        this.tvRecordStart = tvRecordStart;
        this.recordLayout = recordLayout;
        this.viewNavBar = viewNavBar;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityClassicControlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent so the root's layout params come from it, then adds the root by hand
     * only when asked. With attachToParent true, parent must not be null or addView throws
     * NullPointerException.
     */
    public static ActivityClassicControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_classic_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityClassicControlBinding bind(View rootView) {
        // Position matters: views[i] becomes constructor argument i + 1, so inserting an id here
        // means updating every index below. For example, views[13] is R.id.recordLayout and goes
        // to the nested binding.
        int[] ids = {R.id.ivBack, R.id.tvTitle, R.id.ivRecord, R.id.rvActiveModes, R.id.rvGroupTabs, R.id.rvModeGrid, R.id.rvSpecial, R.id.tvMinus, R.id.tvLevel, R.id.tvPlus, R.id.tvCloseAll, R.id.tvSuction, R.id.tvRecordStart, R.id.recordLayout, R.id.main_navigation_bar_padding};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Stops at the first missing id, so later ids are never searched and only that one
                // is named.
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // A view whose class does not match its slot, such as a TextView at index 3, throws
        // ClassCastException here, after all lookups have passed.
        return new ActivityClassicControlBinding((RelativeLayout) rootView, (ImageView) views[0], (TextView) views[1], (ImageView) views[2], (RecyclerView) views[3], (RecyclerView) views[4], (RecyclerView) views[5], (RecyclerView) views[6], (TextView) views[7], (TextView) views[8], (TextView) views[9], (TextView) views[10], (TextView) views[11], (TextView) views[12], LayoutClassicFrequencyRecordBinding.bind(views[13]), views[14]);
    }
}
