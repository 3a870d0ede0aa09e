/*
 * Links an AudioPlayer completion to a voice bubble in the chat. It holds the bubble's icon, its
 * animation drawable and a playing flag, and on completion posts an AiVoiceBubbleRunnable of type
 * 2 to the icon's view queue.
 */
package com.jalrerio.yuanho.ui.ai;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.jalrerio.yuanho.tx.video.AudioPlayer;

public final class PlaybackAnimationCallback implements AudioPlayer.Callback {
    public final AiChatActivity activity;
    public final ImageView icon;
    public final AnimationDrawable animation;
    public final boolean playing;

    public PlaybackAnimationCallback(AiChatActivity activity, ImageView icon, AnimationDrawable animation,
                                     boolean playing) {
        this.activity = activity;
        this.icon = icon;
        this.animation = animation;
        this.playing = playing;
    }

    @Override
    public final void onCompletion(Boolean success) {
        AiChatActivity currentActivity = AiChatActivity.currentActivity;
        // Posting through the icon runs the runnable on the UI thread; the success flag is not
        // passed on.
        this.icon.post(new androidx.fragment.app.AiVoiceBubbleRunnable(this.activity, this.animation, this.icon, this.playing, 2));
    }
}
