/*
 * Binds the verify call screen's layout to typed final fields: remote and local NERtcVideoView
 * surfaces, the local video's container, header texts, two tab labels with a ViewPager, and a row
 * of call controls. inflate inflates the layout without a parent and hands the root to bind. bind
 * looks the ids up in a fixed order, stops at the first missing one, and builds the object only
 * when all are found. Several fields named like image views are TextViews, and the layout has to
 * use those types.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

/**
 * Binds activity_verify_card_hd: the verify call's videos, tabs and controls.
 */
public final class ActivityVerifyCardHdBinding implements ViewBinding {
    /**
     * bind casts its argument to RelativeLayout, so the layout's top element must be a
     * RelativeLayout or a subclass.
     */
    public final RelativeLayout rootView;
    public final NERtcVideoView remoteVideoView;
    public final FrameLayout localVideoContainer;
    public final NERtcVideoView localVideoView;
    /**
     * Declared as TextView despite its name; the same holds for ivReport, ivClose and the controls
     * from ivMute to ivHangUp, so the layout must use TextView or a subclass for each of them.
     */
    public final TextView ivBack;
    public final TextView tvName;
    public final TextView tvTime;
    public final TextView ivReport;
    public final TextView ivClose;
    public final TextView tvFirstTab;
    public final TextView tvSecondTab;
    public final ViewPager viewPager;
    public final TextView ivMute;
    public final TextView ivSpeaker;
    public final TextView ivCamera;
    public final TextView ivSwitchCamera;
    public final TextView ivHangUp;
    /**
     * Found through the resource id main_navigation_bar_padding.
     */
    public final View mainNavigationBarPadding;

    /**
     * Only stores references; the null checks happen in bind, so calling this constructor directly
     * skips them.
     */
    public ActivityVerifyCardHdBinding(RelativeLayout rootView, NERtcVideoView remoteVideoView, FrameLayout localVideoContainer, NERtcVideoView localVideoView, TextView ivBack, TextView tvName, TextView tvTime, TextView ivReport, TextView ivClose, TextView tvFirstTab, TextView tvSecondTab, ViewPager viewPager, TextView ivMute, TextView ivSpeaker, TextView ivCamera, TextView ivSwitchCamera, TextView ivHangUp, View mainNavigationBarPadding) {
        this.rootView = rootView;
        this.remoteVideoView = remoteVideoView;
        this.localVideoContainer = localVideoContainer;
        this.localVideoView = localVideoView;
        this.ivBack = ivBack;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.ivReport = ivReport;
        this.ivClose = ivClose;
        this.tvFirstTab = tvFirstTab;
        this.tvSecondTab = tvSecondTab;
        this.viewPager = viewPager;
        this.ivMute = ivMute;
        this.ivSpeaker = ivSpeaker;
        this.ivCamera = ivCamera;
        this.ivSwitchCamera = ivSwitchCamera;
        this.ivHangUp = ivHangUp;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes null as the parent, so nothing is attached and no LayoutParams are built for the root
     * from its layout attributes; there is no overload that takes a parent.
     */
    public static ActivityVerifyCardHdBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_verify_card_hd, null, false));
    }

    /**
     * Each lookup sets id first and breaks out of the labeled block on null, so after the block id
     * names exactly the first view not found, and views later in the order are never searched. If
     * the layout lacks localVideoView, for example, remoteVideoView and localVideoContainer are
     * found, id becomes R.id.localVideoView, and the message names that resource.
     */
    public static ActivityVerifyCardHdBinding bind(View rootView) {
        // Left unassigned; reading it after the block compiles because every break that leaves the
        // block comes after an assignment to id.
        int id;
        missingId: {
            id = R.id.remoteVideoView;
            // The generic result is cast to NERtcVideoView on assignment, so a view of another
            // class under this id throws ClassCastException here instead of counting as missing.
            NERtcVideoView remoteVideoView = ViewBindings.findChildViewById(rootView, id);
            if (remoteVideoView == null) {
                break missingId;
            }
            id = R.id.localVideoContainer;
            FrameLayout localVideoContainer = ViewBindings.findChildViewById(rootView, id);
            if (localVideoContainer == null) {
                break missingId;
            }
            id = R.id.localVideoView;
            NERtcVideoView localVideoView = ViewBindings.findChildViewById(rootView, id);
            if (localVideoView == null) {
                break missingId;
            }
            id = R.id.ivBack;
            // An ImageView in the layout under this id would fail this cast, because the local is
            // a TextView.
            TextView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.ivReport;
            TextView ivReport = ViewBindings.findChildViewById(rootView, id);
            if (ivReport == null) {
                break missingId;
            }
            id = R.id.ivClose;
            TextView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.tvFirstTab;
            TextView tvFirstTab = ViewBindings.findChildViewById(rootView, id);
            if (tvFirstTab == null) {
                break missingId;
            }
            id = R.id.tvSecondTab;
            TextView tvSecondTab = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondTab == null) {
                break missingId;
            }
            id = R.id.viewPager;
            // This is the androidx ViewPager, not ViewPager2.
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.ivMute;
            TextView ivMute = ViewBindings.findChildViewById(rootView, id);
            if (ivMute == null) {
                break missingId;
            }
            id = R.id.ivSpeaker;
            TextView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeaker == null) {
                break missingId;
            }
            id = R.id.ivCamera;
            TextView ivCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivCamera == null) {
                break missingId;
            }
            id = R.id.ivSwitchCamera;
            TextView ivSwitchCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchCamera == null) {
                break missingId;
            }
            id = R.id.ivHangUp;
            TextView ivHangUp = ViewBindings.findChildViewById(rootView, id);
            if (ivHangUp == null) {
                break missingId;
            }
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(rootView, id);
            if (mainNavigationBarPadding == null) {
                break missingId;
            }
            // The RelativeLayout cast of the root runs only after every lookup above has
            // succeeded.
            return new ActivityVerifyCardHdBinding((RelativeLayout) rootView, remoteVideoView, localVideoContainer, localVideoView, ivBack, tvName, tvTime, ivReport, ivClose, tvFirstTab, tvSecondTab, viewPager, ivMute, ivSpeaker, ivCamera, ivSwitchCamera, ivHangUp, mainNavigationBarPadding);
        }
        // Reached only by a break; the resource name of the failed id goes into the message, and
        // the null below is what the caller gets if that call returns normally.
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
