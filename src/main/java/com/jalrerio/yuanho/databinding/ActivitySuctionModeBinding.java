/*
 * Wraps the suction-mode layout in typed view references. inflate creates the layout and hands it
 * to bind, which looks up eleven children by id in a fixed order and stops at the first missing
 * one. When all are found, bind casts each view to its field type and builds the binding. The
 * constructor only stores references.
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
import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_suction_mode: the title bar, the idle label and timer, the press-and-hold button with its animation, the close button and the navigation bar placeholder.
 */
public final class ActivitySuctionModeBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView ivBack;

    public final TextView tvTitle;

    public final TextView tvIdleLabel;

    public final LinearLayout llTiming;

    public final TextView tvTimer;

    public final RelativeLayout rlMainBtn;

    public final ImageView ivMainBg;

    public final LottieAnimationView lavSuctionDh;

    /**
     * Typed as a plain View, so a widget of any type with this id fits.
     */
    public final View btnLongPress;

    public final FrameLayout flClose;

    public final View viewNavBar;

    public ActivitySuctionModeBinding(RelativeLayout rootView, ImageView ivBack, TextView tvTitle, TextView tvIdleLabel, LinearLayout llTiming, TextView tvTimer, RelativeLayout rlMainBtn, ImageView ivMainBg, LottieAnimationView lavSuctionDh, View btnLongPress, FrameLayout flClose, View viewNavBar) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tvIdleLabel = tvIdleLabel;
        this.llTiming = llTiming;
        this.tvTimer = tvTimer;
        this.rlMainBtn = rlMainBtn;
        this.ivMainBg = ivMainBg;
        this.lavSuctionDh = lavSuctionDh;
        this.btnLongPress = btnLongPress;
        this.flClose = flClose;
        this.viewNavBar = viewNavBar;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivitySuctionModeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against the parent without attaching lets it supply layout parameters; the root is
     * added only when asked. A true flag with a null parent fails at addView.
     */
    public static ActivitySuctionModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_suction_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySuctionModeBinding bind(View rootView) {
        // The index order here fixes the casts below. Index 7 becomes the Lottie view, 8 the
        // long-press button and 10 the navigation bar padding; the last two are passed uncast.
        // Moving an id means moving its cast and its constructor slot too.
        int[] ids = {R.id.ivBack, R.id.tvTitle, R.id.tvIdleLabel, R.id.llTiming, R.id.tvTimer, R.id.rlMainBtn, R.id.ivMainBg, R.id.lavSuctionDh, R.id.btnLongPress, R.id.flClose, R.id.main_navigation_bar_padding};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // If llTiming at index 3 is absent, the loop stops at i = 3 and indices 4 to 10
                // are never searched. The return null below runs only if throwMissingView returns.
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // A view of the wrong type under a listed id passes the null check but fails here with a
        // ClassCastException. The root must be a RelativeLayout.
        return new ActivitySuctionModeBinding((RelativeLayout) rootView, (ImageView) views[0], (TextView) views[1], (TextView) views[2], (LinearLayout) views[3], (TextView) views[4], (RelativeLayout) views[5], (ImageView) views[6], (LottieAnimationView) views[7], views[8], (FrameLayout) views[9], views[10]);
    }
}
