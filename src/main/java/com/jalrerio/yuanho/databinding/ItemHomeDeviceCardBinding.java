/*
 * Inflates or binds the device card layout and keeps its root and nine child views as final
 * fields. Both inflate overloads end in bind. bind looks up each child by id and builds the
 * binding only if it finds every one. Callers then read the fields and getRoot.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds item_home_device_card: one home device card with its picture, name, connection state, battery, selection mark and more button.
 */
public final class ItemHomeDeviceCardBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView ivDevice;

    public final TextView tvDeviceName;

    public final TextView tvStatus;

    public final LinearLayout llBattery;

    public final ImageView ivBattery;

    /**
     * Kept as a plain View, so bind stores views[5] without a cast.
     */
    public final View viewBatteryFill;

    public final TextView tvBattery;

    public final ImageView ivSelect;

    public final ImageView ivMore;

    public ItemHomeDeviceCardBinding(RelativeLayout rootView, ImageView ivDevice, TextView tvDeviceName, TextView tvStatus, LinearLayout llBattery, ImageView ivBattery, View viewBatteryFill, TextView tvBattery, ImageView ivSelect, ImageView ivMore) {
        this.rootView = rootView;
        this.ivDevice = ivDevice;
        this.tvDeviceName = tvDeviceName;
        this.tvStatus = tvStatus;
        this.llBattery = llBattery;
        this.ivBattery = ivBattery;
        this.viewBatteryFill = viewBatteryFill;
        this.tvBattery = tvBattery;
        this.ivSelect = ivSelect;
        this.ivMore = ivMore;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root is inflated without parent layout parameters and is never
     * attached.
     */
    public static ItemHomeDeviceCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemHomeDeviceCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the root itself only when asked. An
        // attachToParent of true therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.item_home_device_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemHomeDeviceCardBinding bind(View rootView) {
        // The order of ids must match the constructor arguments, because each views[i] is cast by
        // position. For example, ids[3] (llBattery) becomes the LinearLayout argument.
        int[] ids = {R.id.ivDevice, R.id.tvDeviceName, R.id.tvStatus, R.id.llBattery, R.id.ivBattery, R.id.viewBatteryFill, R.id.tvBattery, R.id.ivSelect, R.id.ivMore};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // Stops at the first id it cannot find and passes that id's resource name to
            // throwMissingView. If that call returns, bind yields null.
            if (views[i] == null) {
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // Each cast throws ClassCastException if the layout holds a different view type at that
        // id.
        return new ItemHomeDeviceCardBinding((RelativeLayout) rootView, (ImageView) views[0], (TextView) views[1], (TextView) views[2], (LinearLayout) views[3], (ImageView) views[4], views[5], (TextView) views[6], (ImageView) views[7], (ImageView) views[8]);
    }
}
