/*
 * Inflates or wraps the voice card layout and checks that its play icon, waveform and duration
 * views exist before building the binding; inflate always inflates detached and attaches itself if
 * asked, then hands the root to bind, which looks up each child in turn.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.gson.internal.ExceptionHelpers;
import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.view.DynamicWaveformView;

/**
 * Binds layout_voice_card.
 */
public final class LayoutVoiceCardBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivVoicePlay;
    public final DynamicWaveformView voiceWaveform;
    public final TextView tvVoiceDuration;

    public LayoutVoiceCardBinding(LinearLayout rootView, ImageView ivVoicePlay, DynamicWaveformView voiceWaveform, TextView tvVoiceDuration) {
        this.rootView = rootView;
        this.ivVoicePlay = ivVoicePlay;
        this.voiceWaveform = voiceWaveform;
        this.tvVoiceDuration = tvVoiceDuration;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root is left detached.
     */
    public static LayoutVoiceCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutVoiceCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and calling addView afterwards keeps the attach step in this method while
        // parent can still supply layout params during inflation.
        View root = inflater.inflate(R.layout.layout_voice_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutVoiceCardBinding bind(View rootView) {
        // id always holds the id being looked up, so after a break it names the first missing
        // view; for example, a layout lacking the waveform breaks with id set to
        // R.id.voiceWaveform.
        int id = 0;
        missing:
        {
            id = R.id.ivVoicePlay;
            ImageView ivVoicePlay = ViewBindings.findChildViewById(rootView, id);
            if (ivVoicePlay == null) {
                break missing;
            }
            id = R.id.voiceWaveform;
            DynamicWaveformView voiceWaveform = ViewBindings.findChildViewById(rootView, id);
            if (voiceWaveform == null) {
                break missing;
            }
            id = R.id.tvVoiceDuration;
            TextView tvVoiceDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvVoiceDuration == null) {
                break missing;
            }
            return new LayoutVoiceCardBinding((LinearLayout) rootView, ivVoicePlay, voiceWaveform, tvVoiceDuration);
        }
        // Only reached through break missing; the message is Missing required view with ID:
        // followed by what getResourceName gives for that id.
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
