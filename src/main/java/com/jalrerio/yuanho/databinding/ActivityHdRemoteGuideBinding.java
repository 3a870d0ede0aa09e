/*
 * Holds the remote-guide screen's root, guide image, guide container, navigation-bar padding,
 * guide text and back button, built by inflate from activity_hd_remote_guide. paddingView and
 * viewNavBar are the same view.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

public final class ActivityHdRemoteGuideBinding implements ViewBinding {
    public final LinearLayout guideContainer;
    public final ImageView guideImage;
    public final TextView guideText;
    public final View paddingView;

    /** The root, the back button, and the name InsetsHeightListener uses for the padding. */
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final View viewNavBar;

    /**
     * Order is image, container, padding, text, unlike the field order; the back button comes last.
     */
    public ActivityHdRemoteGuideBinding(RelativeLayout relativeLayout, ImageView imageView, LinearLayout linearLayout, View view, TextView textView, ImageView ivBack) {
        this.guideImage = imageView;
        this.guideContainer = linearLayout;
        this.paddingView = view;
        this.guideText = textView;
        this.rootView = relativeLayout;
        this.ivBack = ivBack;
        this.viewNavBar = view;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityHdRemoteGuideBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_hd_remote_guide, null, false);
        // The ids follow constructor order, with the back button last. The padding id
        // main_navigation_bar_padding is passed on as a plain View, so any view type fits there.
        int[] ids = {R.id.ivGuide, R.id.llGuide, R.id.main_navigation_bar_padding, R.id.tvGuide, R.id.ivBack};
        View[] views = new View[ids.length];
        // Stops at the first id not found and names it in the message; null is returned after the
        // throwMissingView call.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        return new ActivityHdRemoteGuideBinding((RelativeLayout) root, (ImageView) views[0], (LinearLayout) views[1], views[2], (TextView) views[3], (ImageView) views[4]);
    }
}
