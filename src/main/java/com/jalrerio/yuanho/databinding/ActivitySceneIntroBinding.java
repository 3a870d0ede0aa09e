/*
 * Inflates or wraps the scene introduction layout, finds six child views by id in order, and
 * builds an immutable holder from them. The navigation bar padding view is stored under two field
 * names, both pointing at the one View found for main_navigation_bar_padding.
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
 * Binds activity_scene_intro: the scene introduction with its picture, sections and start button.
 */
public final class ActivitySceneIntroBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView ivBack;

    public final TextView tvSceneName;

    public final ImageView ivHero;

    public final LinearLayout llContent;

    public final TextView tvStart;

    public final View mainNavigationBarPadding;

    /** Same view as mainNavigationBarPadding. */
    public final View viewNavBar;

    /**
     * Takes seven views; viewNavBar has no parameter of its own and is filled from
     * mainNavigationBarPadding.
     */
    public ActivitySceneIntroBinding(RelativeLayout rootView, ImageView ivBack, TextView tvSceneName, ImageView ivHero, LinearLayout llContent, TextView tvStart, View mainNavigationBarPadding) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvSceneName = tvSceneName;
        this.ivHero = ivHero;
        this.llContent = llContent;
        this.tvStart = tvStart;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.viewNavBar = mainNavigationBarPadding;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivitySceneIntroBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Adds the root to parent only when attachToParent is true. Either way, the result comes from
     * bind, which checks every id.
     */
    public static ActivitySceneIntroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_scene_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySceneIntroBinding bind(View rootView) {
        // The six ids map to views[0] through views[5]. For example, llContent is views[3] and
        // must be a LinearLayout for the cast below to succeed.
        int[] ids = {R.id.ivBack, R.id.tvSceneName, R.id.ivHero, R.id.llContent, R.id.tvStart, R.id.main_navigation_bar_padding};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // A missing view ends the loop here, with that id's resource name in the message;
                // no binding is constructed from the views found so far.
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        return new ActivitySceneIntroBinding((RelativeLayout) rootView, (ImageView) views[0], (TextView) views[1], (ImageView) views[2], (LinearLayout) views[3], (TextView) views[4], views[5]);
    }
}
