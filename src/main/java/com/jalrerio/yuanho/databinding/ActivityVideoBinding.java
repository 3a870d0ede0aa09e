/*
 * Binds the video mode layout to typed final fields, reached either through inflate, which
 * inflates the layout and may attach it to a parent, or through bind on an existing root. bind
 * looks the ids up from one array in a loop and stops at the first missing one. Each view is cast
 * to its field's type only after every id was found.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_video: video mode with the local video card and the online URL card.
 */
public final class ActivityVideoBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final EditText etUrl;

    public final ImageView ivBack;

    public final ImageView ivOpenUrl;

    public final ImageView ivPlayFab;

    public final ImageView ivRecord;

    public final LinearLayout llLocalPlaceholder;

    public final View mainNavigationBarPadding;

    public final RelativeLayout rlLocalCard;

    /** Same view as mainNavigationBarPadding. */
    public final View viewNavBar;

    /**
     * Takes eight views and sets nine fields, because viewNavBar is filled from the
     * mainNavigationBarPadding argument.
     */
    public ActivityVideoBinding(RelativeLayout rootView, EditText etUrl, ImageView ivBack, ImageView ivOpenUrl, ImageView ivPlayFab, ImageView ivRecord, LinearLayout llLocalPlaceholder, View mainNavigationBarPadding, RelativeLayout rlLocalCard) {
        this.rootView = rootView;
        this.etUrl = etUrl;
        this.ivBack = ivBack;
        this.ivOpenUrl = ivOpenUrl;
        this.ivPlayFab = ivPlayFab;
        this.ivRecord = ivRecord;
        this.llLocalPlaceholder = llLocalPlaceholder;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.rlLocalCard = rlLocalCard;
        this.viewNavBar = mainNavigationBarPadding;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is given, it only lets the inflater build LayoutParams for the root;
     * attachToRoot stays false so the root rather than the parent is returned. addView attaches it
     * afterwards, which needs a non-null parent when attachToParent is true.
     */
    public static ActivityVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityVideoBinding bind(View rootView) {
        // The order of ids fixes the indexes used below, from views[0] for etUrl to views[7] for
        // rlLocalCard, so adding or moving an id means changing the constructor call to match.
        int[] ids = {R.id.etUrl, R.id.ivBack, R.id.ivOpenUrl, R.id.ivPlayFab, R.id.ivRecord, R.id.llLocalPlaceholder, R.id.mainNavigationBarPadding, R.id.rlLocalCard};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The loop index already points at the id just tried, so a null here reports that id;
            // if ids[2] is missing, for example, ivOpenUrl's resource name goes into the message.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                // Returned only if the call above returns normally; the remaining ids are not
                // looked up.
                return null;
            }
        }
        // views[6] needs no cast because that parameter is a plain View; every other element is
        // cast here, so a view of the wrong class throws ClassCastException only after all eight
        // ids were found.
        return new ActivityVideoBinding((RelativeLayout) rootView, (EditText) views[0], (ImageView) views[1], (ImageView) views[2], (ImageView) views[3], (ImageView) views[4], (LinearLayout) views[5], views[6], (RelativeLayout) views[7]);
    }
}
