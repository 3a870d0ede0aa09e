/*
 * Binds the AI voice call layout to typed references. inflate creates the layout and hands its
 * root to bind. bind looks up ten child views by ID in a fixed order and, only if every one
 * exists, passes them to the constructor. The root must be a RelativeLayout, and the element types
 * in the layout must match the field types declared here.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalrerio.yuanho.R;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Views of the AI voice call screen (activity_ai_voice_call).
 */
public final class ActivityAiVoiceCallBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final VideoView playerVideo;
    public final ImageView ivAiBg;
    public final FrameLayout flHangup;
    public final ImageView flMic;
    public final TextView tvStatusText;
    public final ImageView ivStatusWave;
    public final ImageView ivReplyWave;
    public final TextView tvReplyText;
    public final TextView tvCallTime;
    public final View mainNavigationBarPadding;

    public ActivityAiVoiceCallBinding(RelativeLayout rootView, VideoView playerVideo, ImageView ivAiBg, FrameLayout flHangup, ImageView flMic, TextView tvStatusText, ImageView ivStatusWave, ImageView ivReplyWave, TextView tvReplyText, TextView tvCallTime, View mainNavigationBarPadding) {
        this.rootView = rootView;
        this.playerVideo = playerVideo;
        this.ivAiBg = ivAiBg;
        this.flHangup = flHangup;
        this.flMic = flMic;
        this.tvStatusText = tvStatusText;
        this.ivStatusWave = ivStatusWave;
        this.ivReplyWave = ivReplyWave;
        this.tvReplyText = tvReplyText;
        this.tvCallTime = tvCallTime;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Builds an unattached root with no parent, leaving the caller to place it.
     */
    public static ActivityAiVoiceCallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Supplying parent lets the inflater build layout params suited to that container, while
     * attaching stays under this method's control. A null parent together with attachToParent true
     * fails at addView.
     */
    public static ActivityAiVoiceCallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ai_voice_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up under the root; a missing one ends in the error below. */
    public static ActivityAiVoiceCallBinding bind(View root) {
        // Tracks the ID of the lookup currently in progress, so the error after the block can name
        // the view that failed.
        int id = 0;
        // Breaking out of this block on a null result jumps straight to the throw, so later
        // lookups never run. Example: if every view up to tvReplyText is present and tvCallTime is
        // absent, id holds R.id.tvCallTime and the exception message names it.
        missing:
        {
            id = R.id.playerVideo;
            VideoView playerVideo = ViewBindings.findChildViewById(root, id);
            if (playerVideo == null) {
                break missing;
            }
            id = R.id.ivAiBg;
            ImageView ivAiBg = ViewBindings.findChildViewById(root, id);
            if (ivAiBg == null) {
                break missing;
            }
            id = R.id.flHangup;
            FrameLayout flHangup = ViewBindings.findChildViewById(root, id);
            if (flHangup == null) {
                break missing;
            }
            id = R.id.flMic;
            // The declared types decide the implicit casts. flMic must be an ImageView in the
            // layout even though flHangup is a FrameLayout, or this assignment throws
            // ClassCastException.
            ImageView flMic = ViewBindings.findChildViewById(root, id);
            if (flMic == null) {
                break missing;
            }
            id = R.id.tvStatusText;
            TextView tvStatusText = ViewBindings.findChildViewById(root, id);
            if (tvStatusText == null) {
                break missing;
            }
            id = R.id.ivStatusWave;
            ImageView ivStatusWave = ViewBindings.findChildViewById(root, id);
            if (ivStatusWave == null) {
                break missing;
            }
            id = R.id.ivReplyWave;
            ImageView ivReplyWave = ViewBindings.findChildViewById(root, id);
            if (ivReplyWave == null) {
                break missing;
            }
            id = R.id.tvReplyText;
            TextView tvReplyText = ViewBindings.findChildViewById(root, id);
            if (tvReplyText == null) {
                break missing;
            }
            id = R.id.tvCallTime;
            TextView tvCallTime = ViewBindings.findChildViewById(root, id);
            if (tvCallTime == null) {
                break missing;
            }
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(root, id);
            if (mainNavigationBarPadding == null) {
                break missing;
            }
            // All ten lookups succeeded by this point. The root itself is never looked up; it is
            // only cast to RelativeLayout.
            return new ActivityAiVoiceCallBinding((RelativeLayout) root, playerVideo, ivAiBg, flHangup, flMic, tvStatusText, ivStatusWave, ivReplyWave, tvReplyText, tvCallTime, mainNavigationBarPadding);
        }
        // getResourceName turns the numeric ID into its full resource name, so the message shows a
        // readable name rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
