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
import com.google.gson.internal.b_2;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

/**
 * Binds activity_verify_card_hd: the verify call's videos, tabs and controls.
 */
public final class ActivityVerifyCardHdBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final NERtcVideoView remoteVideoView;
    public final FrameLayout localVideoContainer;
    public final NERtcVideoView localVideoView;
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
    public final View mainNavigationBarPadding;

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

    public static ActivityVerifyCardHdBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_verify_card_hd, null, false));
    }

    public static ActivityVerifyCardHdBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.remoteVideoView;
            NERtcVideoView remoteVideoView = ViewBindings.a(id, rootView);
            if (remoteVideoView == null) {
                break missingId;
            }
            id = R.id.localVideoContainer;
            FrameLayout localVideoContainer = ViewBindings.a(id, rootView);
            if (localVideoContainer == null) {
                break missingId;
            }
            id = R.id.localVideoView;
            NERtcVideoView localVideoView = ViewBindings.a(id, rootView);
            if (localVideoView == null) {
                break missingId;
            }
            id = R.id.ivBack;
            TextView ivBack = ViewBindings.a(id, rootView);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.a(id, rootView);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvTime;
            TextView tvTime = ViewBindings.a(id, rootView);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.ivReport;
            TextView ivReport = ViewBindings.a(id, rootView);
            if (ivReport == null) {
                break missingId;
            }
            id = R.id.ivClose;
            TextView ivClose = ViewBindings.a(id, rootView);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.tvFirstTab;
            TextView tvFirstTab = ViewBindings.a(id, rootView);
            if (tvFirstTab == null) {
                break missingId;
            }
            id = R.id.tvSecondTab;
            TextView tvSecondTab = ViewBindings.a(id, rootView);
            if (tvSecondTab == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.a(id, rootView);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.ivMute;
            TextView ivMute = ViewBindings.a(id, rootView);
            if (ivMute == null) {
                break missingId;
            }
            id = R.id.ivSpeaker;
            TextView ivSpeaker = ViewBindings.a(id, rootView);
            if (ivSpeaker == null) {
                break missingId;
            }
            id = R.id.ivCamera;
            TextView ivCamera = ViewBindings.a(id, rootView);
            if (ivCamera == null) {
                break missingId;
            }
            id = R.id.ivSwitchCamera;
            TextView ivSwitchCamera = ViewBindings.a(id, rootView);
            if (ivSwitchCamera == null) {
                break missingId;
            }
            id = R.id.ivHangUp;
            TextView ivHangUp = ViewBindings.a(id, rootView);
            if (ivHangUp == null) {
                break missingId;
            }
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.a(id, rootView);
            if (mainNavigationBarPadding == null) {
                break missingId;
            }
            return new ActivityVerifyCardHdBinding((RelativeLayout) rootView, remoteVideoView, localVideoContainer, localVideoView, ivBack, tvName, tvTime, ivReport, ivClose, tvFirstTab, tvSecondTab, viewPager, ivMute, ivSpeaker, ivCamera, ivSwitchCamera, ivHangUp, mainNavigationBarPadding);
        }
        b_2.v("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
