/*
 * Inflates or wraps the scan-code layout, finds its five child views by id in one loop, and stores
 * them with their concrete types. Both inflate overloads end in bind, so every instance they make
 * has passed the same lookup.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_scan_code: the camera preview frame, the moving scan line, the back and album buttons and the navigation bar placeholder.
 */
public final class ActivityScanCodeBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final FrameLayout previewContainer;

    public final View scanArea;

    public final ImageView ivBack;

    public final LinearLayout llAlbum;

    public final View viewNavBar;

    public ActivityScanCodeBinding(RelativeLayout rootView, FrameLayout previewContainer, View scanArea, ImageView ivBack, LinearLayout llAlbum, View viewNavBar) {
        this.rootView = rootView;
        this.previewContainer = previewContainer;
        this.scanArea = scanArea;
        this.ivBack = ivBack;
        this.llAlbum = llAlbum;
        this.viewNavBar = viewNavBar;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityScanCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when attaching, so the parent only supplies layout
     * parameters. The root is then added by hand, and bind runs after the add.
     */
    public static ActivityScanCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_scan_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityScanCodeBinding bind(View rootView) {
        // The order of ids must match the indexes read in the constructor call below. Here
        // views[4], found under main_navigation_bar_padding, becomes the field viewNavBar, whose
        // name differs from its id.
        int[] ids = {R.id.previewContainer, R.id.scanArea, R.id.ivBack, R.id.llAlbum, R.id.main_navigation_bar_padding};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The loop stops at the first id without a view, so later ids are not searched and
                // no binding is built.
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        return new ActivityScanCodeBinding((RelativeLayout) rootView, (FrameLayout) views[0], views[1], (ImageView) views[2], (LinearLayout) views[3], views[4]);
    }
}
