/*
 * Wraps the custom device pairing screen's views so callers reach them as typed fields. inflate
 * creates activity_custom_device_pair and hands its root to bind. bind looks up sixteen child ids
 * and passes the views, by position, to the constructor. The object only holds references; getRoot
 * returns the outer FrameLayout.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_custom_device_pair.
 */
public final class ActivityCustomDevicePairBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final FrameLayout flResponseSheet;

    public final ImageView ivBack;

    public final ImageView ivSheetClose;

    public final LinearLayout llStateConfirm;

    public final LinearLayout llStateFail;

    public final LinearLayout llStateSend;

    public final LinearLayout llStateSuccess;

    /**
     * Found under the id main_navigation_bar_padding rather than viewNavBar, and kept as a plain
     * View because bind casts it to nothing narrower.
     */
    public final View viewNavBar;

    public final TextView tvCancel;

    public final TextView tvConfirm;

    public final TextView tvContactCs;

    public final TextView tvHasResponse;

    public final TextView tvNoResponse;

    public final TextView tvSend;

    public final TextView tvStartExperience;

    public final TextView tvTitle;

    public ActivityCustomDevicePairBinding(FrameLayout rootView, FrameLayout flResponseSheet, ImageView ivBack, ImageView ivSheetClose, LinearLayout llStateConfirm, LinearLayout llStateFail, LinearLayout llStateSend, LinearLayout llStateSuccess, View viewNavBar, TextView tvCancel, TextView tvConfirm, TextView tvContactCs, TextView tvHasResponse, TextView tvNoResponse, TextView tvSend, TextView tvStartExperience, TextView tvTitle) {
        this.rootView = rootView;
        this.flResponseSheet = flResponseSheet;
        this.ivBack = ivBack;
        this.ivSheetClose = ivSheetClose;
        this.llStateConfirm = llStateConfirm;
        this.llStateFail = llStateFail;
        this.llStateSend = llStateSend;
        this.llStateSuccess = llStateSuccess;
        this.viewNavBar = viewNavBar;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContactCs = tvContactCs;
        this.tvHasResponse = tvHasResponse;
        this.tvNoResponse = tvNoResponse;
        this.tvSend = tvSend;
        this.tvStartExperience = tvStartExperience;
        this.tvTitle = tvTitle;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityCustomDevicePairBinding inflate(LayoutInflater inflater) {
        // Uses no parent, so the inflated root is neither attached anywhere nor given
        // parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    public static ActivityCustomDevicePairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used here only to build layout parameters and attachment is left to the
        // next step, so attachToParent=true needs a non-null parent because addView is called on
        // it.
        View root = inflater.inflate(R.layout.activity_custom_device_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCustomDevicePairBinding bind(View rootView) {
        // Order matters: ids[i] is looked up into views[i], and the constructor call below reads
        // views by position. So views[7] (main_navigation_bar_padding) becomes viewNavBar and
        // views[15] becomes tvTitle. Adding or reordering an id means changing both lines
        // together.
        int[] ids = {R.id.flResponseSheet, R.id.ivBack, R.id.ivSheetClose, R.id.llStateConfirm, R.id.llStateFail, R.id.llStateSend, R.id.llStateSuccess, R.id.main_navigation_bar_padding, R.id.tvCancel, R.id.tvConfirm, R.id.tvContactCs, R.id.tvHasResponse, R.id.tvNoResponse, R.id.tvSend, R.id.tvStartExperience, R.id.tvTitle};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The first id with no matching descendant stops the loop, and its resource name
                // goes into the message given to throwMissingView. If that call returns, bind
                // returns null.
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // Each cast must match the widget type in the layout, or a ClassCastException is raised
        // here; rootView itself must be a FrameLayout.
        return new ActivityCustomDevicePairBinding((FrameLayout) rootView, (FrameLayout) views[0], (ImageView) views[1], (ImageView) views[2], (LinearLayout) views[3], (LinearLayout) views[4], (LinearLayout) views[5], (LinearLayout) views[6], views[7], (TextView) views[8], (TextView) views[9], (TextView) views[10], (TextView) views[11], (TextView) views[12], (TextView) views[13], (TextView) views[14], (TextView) views[15]);
    }
}
