/*
 * Starts the activity's welcomePlayer once the media is prepared, at volume 0.02 on both channels,
 * so it plays very quietly.
 */
package com.jalrerio.yuanho.ui.ai;

import android.media.MediaPlayer;

public final class AiChatHwPreparedListener implements MediaPlayer.OnPreparedListener {
        public final AiChatHwActivity activity;
        public AiChatHwPreparedListener(AiChatHwActivity activity) {
                this.activity = activity;
        }
        @Override
        public void onPrepared(MediaPlayer mp) {
                activity.welcomePlayer.setVolume(0.02F, 0.02F);
                activity.welcomePlayer.start();
        }
}
