/*
 * Binds the banner layout to typed references. inflate creates the layout and passes its root to
 * bind. bind looks up six IDs from an array into a parallel View array and builds the binding by
 * casting each slot by position. The root must be a RelativeLayout.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_banner: a banner's detail images with the consult and buy buttons.
 */
public final class ActivityBannerBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final Button btnBuy;

    public final ImageView ivBack;

    public final View mainNavigationBarPadding;

    public final RecyclerView recyclerView;

    public final TextView tvTitle;

    public final TextView tvZx;

    /** Same view as mainNavigationBarPadding. */
    public final View viewNavBar;

    /**
     * Parameters follow the ID array order in bind. viewNavBar is filled from the
     * mainNavigationBarPadding argument, so both fields refer to one object.
     */
    public ActivityBannerBinding(RelativeLayout rootView, Button btnBuy, ImageView ivBack, View mainNavigationBarPadding, RecyclerView recyclerView, TextView tvTitle, TextView tvZx) {
        this.rootView = rootView;
        this.btnBuy = btnBuy;
        this.ivBack = ivBack;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
        this.tvZx = tvZx;
        this.viewNavBar = mainNavigationBarPadding;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because the root is added to it by
     * hand; otherwise parent only shapes the root's layout params.
     */
    public static ActivityBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBannerBinding bind(View rootView) {
        // Index order is fixed by the constructor call below. Index 2 is the navigation-bar
        // padding and is passed uncast; every other slot is cast to the type its position expects.
        int[] ids = {R.id.btnBuy, R.id.ivBack, R.id.main_navigation_bar_padding, R.id.recyclerView, R.id.tvTitle, R.id.tvZx};
        View[] views = new View[ids.length];
        // The first ID that cannot be found ends the loop; for example, a missing recyclerView
        // (index 3) means tvTitle and tvZx are never searched.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The missing view's full resource name goes into the message passed to
                // ExceptionHelpers.throwMissingView. If that call returns, bind returns null.
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // Every slot is non-null at this point, and rootView must be a RelativeLayout for the cast
        // to succeed.
        return new ActivityBannerBinding((RelativeLayout) rootView, (Button) views[0], (ImageView) views[1], views[2], (RecyclerView) views[3], (TextView) views[4], (TextView) views[5]);
    }
}
