/*
 * Wraps the remote play page's root and its four required child views. inflate can attach the root
 * to a parent, and bind finds the children through a table of ids walked in order, stopping at the
 * first one that is absent.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_hd_remote: the remote play page; its content (fragment_hd) goes into flContent.
 */
public final class ActivityHdRemoteBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final FrameLayout flContent;

    public final ImageView ivBack;

    public final ImageView ivCzSm;

    public final View mainNavigationBarPadding;

    /** Same view as mainNavigationBarPadding. */
    public final View viewNavBar;

    public ActivityHdRemoteBinding(RelativeLayout rootView, FrameLayout flContent, ImageView ivBack, ImageView ivCzSm, View mainNavigationBarPadding) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.ivBack = ivBack;
        this.ivCzSm = ivCzSm;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.viewNavBar = mainNavigationBarPadding;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityHdRemoteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityHdRemoteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the root to parent afterwards when asked, so
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_hd_remote, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityHdRemoteBinding bind(View rootView) {
        // The order of this table fixes each view's index in views. The constructor call reads
        // index 0 as the FrameLayout, 1 and 2 as ImageViews and 3 as a plain View.
        int[] ids = {R.id.flContent, R.id.ivBack, R.id.ivCzSm, R.id.main_navigation_bar_padding};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // On the first null the loop stops and reports that id's resource name, so later ids
            // are never tried. Example: without ivBack, i is 1 and the message names ivBack.
            if (views[i] == null) {
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // The casts run only here, after all four lookups, so a view of the wrong class fails with
        // ClassCastException at this call rather than in the loop.
        return new ActivityHdRemoteBinding((RelativeLayout) rootView, (FrameLayout) views[0], (ImageView) views[1], (ImageView) views[2], views[3]);
    }
}
