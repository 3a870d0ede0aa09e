package com.jalrerio.yuanho.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import xyz.doikki.videoplayer.player.VideoView;

public final class ActivityVideoPlayBinding implements ViewBinding {
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final TextView textView;
    public final VideoView videoView;

    /**
     * imageView1 and imageView2 share a type, so swapping them still compiles. Callers must keep
     * this order for the fields to match.
     */
    public ActivityVideoPlayBinding(RelativeLayout relativeLayout, ImageView imageView1, ImageView imageView2, TextView textView, VideoView videoView) {
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.textView = textView;
        this.videoView = videoView;
    }
}
