/*
 * Collects the control screen's views: the title bar, the special-buttons list, the recording row
 * and the navigation bar placeholder. Either inflate ends in bind. bind searches ten ids in table
 * order and stops at the first missing one with an error naming it. Otherwise it casts each array
 * slot by position into the constructor.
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
 * Binds activity_control: the title bar, the device's buttons, the recording row and the navigation bar placeholder.
 */
public final class ActivityControlBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView ivBack;

    public final TextView tvTitle;

    public final ImageView ivRecord;

    public final RecyclerView rvSpecial;

    public final TextView tvRecordStatus;

    public final TextView tvRecordStart;

    public final TextView tvSave;

    public final TextView tvDelete;

    public final TextView tvMyPl;

    /**
     * Comes from the view with id main_navigation_bar_padding and stays a plain View, so bind
     * passes views[9] without a cast.
     */
    public final View viewNavBar;

    public ActivityControlBinding(RelativeLayout rootView, ImageView ivBack, TextView tvTitle, ImageView ivRecord, RecyclerView rvSpecial, TextView tvRecordStatus, TextView tvRecordStart, TextView tvSave, TextView tvDelete, TextView tvMyPl, View viewNavBar) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.ivRecord = ivRecord;
        this.rvSpecial = rvSpecial;
        this.tvRecordStatus = tvRecordStatus;
        this.tvRecordStart = tvRecordStart;
        this.tvSave = tvSave;
        this.tvDelete = tvDelete;
        this.tvMyPl = tvMyPl;
        this.viewNavBar = viewNavBar;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityControlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated against parent, which sets its layout params, but it is attached only
     * when attachToParent is true. A true flag with a null parent fails in addView.
     */
    public static ActivityControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityControlBinding bind(View rootView) {
        // The i-th id feeds constructor argument i + 1, so views[3] must be the RecyclerView
        // rvSpecial and views[8] must be tvMyPl. Reordering this table without changing the casts
        // below breaks binding.
        int[] ids = {R.id.ivBack, R.id.tvTitle, R.id.ivRecord, R.id.rvSpecial, R.id.tvRecordStatus, R.id.tvRecordStart, R.id.tvSave, R.id.tvDelete, R.id.tvMyPl, R.id.main_navigation_bar_padding};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // A root that is not a ViewGroup also lands here, because findChildViewById returns
            // null when it has no children to search.
            if (views[i] == null) {
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        return new ActivityControlBinding((RelativeLayout) rootView, (ImageView) views[0], (TextView) views[1], (ImageView) views[2], (RecyclerView) views[3], (TextView) views[4], (TextView) views[5], (TextView) views[6], (TextView) views[7], (TextView) views[8], views[9]);
    }
}
