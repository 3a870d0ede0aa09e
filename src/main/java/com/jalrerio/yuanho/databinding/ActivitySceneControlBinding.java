/*
 * Inflates or wraps the scene control layout and finds its three child views in a single loop: the
 * back image, the title and the navigation bar padding view. It then builds the binding with the
 * root cast to RelativeLayout.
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
 * Binds activity_scene_control: the scene control page with its close button.
 */
public final class ActivitySceneControlBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView ivBack;

    public final TextView tvTitle;

    public final View viewNavBar;

    public ActivitySceneControlBinding(RelativeLayout rootView, ImageView ivBack, TextView tvTitle, View viewNavBar) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.viewNavBar = viewNavBar;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivitySceneControlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent only decides whether the root is added to parent after inflating; the inflate
     * call itself never attaches.
     */
    public static ActivitySceneControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_scene_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySceneControlBinding bind(View rootView) {
        // Index order matters, because views[0] is cast to ImageView and views[1] to TextView.
        // Reordering this array without the casts below either throws ClassCastException or binds
        // the wrong views.
        int[] ids = {R.id.ivBack, R.id.tvTitle, R.id.main_navigation_bar_padding};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // views[2] is passed as a plain View and stored as viewNavBar, even though its id is
        // main_navigation_bar_padding.
        return new ActivitySceneControlBinding((RelativeLayout) rootView, (ImageView) views[0], (TextView) views[1], views[2]);
    }
}
