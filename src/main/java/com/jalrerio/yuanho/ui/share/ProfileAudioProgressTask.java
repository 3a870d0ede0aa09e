/*
 * Runnable that keeps the profile voice card's playback display in step with the shared audio
 * player, and the constructor's action code picks the branch. Action 0 handles finished playback:
 * it clears the activity's playing and paused flags, stops the progress loop and fills the bar.
 * Any other value reads the player's position and duration, updates the bar, and re-posts the
 * activity's own progress task on its handler while playing continues.
 */
package com.jalrerio.yuanho.ui.share;

import android.media.MediaPlayer;

import com.jalrerio.yuanho.tx.video.AudioPlayer;

public final class ProfileAudioProgressTask implements Runnable {
    public final int action;
    public final UserProfileActivity activity;
    public ProfileAudioProgressTask(UserProfileActivity userProfileActivity, int action) { this.action = action; activity = userProfileActivity; }
    @Override public final void run() { switch (action) {
        case 0: UserProfileActivity finishedActivity = activity;
            // Removing the pending progress task here ends the polling loop, so no later tick can
            // overwrite the full bar.
            finishedActivity.voicePlaying = false; finishedActivity.voicePaused = false; finishedActivity.handler.removeCallbacks(finishedActivity.voiceProgressTask); finishedActivity.setVoicePlayIcon(false);
            if (finishedActivity.isVoiceCardVisible()) finishedActivity.setVoiceProgress(1.0f);
            return;
        default: UserProfileActivity playingActivity = activity;
            if (playingActivity.voicePlaying && playingActivity.isVoiceCardVisible()) {
                MediaPlayer mediaPlayer = AudioPlayer.instance.mediaPlayer;
                if (mediaPlayer != null) {
                    try { int dur = mediaPlayer.getDuration(); int pos = mediaPlayer.getCurrentPosition();
                        // Progress is position over duration, for example 3000 of 12000 ms gives
                        // 0.25. The cap keeps it at 1.0 if the position overshoots, and a duration
                        // of 0 skips the update.
                        if (dur > 0) playingActivity.setVoiceProgress(Math.min(1.0f, (pos * 1.0f) / dur)); } catch (Exception ignored) {}
                    // Poll the playback position every 200 ms while playing
                    if (playingActivity.voicePlaying) playingActivity.handler.postDelayed(playingActivity.voiceProgressTask, 200L);
                }
            }
            return;
    } }
}
