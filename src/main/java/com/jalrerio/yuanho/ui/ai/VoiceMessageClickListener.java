/*
 * Plays or stops a voice-message bubble in AiChatActivity. The activity keeps the icon of the
 * bubble being played in playingVoiceIcon, and its side in playingIsSelf. This listener uses them
 * to reset the old bubble before starting a new one.
 */
package com.jalrerio.yuanho.ui.ai;

import android.view.View;
import android.widget.ImageView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.MessageInfoUtil;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;

public final class VoiceMessageClickListener implements View.OnClickListener {
        public final AiChatActivity activity;
        public final MessageInfoBean message;
        public final ImageView voiceIcon;
        public final boolean isSelf;
        public VoiceMessageClickListener(AiChatActivity activity, MessageInfoBean message, ImageView voiceIcon, boolean isSelf) {
                this.activity = activity;
                this.message = message;
                this.voiceIcon = voiceIcon;
                this.isSelf = isSelf;
        }

        @Override
        public void onClick(View v) {
                AudioPlayer player = AudioPlayer.instance;
                // With audio playing, the current clip stops and its icon is reset to the still
                // frame for its side. If the tapped bubble is the one playing, the tap only stops
                // it and clears playingVoiceIcon; otherwise playback of the tapped message
                // follows.
                if (player.isPlaying()) {
                    player.stopPlay();
                    if (activity.playingVoiceIcon != null) {
                            activity.playingVoiceIcon.setImageResource(activity.playingIsSelf ? R.mipmap.ic_voice_msg_playing_r3 : R.mipmap.ic_voice_msg_playing_3);
                        }
                    if (voiceIcon == activity.playingVoiceIcon) {
                            activity.playingVoiceIcon = null;
                            return;
                        }
                }

                // Playing is delegated: prepareAudioPath gets the message and a runnable carrying
                // the same message, icon and side, with code 1.
                MessageInfoUtil.prepareAudioPath(message, new androidx.fragment.app.AiVoiceBubbleRunnable(activity, message, voiceIcon, isSelf, 1));
        }
}
