/*
 * Holds the views of the online match screen as final fields, each set once by the constructor.
 * There is no inflate or bind here, so the caller must find every view in the layout and pass it
 * in. getRoot returns the top RelativeLayout that was given to the constructor.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Views of the online match screen (activity_online_match).
 */
public final class ActivityOnlineMatchBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final ImageView ivHead1;
    public final ImageView ivHead2;
    public final ImageView ivHead3;
    public final ImageView ivHead4;
    public final ImageView ivHead5;
    public final ImageView ivHead6;
    public final ImageView ivHead7;
    public final ImageView ivMatchingStatus;
    public final ImageView ivMatchingStatusBq;
    public final ImageView ivPlanet;
    public final ImageView ivQp1;
    public final ImageView ivQp2;
    public final ImageView ivRight;
    /**
     * Typed RelativeLayout, so a caller must cast the found view to RelativeLayout before passing
     * it in.
     */
    public final RelativeLayout llStart;
    public final View mainNavigationBarPadding;
    /**
     * A VideoView from the xyz.doikki video player library, not android.widget.VideoView.
     */
    public final VideoView playerMatchDh;
    public final RelativeLayout rlHeads;
    public final RelativeLayout rlMatching;
    public final RelativeLayout rlMatchingCg;
    public final TextView tvCancelMatching;
    public final TextView tvCancelMatching2;
    public final TextView tvChat;
    public final TextView tvJxMatching;
    public final TextView tvShellCount;
    public final TextView tvStatusTip;

    /**
     * Twenty-six views follow the root, fourteen of them ImageView, and the parameters follow the
     * alphabetical order of the field names. Arguments of one type can be swapped without a
     * compile error, so callers must keep this order exactly. Nothing is null-checked.
     */
    public ActivityOnlineMatchBinding(RelativeLayout rootView, ImageView ivBack, ImageView ivHead1, ImageView ivHead2, ImageView ivHead3, ImageView ivHead4, ImageView ivHead5, ImageView ivHead6, ImageView ivHead7, ImageView ivMatchingStatus, ImageView ivMatchingStatusBq, ImageView ivPlanet, ImageView ivQp1, ImageView ivQp2, ImageView ivRight, RelativeLayout llStart, View mainNavigationBarPadding, VideoView playerMatchDh, RelativeLayout rlHeads, RelativeLayout rlMatching, RelativeLayout rlMatchingCg, TextView tvCancelMatching, TextView tvCancelMatching2, TextView tvChat, TextView tvJxMatching, TextView tvShellCount, TextView tvStatusTip) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivHead1 = ivHead1;
        this.ivHead2 = ivHead2;
        this.ivHead3 = ivHead3;
        this.ivHead4 = ivHead4;
        this.ivHead5 = ivHead5;
        this.ivHead6 = ivHead6;
        this.ivHead7 = ivHead7;
        this.ivMatchingStatus = ivMatchingStatus;
        this.ivMatchingStatusBq = ivMatchingStatusBq;
        this.ivPlanet = ivPlanet;
        this.ivQp1 = ivQp1;
        this.ivQp2 = ivQp2;
        this.ivRight = ivRight;
        this.llStart = llStart;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.playerMatchDh = playerMatchDh;
        this.rlHeads = rlHeads;
        this.rlMatching = rlMatching;
        this.rlMatchingCg = rlMatchingCg;
        this.tvCancelMatching = tvCancelMatching;
        this.tvCancelMatching2 = tvCancelMatching2;
        this.tvChat = tvChat;
        this.tvJxMatching = tvJxMatching;
        this.tvShellCount = tvShellCount;
        this.tvStatusTip = tvStatusTip;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
