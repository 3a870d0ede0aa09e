/*
 * Plays a voice clip whose URL comes from the bottle content, using MediaPlayer prepared
 * asynchronously once the root view is attached. The prepared, completion and error listener
 * classes get this helper and call back into start and onPlaybackError. While playing,
 * progressUpdater polls every 250 ms and updates a remaining-time countdown. release is final: it
 * sets released, so canPlay stays false and prepare does nothing from then on. onPlaybackError
 * only drops the player, so a new prepare can still run.
 */
package com.jalrerio.yuanho.ui.plp;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.databinding.DialogPlpLaoBinding;
import com.jalrerio.yuanho.ui.bean.BottleBean;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.YhLog;

final class PlpVoicePlaybackHelper {

  private static final long PROGRESS_INTERVAL = 250L;

  public final Activity activity;
  public final DialogPlpLaoBinding binding;
  public final String voiceUrl;
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final Runnable progressUpdater =
      new Runnable() {
        @Override
        public void run() {
          if (!canPlay()) {
            release();
            return;
          }
          if (playing && player != null && player.isPlaying()) {
            updateProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL);
          }
        }
      };
  /**
   * release removes this listener itself, so a later re-attach does not prepare again.
   */
  public final View.OnAttachStateChangeListener attachListener =
      new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(@NonNull View v) {
          prepare();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull View v) {
          release();
        }
      };
  public MediaPlayer player;
  public boolean paused;
  public boolean playing;
  /**
   * When set, start shows the full duration instead of reading the player position.
   */
  public boolean seekPending;
  /**
   * Seeded from the bottle's seconds and replaced by the player's duration once that is positive.
   */
  public long durationMs;
  public boolean released;

  public PlpVoicePlaybackHelper(Activity activity, DialogPlpLaoBinding binding, BottleBean bottle) {
    this.activity = activity;
    this.binding = binding;
    voiceUrl = bottle == null ? null : bottle.getContent();
    // Seconds are converted to milliseconds, with negatives clamped to 0: a voiceDuration of 7
    // gives 7000.
    durationMs = bottle == null ? 0 : Math.max(0, bottle.getVoiceDuration()) * 1000L;
    updateTimeText(durationMs, 0);
    binding.root.addOnAttachStateChangeListener(attachListener);
    if (binding.root.isAttachedToWindow()) prepare();
  }

  public final boolean canPlay() {
    return !released && !activity.isFinishing() && !activity.isDestroyed();
  }

  /**
   * The flag is read before the state is reset, so the error toast appears only if the user had
   * started or paused playback, and only while the activity can still play.
   */
  public final void onPlaybackError() {
    boolean showFeedback = paused || playing;
    handler.removeCallbacks(progressUpdater);

    if (player != null) {
      player.setOnPreparedListener(null);
      player.setOnCompletionListener(null);
      player.setOnErrorListener(null);
      player.release();
      player = null;
    }
    playing = false;
    paused = false;
    seekPending = false;

    if (canPlay()) {
      updatePlayButton(false);

      if (showFeedback) {
        ToastUtils.showText(activity.getString(R.string.label_play_error_tip), 1);
      }
    }

    YhLog.logInfo("PlpVoicePlayback: prepare or playback failed");
  }

  /**
   * An exception from setDataSource or prepareAsync goes to onPlaybackError, which releases the
   * half-built player.
   */
  public final void prepare() {
    if (!canPlay() || player != null || TextUtils.isEmpty(voiceUrl)) return;
    try {
      player = new MediaPlayer();
      player.setOnPreparedListener(new PlpVoicePreparedListener(this));
      player.setOnCompletionListener(new PlpVoiceCompletionListener(this));
      player.setOnErrorListener(new PlpVoiceErrorListener(this));
      player.setDataSource(voiceUrl);
      player.prepareAsync();
    } catch (Exception e) {
      onPlaybackError();
    }
  }

  /**
   * removeCallbacksAndMessages(null) drops every pending post on this handler, not just
   * progressUpdater.
   */
  public final void release() {
    released = true;
    binding.voiceWaveView.setAnimating(false);
    handler.removeCallbacksAndMessages(null);
    binding.root.removeOnAttachStateChangeListener(attachListener);

    if (player != null) {
      player.setOnPreparedListener(null);
      player.setOnCompletionListener(null);
      player.setOnErrorListener(null);
      player.release();
      player = null;
    }

    playing = false;
    paused = false;
  }

  /**
   * The wave animates only when the playing field is already true as well as the argument.
   */
  public final void updatePlayButton(boolean isPlaying) {
    binding.voicePlayButton.setImageResource(
        isPlaying ? R.mipmap.ic_plp_catch_voice_pause : R.mipmap.ic_plp_catch_voice_play);
    binding.voiceWaveView.setAnimating(isPlaying && playing);
  }

  /**
   * Example: duration 7000 and position 6200 leave 800 ms, which shows as "00:01"; a position at
   * or past the duration shows "00:00".
   */
  public final void updateTimeText(long durationMs, long positionMs) {
    binding.voiceTimeText.setVisibility(durationMs > 0 || seekPending ? View.VISIBLE : View.INVISIBLE);
    long remaining = Math.max(0, durationMs - Math.max(0, positionMs));
    // Remaining time is rounded up to whole seconds.
    int seconds = (int) ((remaining + 999L) / 1000L);
    binding.voiceTimeText.setText(
        String.format("%02d:%02d", Math.max(0, seconds) / 60, Math.max(0, seconds) % 60));
  }

  /**
   * Expects a prepared, non-null player. seekPending is captured before it is cleared so the time
   * label can show the full duration, and polling is restarted without duplicating the chain.
   */
  public final void start() {
    boolean pendingSeekToStart = seekPending;

    player.start();
    seekPending = false;
    paused = false;

    if (pendingSeekToStart) {
      updateTimeText(durationMs, 0);
    } else {
      updateProgress();
    }

    updatePlayButton(true);

    handler.removeCallbacks(progressUpdater);
    handler.postDelayed(progressUpdater, PROGRESS_INTERVAL);
  }

  /**
   * While playing, the position is capped at duration minus 1: for 5000 ms at position 5000 the
   * label reads "00:01" until playback completes.
   */
  public final void updateProgress() {
    int playerDuration = player.getDuration();
    if (playerDuration > 0) durationMs = playerDuration;
    long position = player.getCurrentPosition();
    long shownPosition =
        durationMs > 0 && player.isPlaying() ? Math.min(position, durationMs - 1) : position;
    updateTimeText(durationMs, shownPosition);
  }
}
