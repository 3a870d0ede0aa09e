/*
 * Holds the local video player screen's views as typed final fields; there is no inflate or bind,
 * so every view comes in through the constructor, which takes fourteen views and fills sixteen
 * fields.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalrerio.yuanho.R;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Binds activity_video_local_play: the local video player with its own play, seek and fullscreen controls.
 */
public final class ActivityVideoLocalPlayBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final FrameLayout flPlayer;

    public final ImageView ivBack;

    public final ImageView ivBackLand;

    public final ImageView ivFullscreen;

    public final ImageView ivPlay;

    public final LinearLayout llBottomControls;

    public final ProgressBar pbLoading;

    /**
     * A second RelativeLayout field, separate from rootView; the two are the same object only if
     * the caller passes the same view for both.
     */
    public final RelativeLayout rootLayout;

    public final RelativeLayout rlTitle;

    public final SeekBar seekBar;

    public final TextView tvTime;

    public final View vDim;

    /**
     * The player view from the xyz.doikki.videoplayer library, not android.widget.VideoView.
     */
    public final VideoView videoView;

    /** Same view as ivPlay. */
    public final ImageView playOverlay;

    /** Same view as flPlayer. */
    public final FrameLayout videoContainer;

    /**
     * Stores references without checks; the alias fields are copied from ivPlay and flPlayer at
     * the end, so a null in either of those leaves its alias null too.
     */
    public ActivityVideoLocalPlayBinding(RelativeLayout rootView, FrameLayout flPlayer, ImageView ivBack, ImageView ivBackLand, ImageView ivFullscreen, ImageView ivPlay, LinearLayout llBottomControls, ProgressBar pbLoading, RelativeLayout rootLayout, RelativeLayout rlTitle, SeekBar seekBar, TextView tvTime, View vDim, VideoView videoView) {
        this.rootView = rootView;
        this.flPlayer = flPlayer;
        this.ivBack = ivBack;
        this.ivBackLand = ivBackLand;
        this.ivFullscreen = ivFullscreen;
        this.ivPlay = ivPlay;
        this.llBottomControls = llBottomControls;
        this.pbLoading = pbLoading;
        this.rootLayout = rootLayout;
        this.rlTitle = rlTitle;
        this.seekBar = seekBar;
        this.tvTime = tvTime;
        this.vDim = vDim;
        this.videoView = videoView;
        this.playOverlay = ivPlay;
        this.videoContainer = flPlayer;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

}
