/*
 * Builds the scene list screen's binding from activity_scene_list, finding the back image,
 * navigation-bar padding and list by id. Each view is also exposed under an alias field (ivBack,
 * mainNavigationBarPadding or viewNavBar, and recyclerView) that holds the same object.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

public final class ActivitySceneListBinding implements ViewBinding {
    public final ImageView backImage;
    public final View paddingView;
    public final RecyclerView sceneList;

    /** The names SceneListActivity and InsetsHeightListener use for the same views. */
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final View mainNavigationBarPadding;
    public final View viewNavBar;
    public final RecyclerView recyclerView;

    /**
     * Order is back image, padding, list.
     */
    public ActivitySceneListBinding(RelativeLayout relativeLayout, ImageView imageView, View view, RecyclerView recyclerView) {
        this.backImage = imageView;
        this.paddingView = view;
        this.sceneList = recyclerView;
        this.rootView = relativeLayout;
        this.ivBack = imageView;
        this.mainNavigationBarPadding = view;
        this.viewNavBar = view;
        this.recyclerView = recyclerView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivitySceneListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, then adds the root only when attachToParent is
     * true; parent must be non-null in that case, or addView throws NullPointerException.
     */
    public static ActivitySceneListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_scene_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySceneListBinding bind(View rootView) {
        // Each index here must match the cast applied to views at that index in the constructor
        // call below.
        int[] ids = {R.id.ivBack, R.id.main_navigation_bar_padding, R.id.recyclerView};
        View[] views = new View[ids.length];
        // Returns null after reporting the first id not found, without checking the remaining ids.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        return new ActivitySceneListBinding((RelativeLayout) rootView, (ImageView) views[0], views[1], (RecyclerView) views[2]);
    }
}
