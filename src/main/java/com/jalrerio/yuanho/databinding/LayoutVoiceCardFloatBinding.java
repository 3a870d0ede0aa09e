/*
 * Caches the floating player's avatar, play and close icons and its two progress views found under
 * a ConstraintLayout root; bind, the only entry point since the constructor is private, looks each
 * one up once.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalrerio.yuanho.R;

/**
 * The floating voice-card player of the profile screen (layout_voice_card_float).
 */
public final class LayoutVoiceCardFloatBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivVoiceFloatAvatar;
    public final ImageView ivVoiceFloatPlay;
    public final ImageView ivVoiceFloatClose;
    public final View vVoiceFloatProgressTrack;
    public final View vVoiceFloatProgressFill;

    /**
     * findViewById returns null for an id not under the root, so these fields may be null without
     * any error here.
     */
    private LayoutVoiceCardFloatBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        ivVoiceFloatAvatar = rootView.findViewById(R.id.ivVoiceFloatAvatar);
        ivVoiceFloatPlay = rootView.findViewById(R.id.ivVoiceFloatPlay);
        ivVoiceFloatClose = rootView.findViewById(R.id.ivVoiceFloatClose);
        vVoiceFloatProgressTrack = rootView.findViewById(R.id.vVoiceFloatProgressTrack);
        vVoiceFloatProgressFill = rootView.findViewById(R.id.vVoiceFloatProgressFill);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Throws ClassCastException if the view is not a ConstraintLayout.
     */
    public static LayoutVoiceCardFloatBinding bind(View rootView) {
        return new LayoutVoiceCardFloatBinding((ConstraintLayout) rootView);
    }
}
