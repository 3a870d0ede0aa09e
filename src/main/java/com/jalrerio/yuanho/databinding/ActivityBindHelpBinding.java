/*
 * Binds the help layout for binding a device. inflate creates the layout and passes its root to
 * bind. bind looks up eight IDs from an array into a parallel View array, then casts each slot by
 * position into the constructor. The root must be a LinearLayout.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_bind_help.
 */
public final class ActivityBindHelpBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageView ivBack;

    public final ImageView ivFaqDeviceCodeArrow;

    public final LinearLayout llContactCs;

    public final LinearLayout llFaqDeviceCode;

    public final LinearLayout llFaqDeviceCodeBody;

    /**
     * Filled from the view whose ID is main_navigation_bar_padding (index 5 in bind), not from an
     * ID matching this field's name.
     */
    public final View viewNavBar;

    public final TextView tvTitle;

    public final TextView tvTryCustomDevice;

    public ActivityBindHelpBinding(LinearLayout rootView, ImageView ivBack, ImageView ivFaqDeviceCodeArrow, LinearLayout llContactCs, LinearLayout llFaqDeviceCode, LinearLayout llFaqDeviceCodeBody, View viewNavBar, TextView tvTitle, TextView tvTryCustomDevice) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivFaqDeviceCodeArrow = ivFaqDeviceCodeArrow;
        this.llContactCs = llContactCs;
        this.llFaqDeviceCode = llFaqDeviceCode;
        this.llFaqDeviceCodeBody = llFaqDeviceCodeBody;
        this.viewNavBar = viewNavBar;
        this.tvTitle = tvTitle;
        this.tvTryCustomDevice = tvTryCustomDevice;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityBindHelpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must not be null when attachToParent is true, because the root is added to it
     * directly rather than by the inflater.
     */
    public static ActivityBindHelpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_bind_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBindHelpBinding bind(View rootView) {
        // Positions here must match the casts below. Index 5 is the navigation-bar padding and
        // goes uncast into viewNavBar. Indexes 2 to 4 are the three LinearLayout fields, in the
        // order llContactCs, llFaqDeviceCode, llFaqDeviceCodeBody.
        int[] ids = {R.id.ivBack, R.id.ivFaqDeviceCodeArrow, R.id.llContactCs, R.id.llFaqDeviceCode, R.id.llFaqDeviceCodeBody, R.id.main_navigation_bar_padding, R.id.tvTitle, R.id.tvTryCustomDevice};
        View[] views = new View[ids.length];
        // Ends at the first ID not found; for example, if llContactCs (index 2) is absent, indexes
        // 3 to 7 are never searched.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The message carries the missing view's resource name and goes to
                // ExceptionHelpers.throwMissingView. If that call returns, bind returns null.
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // All eight slots are non-null here; rootView must be a LinearLayout for the root cast.
        return new ActivityBindHelpBinding((LinearLayout) rootView, (ImageView) views[0], (ImageView) views[1], (LinearLayout) views[2], (LinearLayout) views[3], (LinearLayout) views[4], views[5], (TextView) views[6], (TextView) views[7]);
    }
}
