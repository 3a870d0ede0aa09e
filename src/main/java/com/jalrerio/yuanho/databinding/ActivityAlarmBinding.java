/*
 * Wraps the alarm layout in typed view references. inflate creates the layout, and bind finds
 * twenty children from one ID array. The lookup loop fills a View array in the same order as the
 * ID array, and the constructor call then casts each slot by its position. The two lists therefore
 * act as a single contract: changing one without the other shifts every later view.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.view.SceneIntensityView;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_alarm: the alarm scene with its switch, time, duration, mode, intensity and stop button.
 */
public final class ActivityAlarmBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView ivBack;

    public final TextView tvTitle;

    public final TextView tvClock;

    public final TextView tvClockHint;

    public final LinearLayout llEnableCard;

    public final SwitchCompat switchEnable;

    public final TextView tvEnableHint;

    public final ImageView ivDevice;

    public final TextView tvDeviceName;

    public final TextView tvDevicePowerTip;

    public final LinearLayout llDuration;

    public final TextView tvDuration;

    public final ImageView ivDurationArrow;

    public final LinearLayout llModeGradient;

    public final LinearLayout llModeRandom;

    public final LinearLayout llIntensity;

    public final TextView tvIntensityLevel;

    public final SceneIntensityView intensityView;

    public final LinearLayout llStop;

    public final View mainNavigationBarPadding;

    /** Same view as switchEnable. */
    public final SwitchCompat alarmSwitch;

    /** Same view as mainNavigationBarPadding. */
    public final View viewNavBar;

    /**
     * Receives the twenty looked-up views plus the root, in the same order as the ID array in
     * bind.
     */
    public ActivityAlarmBinding(RelativeLayout rootView, ImageView ivBack, TextView tvTitle, TextView tvClock, TextView tvClockHint, LinearLayout llEnableCard, SwitchCompat switchEnable, TextView tvEnableHint, ImageView ivDevice, TextView tvDeviceName, TextView tvDevicePowerTip, LinearLayout llDuration, TextView tvDuration, ImageView ivDurationArrow, LinearLayout llModeGradient, LinearLayout llModeRandom, LinearLayout llIntensity, TextView tvIntensityLevel, SceneIntensityView intensityView, LinearLayout llStop, View mainNavigationBarPadding) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tvClock = tvClock;
        this.tvClockHint = tvClockHint;
        this.llEnableCard = llEnableCard;
        this.switchEnable = switchEnable;
        this.tvEnableHint = tvEnableHint;
        this.ivDevice = ivDevice;
        this.tvDeviceName = tvDeviceName;
        this.tvDevicePowerTip = tvDevicePowerTip;
        this.llDuration = llDuration;
        this.tvDuration = tvDuration;
        this.ivDurationArrow = ivDurationArrow;
        this.llModeGradient = llModeGradient;
        this.llModeRandom = llModeRandom;
        this.llIntensity = llIntensity;
        this.tvIntensityLevel = tvIntensityLevel;
        this.intensityView = intensityView;
        this.llStop = llStop;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        // The two extra fields are assigned from the same parameters rather than looked up again.
        // Each pair is therefore the identical object, and because the fields are final they
        // cannot drift apart.
        this.alarmSwitch = switchEnable;
        this.viewNavBar = mainNavigationBarPadding;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityAlarmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, then adds the root only on request. parent must
     * be non-null when attachToParent is true.
     */
    public static ActivityAlarmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_alarm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAlarmBinding bind(View rootView) {
        // Each ID's position is the index the constructor call below reads. Index 5 is
        // switchEnable and is cast to SwitchCompat; index 19 is the navigation-bar padding and is
        // passed as a plain View. Inserting or moving an ID without changing the casts shifts
        // every later slot, causing a ClassCastException or wiring the wrong view.
        int[] ids = {R.id.ivBack, R.id.tvTitle, R.id.tvClock, R.id.tvClockHint, R.id.llEnableCard, R.id.switchEnable, R.id.tvEnableHint, R.id.ivDevice, R.id.tvDeviceName, R.id.tvDevicePowerTip, R.id.llDuration, R.id.tvDuration, R.id.ivDurationArrow, R.id.llModeGradient, R.id.llModeRandom, R.id.llIntensity, R.id.tvIntensityLevel, R.id.intensityView, R.id.llStop, R.id.main_navigation_bar_padding};
        View[] views = new View[ids.length];
        // Stops at the first ID that is not found. Example: if tvDuration (index 11) is absent,
        // slots 0 to 10 are filled and slots 12 to 19 are never looked up.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The message names the missing view by its full resource name and is handed to
                // ExceptionHelpers.throwMissingView. The return after it runs only if that call
                // comes back, and then bind yields null.
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // No slot is null here, because the loop leaves on the first miss. rootView must be a
        // RelativeLayout for the first cast to succeed.
        return new ActivityAlarmBinding((RelativeLayout) rootView, (ImageView) views[0], (TextView) views[1], (TextView) views[2], (TextView) views[3], (LinearLayout) views[4], (SwitchCompat) views[5], (TextView) views[6], (ImageView) views[7], (TextView) views[8], (TextView) views[9], (LinearLayout) views[10], (TextView) views[11], (ImageView) views[12], (LinearLayout) views[13], (LinearLayout) views[14], (LinearLayout) views[15], (TextView) views[16], (SceneIntensityView) views[17], (LinearLayout) views[18], views[19]);
    }
}
