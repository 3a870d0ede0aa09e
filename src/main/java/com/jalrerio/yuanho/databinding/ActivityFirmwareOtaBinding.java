/*
 * Gives typed access to the firmware update screen's views. inflate creates activity_firmware_ota
 * and passes its root to bind. bind resolves eight ids in array order, stopping at the first
 * missing one, and passes the views to the constructor by the same positions; the root must be a
 * LinearLayout.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_firmware_ota: the firmware update panel with its status, tip, progress and confirm button.
 */
public final class ActivityFirmwareOtaBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageView ivBack;

    /**
     * The only widget besides ivBack that is not a TextView; bind casts the second id to
     * ProgressBar for it.
     */
    public final ProgressBar progressOta;

    public final TextView tvOtaConfirm;

    public final TextView tvOtaDeviceVersion;

    public final TextView tvOtaPercent;

    public final TextView tvOtaStatus;

    public final TextView tvOtaTip;

    public final TextView tvTitle;

    public ActivityFirmwareOtaBinding(LinearLayout rootView, ImageView ivBack, ProgressBar progressOta, TextView tvOtaConfirm, TextView tvOtaDeviceVersion, TextView tvOtaPercent, TextView tvOtaStatus, TextView tvOtaTip, TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.progressOta = progressOta;
        this.tvOtaConfirm = tvOtaConfirm;
        this.tvOtaDeviceVersion = tvOtaDeviceVersion;
        this.tvOtaPercent = tvOtaPercent;
        this.tvOtaStatus = tvOtaStatus;
        this.tvOtaTip = tvOtaTip;
        this.tvTitle = tvTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityFirmwareOtaBinding inflate(LayoutInflater inflater) {
        // Same as inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static ActivityFirmwareOtaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_firmware_ota, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it; the
        // inflater itself never attaches.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFirmwareOtaBinding bind(View rootView) {
        // views[i] mirrors ids[i]: index 1 is progressOta, and indexes 2 to 7 are the six
        // TextViews, ending with tvTitle.
        int[] ids = {R.id.ivBack, R.id.progressOta, R.id.tvOtaConfirm, R.id.tvOtaDeviceVersion, R.id.tvOtaPercent, R.id.tvOtaStatus, R.id.tvOtaTip, R.id.tvTitle};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The missing id's resource name forms the message; null follows only if
                // throwMissingView returns.
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        return new ActivityFirmwareOtaBinding((LinearLayout) rootView, (ImageView) views[0], (ProgressBar) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5], (TextView) views[6], (TextView) views[7]);
    }
}
