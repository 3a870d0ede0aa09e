/*
 * Wraps the swipe layout in typed view references covering both modes and the shared recording
 * controls. inflate creates the layout and hands it to bind, which looks up twenty-two children by
 * id in a fixed order and stops at the first missing one. When all are found, bind casts each view
 * by its index and builds the binding. Neither bind nor the constructor changes any view's
 * visibility; the constructor only stores references.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.view.SwipeTrailView;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_swipe: swipe mode (the swipe area with its trail) and DIY mode (one draggable icon and line per button group), with the recording buttons.
 */
public final class ActivitySwipeBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView ivBack;

    public final ImageView ivRecord;

    public final TextView tvModeLabel;

    public final TextView tvModeSwitch;

    public final TextView tvClassic;

    public final TextView tipText;

    public final FrameLayout bodyLayout;

    public final FrameLayout normalLayout;

    /**
     * The project's own trail view; bind casts index 8 to this type.
     */
    public final SwipeTrailView swipeTrail;

    public final LinearLayout layoutSwipeHint;

    public final FrameLayout layoutDiy;

    public final FrameLayout lineContainer;

    public final FrameLayout iconContainer;

    public final TextView hintView;

    public final LinearLayout normalControls;

    public final TextView tvLevel;

    public final TextView tvRecordStatus;

    public final TextView tvRecordStart;

    public final TextView tvSave;

    public final TextView tvDelete;

    public final TextView tvMyPl;

    public final View viewNavBar;

    /**
     * Takes the root plus twenty-two views in field order. Eleven of them are TextView and five
     * are FrameLayout, so a swapped pair at a call site still compiles.
     */
    public ActivitySwipeBinding(RelativeLayout rootView, ImageView ivBack, ImageView ivRecord, TextView tvModeLabel, TextView tvModeSwitch, TextView tvClassic, TextView tipText, FrameLayout bodyLayout, FrameLayout normalLayout, SwipeTrailView swipeTrail, LinearLayout layoutSwipeHint, FrameLayout layoutDiy, FrameLayout lineContainer, FrameLayout iconContainer, TextView hintView, LinearLayout normalControls, TextView tvLevel, TextView tvRecordStatus, TextView tvRecordStart, TextView tvSave, TextView tvDelete, TextView tvMyPl, View viewNavBar) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivRecord = ivRecord;
        this.tvModeLabel = tvModeLabel;
        this.tvModeSwitch = tvModeSwitch;
        this.tvClassic = tvClassic;
        this.tipText = tipText;
        this.bodyLayout = bodyLayout;
        this.normalLayout = normalLayout;
        this.swipeTrail = swipeTrail;
        this.layoutSwipeHint = layoutSwipeHint;
        this.layoutDiy = layoutDiy;
        this.lineContainer = lineContainer;
        this.iconContainer = iconContainer;
        this.hintView = hintView;
        this.normalControls = normalControls;
        this.tvLevel = tvLevel;
        this.tvRecordStatus = tvRecordStatus;
        this.tvRecordStart = tvRecordStart;
        this.tvSave = tvSave;
        this.tvDelete = tvDelete;
        this.tvMyPl = tvMyPl;
        this.viewNavBar = viewNavBar;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivitySwipeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against the parent without attaching lets it supply layout parameters; the root is
     * added only when asked. A true flag with a null parent fails at addView.
     */
    public static ActivitySwipeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_swipe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySwipeBinding bind(View rootView) {
        // The positions of these ids fix the casts below. Indices 6 and 7 are the body and normal
        // FrameLayouts, 8 is the trail view, and 10 to 12 are the DIY FrameLayouts. Index 21, the
        // navigation bar padding, is passed as a plain View.
        int[] ids = {R.id.ivBack, R.id.ivRecord, R.id.tvModeLabel, R.id.tvModeSwitch, R.id.tvClassic, R.id.tipText, R.id.bodyLayout, R.id.normalLayout, R.id.swipeTrail, R.id.layoutSwipeHint, R.id.layoutDiy, R.id.lineContainer, R.id.iconContainer, R.id.hintView, R.id.normalControls, R.id.tvLevel, R.id.tvRecordStatus, R.id.tvRecordStart, R.id.tvSave, R.id.tvDelete, R.id.tvMyPl, R.id.main_navigation_bar_padding};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // With layoutDiy at index 10 absent, for example, the loop stops at i = 10 and the
                // message names that id, so indices 11 to 21 are never searched. The return null
                // below runs only if throwMissingView returns.
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // A view of the wrong type under a listed id passes the null check but fails here with a
        // ClassCastException. The root must be a RelativeLayout.
        return new ActivitySwipeBinding((RelativeLayout) rootView, (ImageView) views[0], (ImageView) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5], (FrameLayout) views[6], (FrameLayout) views[7], (SwipeTrailView) views[8], (LinearLayout) views[9], (FrameLayout) views[10], (FrameLayout) views[11], (FrameLayout) views[12], (TextView) views[13], (LinearLayout) views[14], (TextView) views[15], (TextView) views[16], (TextView) views[17], (TextView) views[18], (TextView) views[19], (TextView) views[20], views[21]);
    }
}
