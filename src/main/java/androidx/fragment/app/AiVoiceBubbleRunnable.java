package androidx.fragment.app;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.ai.AiChatActivity;
import com.jalrerio.yuanho.ui.ai.PlaybackAnimationCallback;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;

/**
 * The app's outlined voice-bubble steps of the AI chat, left in this package by the shrinker
 * (the fragment library holds no such class). Kind 1 runs once the clip's file is there: the
 * bubble icon animates and the clip plays. Kind 2 runs when playback ends: the animation stops
 * and the icon rests again. isSelf picks the own-side or peer-side icons.
 */
public final class AiVoiceBubbleRunnable implements Runnable {
    public final AiChatActivity activity;
    public final Object subject;
    public final ImageView icon;
    public final boolean isSelf;
    public final int kind;

    public AiVoiceBubbleRunnable(AiChatActivity activity, Object subject, ImageView icon, boolean isSelf, int kind) {
        this.activity = activity;
        this.subject = subject;
        this.icon = icon;
        this.isSelf = isSelf;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                MessageInfoBean message = (MessageInfoBean) subject;
                activity.playingVoiceIcon = icon;
                activity.playingIsSelf = isSelf;
                icon.setImageResource(isSelf ? R.drawable.play_voice_message_right : R.drawable.play_voice_message);
                Drawable drawable = icon.getDrawable();
                AnimationDrawable animation = drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
                if (animation != null) {
                    animation.start();
                }
                AudioPlayer.instance.play(message.getDataPath(),
                        new PlaybackAnimationCallback(activity, icon, animation, isSelf));
                return;
            }
            default: {
                AnimationDrawable animation = (AnimationDrawable) subject;
                if (animation != null) {
                    animation.stop();
                }
                icon.setImageResource(isSelf ? R.mipmap.ic_voice_msg_playing_r3 : R.mipmap.ic_voice_msg_playing_3);
                if (activity.playingVoiceIcon == icon) {
                    activity.playingVoiceIcon = null;
                }
            }
        }
    }
}
