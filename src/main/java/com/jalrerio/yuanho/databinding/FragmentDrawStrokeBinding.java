/*
 * Binds the fragment_draw_stroke layout, whose root must be a LinearLayout. inflate creates the
 * tree, optionally adds it to the parent, then fetches four child views by id and hands them to
 * the constructor, which stores each under a layout-type name and again under a role name.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

import com.jalrerio.yuanho.util.SuitLines;

public final class FragmentDrawStrokeBinding implements ViewBinding {

    public final FrameLayout frameLayout;

    public final ImageView imageView;

    public final LinearLayout linearLayout;

    public final SuitLines suitLines;

    /** The root, and the names DrawStrokeFragment and its listeners use: drag area, button, hint. */
    public final LinearLayout rootView;

    public final FrameLayout dragContainer;

    public final ImageView ivBtn;

    public final LinearLayout hintView;

    /**
     * dragContainer, ivBtn and hintView are set to the very same objects as frameLayout, imageView
     * and linearLayout.
     */
    public FragmentDrawStrokeBinding(LinearLayout rootView, FrameLayout frameLayout, ImageView imageView, LinearLayout linearLayout, SuitLines suitLines) {
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.suitLines = suitLines;
        this.rootView = rootView;
        this.dragContainer = frameLayout;
        this.ivBtn = imageView;
        this.hintView = linearLayout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDrawStrokeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_draw_stroke, parent, false);
        // The root is added before the id lookups run, so it stays in parent even when a lookup
        // then fails.
        if (attachToParent) {
            parent.addView(root);
        }
        // The order of ids must match the casts below: index 0 becomes the FrameLayout, 1 the
        // ImageView, 2 the LinearLayout found by R.id.llHint and 3 the SuitLines; reordering one
        // side alone breaks the casts.
        int[] ids = {R.id.dragContainer, R.id.ivBtn, R.id.llHint, R.id.suitLines};
        View[] views = new View[ids.length];
        // Stops at the first id with no view and reports that id, so later ids are not looked up.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        return new FragmentDrawStrokeBinding((LinearLayout) root, (FrameLayout) views[0], (ImageView) views[1], (LinearLayout) views[2], (SuitLines) views[3]);
    }
}
