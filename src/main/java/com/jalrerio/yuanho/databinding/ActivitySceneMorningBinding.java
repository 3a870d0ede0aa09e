/*
 * Inflates or wraps the morning scene layout and looks up its seventeen child views in one loop.
 * Each is kept under its concrete type: a SceneIntensityView, five ImageViews, five LinearLayouts,
 * the navigation padding View and five TextViews. The constructor stores them plus one alias, and
 * getRoot hands back the RelativeLayout root. Both inflate overloads route through bind, so a
 * layout lacking any of these ids fails at the first missing one.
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
 * Binds activity_scene_morning: the wake-up / sleep scene with its duration, mode and start switch.
 */
public final class ActivitySceneMorningBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final SceneIntensityView intensityView;

    public final ImageView ivClose;

    public final ImageView ivDevice;

    public final ImageView ivHero;

    public final ImageView ivModeIcon;

    public final ImageView ivTimeArrow;

    public final LinearLayout llModeCard;

    public final LinearLayout llModeGradient;

    public final LinearLayout llModeRandom;

    public final LinearLayout llModeSwitch;

    public final LinearLayout llTimePicker;

    public final View mainNavigationBarPadding;

    public final TextView tvDeviceName;

    public final TextView tvIntensityLevel;

    public final TextView tvModeGradientDesc;

    public final TextView tvSceneName;

    public final TextView tvTimeDisplay;

    /** Same view as mainNavigationBarPadding. */
    public final View viewNavBar;

    /**
     * Parameters follow the same alphabetical order as the id array in bind, so adding a view
     * means inserting it at matching positions in both places.
     */
    public ActivitySceneMorningBinding(RelativeLayout rootView, SceneIntensityView intensityView, ImageView ivClose, ImageView ivDevice, ImageView ivHero, ImageView ivModeIcon, ImageView ivTimeArrow, LinearLayout llModeCard, LinearLayout llModeGradient, LinearLayout llModeRandom, LinearLayout llModeSwitch, LinearLayout llTimePicker, View mainNavigationBarPadding, TextView tvDeviceName, TextView tvIntensityLevel, TextView tvModeGradientDesc, TextView tvSceneName, TextView tvTimeDisplay) {
        this.rootView = rootView;
        this.intensityView = intensityView;
        this.ivClose = ivClose;
        this.ivDevice = ivDevice;
        this.ivHero = ivHero;
        this.ivModeIcon = ivModeIcon;
        this.ivTimeArrow = ivTimeArrow;
        this.llModeCard = llModeCard;
        this.llModeGradient = llModeGradient;
        this.llModeRandom = llModeRandom;
        this.llModeSwitch = llModeSwitch;
        this.llTimePicker = llTimePicker;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.tvDeviceName = tvDeviceName;
        this.tvIntensityLevel = tvIntensityLevel;
        this.tvModeGradientDesc = tvModeGradientDesc;
        this.tvSceneName = tvSceneName;
        this.tvTimeDisplay = tvTimeDisplay;
        this.viewNavBar = mainNavigationBarPadding;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivitySceneMorningBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout parameters during inflation and then, only if attachToParent is true,
     * receives the root through addView.
     */
    public static ActivitySceneMorningBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_scene_morning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySceneMorningBinding bind(View rootView) {
        // These indexes drive the casts below. views[0] is the SceneIntensityView, views[1] to
        // views[5] are the ImageViews, views[6] to views[10] are the LinearLayouts, views[11] is
        // the padding View and views[12] to views[16] are the TextViews.
        int[] ids = {R.id.intensityView, R.id.ivClose, R.id.ivDevice, R.id.ivHero, R.id.ivModeIcon, R.id.ivTimeArrow, R.id.llModeCard, R.id.llModeGradient, R.id.llModeRandom, R.id.llModeSwitch, R.id.llTimePicker, R.id.main_navigation_bar_padding, R.id.tvDeviceName, R.id.tvIntensityLevel, R.id.tvModeGradientDesc, R.id.tvSceneName, R.id.tvTimeDisplay};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Reached only for the first absent id; ids after it in the array are not looked
                // up.
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // views[11] goes in uncast, so the padding view may be any View subclass. It becomes both
        // mainNavigationBarPadding and, through the constructor, viewNavBar.
        return new ActivitySceneMorningBinding((RelativeLayout) rootView, (SceneIntensityView) views[0], (ImageView) views[1], (ImageView) views[2], (ImageView) views[3], (ImageView) views[4], (ImageView) views[5], (LinearLayout) views[6], (LinearLayout) views[7], (LinearLayout) views[8], (LinearLayout) views[9], (LinearLayout) views[10], views[11], (TextView) views[12], (TextView) views[13], (TextView) views[14], (TextView) views[15], (TextView) views[16]);
    }
}
