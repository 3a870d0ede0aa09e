/*
 * Caches the video control views found under a LinearLayout root; bind, the only way in since the
 * constructor is private, does each lookup once.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalrerio.yuanho.R;

/**
 * Play, seek and fullscreen controls over the post video (layout_dynamic_video_controls).
 */
public final class LayoutDynamicVideoControlsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivPlay;
    public final TextView tvCurrentTime;
    public final SeekBar seekBar;
    public final TextView tvTotalTime;
    public final TextView tvFullscreen;

    /**
     * findViewById returns null for an id not found under the root, so any field can be null and
     * nothing fails here.
     */
    private LayoutDynamicVideoControlsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ivPlay = rootView.findViewById(R.id.ivPlay);
        tvCurrentTime = rootView.findViewById(R.id.tvCurrentTime);
        seekBar = rootView.findViewById(R.id.seekBar);
        tvTotalTime = rootView.findViewById(R.id.tvTotalTime);
        tvFullscreen = rootView.findViewById(R.id.tvFullscreen);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A root that is not a LinearLayout throws ClassCastException before any lookup.
     */
    public static LayoutDynamicVideoControlsBinding bind(View rootView) {
        return new LayoutDynamicVideoControlsBinding((LinearLayout) rootView);
    }
}
