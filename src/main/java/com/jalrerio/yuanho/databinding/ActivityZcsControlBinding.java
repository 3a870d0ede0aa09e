/*
 * Binds the views of the activity_zcs_control layout. inflate always ends in bind, which looks up
 * ten ids beneath the root in a fixed order and stops at the first missing one. Otherwise it casts
 * the results by index into the constructor, along with the root cast to RelativeLayout.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_zcs_control: the title bar, the device card and the close (GB) and open (DK) buttons.
 */
public final class ActivityZcsControlBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView ivBack;

    public final ImageView ivDevice;

    public final ImageView ivDkBg;

    public final ImageView ivGbBg;

    public final ImageView ivRight;

    /**
     * rlDk and rlGb are RelativeLayouts; bind casts views[5] and views[6] to them, so each
     * container must be that type or a subclass.
     */
    public final RelativeLayout rlDk;

    public final RelativeLayout rlGb;

    public final TextView tvDeviceName;

    public final TextView tvDk;

    public final TextView tvGb;

    public ActivityZcsControlBinding(RelativeLayout rootView, ImageView ivBack, ImageView ivDevice, ImageView ivDkBg, ImageView ivGbBg, ImageView ivRight, RelativeLayout rlDk, RelativeLayout rlGb, TextView tvDeviceName, TextView tvDk, TextView tvGb) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivDevice = ivDevice;
        this.ivDkBg = ivDkBg;
        this.ivGbBg = ivGbBg;
        this.ivRight = ivRight;
        this.rlDk = rlDk;
        this.rlGb = rlGb;
        this.tvDeviceName = tvDeviceName;
        this.tvDk = tvDk;
        this.tvGb = tvGb;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityZcsControlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root itself only when attachToParent is true, so parent
     * must then be non-null.
     */
    public static ActivityZcsControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_zcs_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityZcsControlBinding bind(View rootView) {
        // Index order must match the constructor: the first five ids are cast to ImageView, the
        // next two to RelativeLayout and the last three to TextView. Reordering one side without
        // the other mis-casts or swaps views.
        int[] ids = {R.id.ivBack, R.id.ivDevice, R.id.ivDkBg, R.id.ivGbBg, R.id.ivRight, R.id.rlDk, R.id.rlGb, R.id.tvDeviceName, R.id.tvDk, R.id.tvGb};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Reports the first missing id by resource name; nothing after it is looked up,
                // and null is returned only if this call returns.
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // Throws ClassCastException if the root is not a RelativeLayout.
        return new ActivityZcsControlBinding((RelativeLayout) rootView, (ImageView) views[0], (ImageView) views[1], (ImageView) views[2], (ImageView) views[3], (ImageView) views[4], (RelativeLayout) views[5], (RelativeLayout) views[6], (TextView) views[7], (TextView) views[8], (TextView) views[9]);
    }
}
