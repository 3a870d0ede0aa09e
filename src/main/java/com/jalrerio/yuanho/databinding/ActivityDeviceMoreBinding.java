/*
 * Holds typed references to the device settings screen's views so callers need no lookups of their
 * own. inflate creates activity_device_more, optionally adds it to a parent, and hands the root to
 * bind. bind resolves fourteen ids in array order, and the constructor receives the views by the
 * same positions. switchAutoRecord is a SwitchCompat, tvFirmwareAction a BLTextView, and the four
 * rows are LinearLayouts.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.noober.background.view.BLTextView;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_device_more: the device's name, code, time and firmware rows, the auto-record switch, the OTA container and the delete button.
 */
public final class ActivityDeviceMoreBinding implements ViewBinding {
    public final FrameLayout rootView;

    /**
     * The only FrameLayout child; bind requires it like every other id, so the layout must contain
     * it.
     */
    public final FrameLayout flOtaContainer;

    public final ImageView ivBack;

    public final ImageView ivCopyCode;

    public final LinearLayout rlAutoRecord;

    public final LinearLayout rlDeviceCode;

    public final LinearLayout rlDeviceName;

    public final LinearLayout rlFirmwareVersion;

    public final SwitchCompat switchAutoRecord;

    public final TextView tvCode;

    public final TextView tvDelete;

    /**
     * Typed as BLTextView, so the layout's view under tvFirmwareAction must be that class or a
     * subclass for the cast in bind to succeed.
     */
    public final BLTextView tvFirmwareAction;

    public final TextView tvFirmwareVersion;

    public final TextView tvName;

    public final TextView tvTime;

    public ActivityDeviceMoreBinding(FrameLayout rootView, FrameLayout flOtaContainer, ImageView ivBack, ImageView ivCopyCode, LinearLayout rlAutoRecord, LinearLayout rlDeviceCode, LinearLayout rlDeviceName, LinearLayout rlFirmwareVersion, SwitchCompat switchAutoRecord, TextView tvCode, TextView tvDelete, BLTextView tvFirmwareAction, TextView tvFirmwareVersion, TextView tvName, TextView tvTime) {
        this.rootView = rootView;
        this.flOtaContainer = flOtaContainer;
        this.ivBack = ivBack;
        this.ivCopyCode = ivCopyCode;
        this.rlAutoRecord = rlAutoRecord;
        this.rlDeviceCode = rlDeviceCode;
        this.rlDeviceName = rlDeviceName;
        this.rlFirmwareVersion = rlFirmwareVersion;
        this.switchAutoRecord = switchAutoRecord;
        this.tvCode = tvCode;
        this.tvDelete = tvDelete;
        this.tvFirmwareAction = tvFirmwareAction;
        this.tvFirmwareVersion = tvFirmwareVersion;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityDeviceMoreBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given parent-derived layout
        // parameters.
        return inflate(inflater, null, false);
    }

    public static ActivityDeviceMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_device_more, parent, false);
        // A true attachToParent with a null parent fails here, since addView is called on it; the
        // inflater itself never attaches.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDeviceMoreBinding bind(View rootView) {
        // The index in this array is the index in views: 7 is switchAutoRecord, cast to
        // SwitchCompat, and 10 is tvFirmwareAction, cast to BLTextView below.
        int[] ids = {R.id.flOtaContainer, R.id.ivBack, R.id.ivCopyCode, R.id.rlAutoRecord, R.id.rlDeviceCode, R.id.rlDeviceName, R.id.rlFirmwareVersion, R.id.switchAutoRecord, R.id.tvCode, R.id.tvDelete, R.id.tvFirmwareAction, R.id.tvFirmwareVersion, R.id.tvName, R.id.tvTime};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Stops at the first absent id and names it by resource name in the message; null
                // follows only if throwMissingView returns.
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // rootView is cast to FrameLayout, so bind accepts only a FrameLayout root, and every
        // other cast must match the layout's widget at that id.
        return new ActivityDeviceMoreBinding((FrameLayout) rootView, (FrameLayout) views[0], (ImageView) views[1], (ImageView) views[2], (LinearLayout) views[3], (LinearLayout) views[4], (LinearLayout) views[5], (LinearLayout) views[6], (SwitchCompat) views[7], (TextView) views[8], (TextView) views[9], (BLTextView) views[10], (TextView) views[11], (TextView) views[12], (TextView) views[13]);
    }
}
