/*
 * Inflates or wraps the motion scene layout, finds thirteen child views by id, and stores them
 * with their concrete types. These include a SceneIntensityView and the navigation padding View,
 * which is exposed under two names. Lookup, failure reporting and root casting follow the same
 * loop as the other scene bindings. The id order here follows the field declarations, not
 * alphabetical order.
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
import com.jalrerio.yuanho.view.SceneIntensityView;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_scene_motion: the shopping / transit scene with its sensitivity and start switch.
 */
public final class ActivitySceneMotionBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView ivClose;

    public final TextView tvSceneName;

    public final ImageView ivHero;

    public final TextView tvWarning;

    public final ImageView ivDevice;

    public final TextView tvDeviceName;

    public final TextView tvIntensityLevel;

    public final SceneIntensityView intensityView;

    public final LinearLayout llSensitivity;

    public final TextView tvSensitivity;

    public final LinearLayout llModeSwitch;

    public final ImageView ivModeIcon;

    public final View mainNavigationBarPadding;

    /** Same view as mainNavigationBarPadding. */
    public final View viewNavBar;

    /**
     * Takes fourteen views, root first. Their order matches the id array in bind, which in turn
     * matches the field declarations.
     */
    public ActivitySceneMotionBinding(RelativeLayout rootView, ImageView ivClose, TextView tvSceneName, ImageView ivHero, TextView tvWarning, ImageView ivDevice, TextView tvDeviceName, TextView tvIntensityLevel, SceneIntensityView intensityView, LinearLayout llSensitivity, TextView tvSensitivity, LinearLayout llModeSwitch, ImageView ivModeIcon, View mainNavigationBarPadding) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvSceneName = tvSceneName;
        this.ivHero = ivHero;
        this.tvWarning = tvWarning;
        this.ivDevice = ivDevice;
        this.tvDeviceName = tvDeviceName;
        this.tvIntensityLevel = tvIntensityLevel;
        this.intensityView = intensityView;
        this.llSensitivity = llSensitivity;
        this.tvSensitivity = tvSensitivity;
        this.llModeSwitch = llModeSwitch;
        this.ivModeIcon = ivModeIcon;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.viewNavBar = mainNavigationBarPadding;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivitySceneMotionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to parent if asked, before bind looks up the
     * children.
     */
    public static ActivitySceneMotionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_scene_motion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySceneMotionBinding bind(View rootView) {
        // Unlike the morning binding, intensityView sits at index 7 here, not 0, so cast lists
        // cannot be copied between the two classes. views[7] is cast to SceneIntensityView, and
        // views[12] is the padding View.
        int[] ids = {R.id.ivClose, R.id.tvSceneName, R.id.ivHero, R.id.tvWarning, R.id.ivDevice, R.id.tvDeviceName, R.id.tvIntensityLevel, R.id.intensityView, R.id.llSensitivity, R.id.tvSensitivity, R.id.llModeSwitch, R.id.ivModeIcon, R.id.main_navigation_bar_padding};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                // Stops at the first missing id; the views already found are dropped and no
                // binding is built.
                return null;
            }
        }
        // views[12] is passed uncast and, inside the constructor, also becomes viewNavBar.
        return new ActivitySceneMotionBinding((RelativeLayout) rootView, (ImageView) views[0], (TextView) views[1], (ImageView) views[2], (TextView) views[3], (ImageView) views[4], (TextView) views[5], (TextView) views[6], (SceneIntensityView) views[7], (LinearLayout) views[8], (TextView) views[9], (LinearLayout) views[10], (ImageView) views[11], views[12]);
    }
}
