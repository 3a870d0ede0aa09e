/*
 * Builds the tags screen's binding from activity_sparkle_tags: a back image, a ChipGroup of tags,
 * a confirm text and a navigation-bar padding view under a FrameLayout root. inflate creates the
 * root, attaches it only on request and passes it to bind, which finds the four children.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_sparkle_tags.
 */
public final class ActivitySparkleTagsBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView ivBack;
    public final ChipGroup chipGroupTags;
    public final TextView tvConfirm;
    public final View mainNavigationBarPadding;

    public ActivitySparkleTagsBinding(FrameLayout rootView, ImageView ivBack, ChipGroup chipGroupTags, TextView tvConfirm, View mainNavigationBarPadding) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.chipGroupTags = chipGroupTags;
        this.tvConfirm = tvConfirm;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivitySparkleTagsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attach set to false and added by hand only when asked, so a null
     * parent with attachToParent true fails at addView.
     */
    public static ActivitySparkleTagsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sparkle_tags, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySparkleTagsBinding bind(View rootView) {
        // The initial 0 is always overwritten before the first lookup, so the error message never
        // names it.
        int id = 0;
        missing:
        {
            // Lookups go ivBack, chipGroupTags, tvConfirm, main_navigation_bar_padding; each sets
            // id first, so leaving the block reports the first child not found.
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missing;
            }
            id = R.id.chipGroupTags;
            ChipGroup chipGroupTags = ViewBindings.findChildViewById(rootView, id);
            if (chipGroupTags == null) {
                break missing;
            }
            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missing;
            }
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(rootView, id);
            if (mainNavigationBarPadding == null) {
                break missing;
            }
            // rootView must be a FrameLayout for this cast.
            return new ActivitySparkleTagsBinding((FrameLayout) rootView, ivBack, chipGroupTags, tvConfirm, mainNavigationBarPadding);
        }
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
