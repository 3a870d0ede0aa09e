/*
 * Drives the video preview inside the dialog: it shows a day background, then a cover bitmap
 * loaded by Glide from the cover URL or, failing that, a frame extracted by PlpVideoCoverTask on a
 * single-thread executor. While the root view is attached it queues an HTTP(S) preload task, and
 * detaching runs destroy, which cannot be undone. PreviewStateListener reads and writes the shared
 * handler, progressUpdater, started and durationMs fields as player states arrive. The updater
 * then polls the player on the main thread every 400 ms.
 */
package com.jalrerio.yuanho.ui.plp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.databinding.DialogPlpLaoBinding;
import com.jalrerio.yuanho.util.YhLog;
import com.jalrerio.yuanho.util.cache.PreloadManager;
import com.jalrerio.yuanho.util.cache.PreloadTask;
import com.jalrerio.yuanho.util.cache.ProxyVideoCacheManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import xyz.doikki.videoplayer.player.BaseVideoView;

final class PlpVideoPreviewHelper {

  /**
   * PreviewStateListener hard-codes the same 400 ms in its own postDelayed calls.
   */
  private static final long PROGRESS_INTERVAL = 400L;
  private static final String TAG = "PlpVideoPreview";

  public final Activity activity;
  public final DialogPlpLaoBinding binding;
  public final String videoUrl;
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final ExecutorService executor = Executors.newSingleThreadExecutor();
  /**
   * The chain reschedules itself only while the condition holds; once it fails the polling stops
   * until PreviewStateListener posts it again on state 3 or 7.
   */
  public final Runnable progressUpdater =
      new Runnable() {
        @Override
        public void run() {
          // Keeps refreshing while playing or buffering (state 6).
          if (isPlaybackVisible()
              && (binding.videoView.isPlaying()
                  || binding.videoView.getCurrentPlayState() == 6)) {
            updateProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL);
          }
        }
      };
  /**
   * Detach leads to destroy, which sets destroyed and removes this listener, so a later re-attach
   * never restarts the preload.
   */
  public final View.OnAttachStateChangeListener attachListener =
      new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(@NonNull View v) {
          startPreload();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull View v) {
          destroy();
        }
      };
  /**
   * Volatile so a write from the main thread is seen by any other thread that calls isActive.
   */
  public volatile boolean destroyed;
  /**
   * Set on the first playing state; after that, cover loads and the placeholder no longer change
   * or show coverImage.
   */
  public boolean started;
  /**
   * isPlaybackVisible requires this flag, and release clears it.
   */
  public boolean active;
  /**
   * A non-null future blocks further loadCover calls, so frame extraction is submitted at most
   * once per helper.
   */
  public Future<?> coverFuture;
  public CustomTarget<Bitmap> coverTarget;
  public PreloadManager preloadManager;
  /**
   * Stays 0 until PreviewStateListener sees a positive duration, so the secondary (buffered)
   * progress reads 0 before then.
   */
  public long durationMs;

  public PlpVideoPreviewHelper(
      Activity activity, DialogPlpLaoBinding binding, String videoUrl, String coverUrl) {
    this.activity = activity;
    this.binding = binding;
    this.videoUrl = videoUrl;

    // Both images get the bundled background first, so something is shown before any bitmap
    // arrives.
    binding.backgroundImage.setImageResource(R.mipmap.ic_plp_bg_day);
    binding.coverImage.setImageDrawable(binding.backgroundImage.getDrawable());

    // With no cover URL a frame is extracted from the video; otherwise Glide is tried first and
    // falls back to extraction in onLoadFailed.
    if (TextUtils.isEmpty(coverUrl)) {
      loadCover();
    } else {
      int size = activity.getResources().getDimensionPixelSize(R.dimen.dp_400);
      coverTarget =
          new CustomTarget<Bitmap>(size, size) {
            @Override
            public void onResourceReady(
                @NonNull Bitmap resource, Transition<? super Bitmap> transition) {
              // Results that arrive after destroy or after the activity finishes are dropped.
              if (!isActive()) return;
              binding.backgroundImage.setImageBitmap(resource);
              if (!started) binding.coverImage.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
              if (isActive()) loadCover();
            }

            // Glide calls this when the target is cleared, for example from destroy, so the views
            // stop holding the recycled bitmap.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
              binding.backgroundImage.setImageDrawable(null);
              binding.coverImage.setImageDrawable(null);
            }
          };
      Glide.with(binding.root).asBitmap().load(coverUrl).into(coverTarget);
    }

    // If the view is already attached, no attach callback fires for that attachment, so the
    // preload starts directly.
    binding.root.addOnAttachStateChangeListener(attachListener);
    if (binding.root.isAttachedToWindow()) {
      startPreload();
    }
  }

  /**
   * Minutes are not padded and seconds take two digits, with negatives clamped to 0: 125 gives
   * "2:05" and 3725 gives "62:05".
   */
  public static String formatTime(long seconds) {
    seconds = Math.max(0, seconds);
    return seconds / 60 + ":" + String.format("%02d", seconds % 60);
  }

  public final boolean isActive() {
    return !destroyed && !activity.isFinishing() && !activity.isDestroyed();
  }

  /**
   * Every condition must hold: the helper is live, the flag is active, the root is attached, and
   * both the content and video layouts are VISIBLE.
   */
  public final boolean isPlaybackVisible() {
    return isActive()
        && active
        && binding.root.isAttachedToWindow()
        && binding.contentLayout.getVisibility() == View.VISIBLE
        && binding.videoLayout.getVisibility() == View.VISIBLE;
  }

  /**
   * Non-HTTP(S) sources are returned unchanged. Web URLs go through the cache proxy, and if the
   * proxy throws a RuntimeException the raw URL is used instead.
   */
  public final String resolveSource() {
    if (!videoUrl.startsWith("https://") && !videoUrl.startsWith("http://")) return videoUrl;
    try {
      return ProxyVideoCacheManager.getProxy().getProxyUrl(videoUrl);
    } catch (RuntimeException e) {
      YhLog.logErrorWithTag(TAG, "cache unavailable: " + e.getClass().getSimpleName());
      return videoUrl;
    }
  }

  public final void loadCover() {
    if (!isActive() || coverFuture != null) return;
    String source = resolveSource();
    Context applicationContext = activity.getApplicationContext();
    int size = activity.getResources().getDimensionPixelSize(R.dimen.dp_400);
    coverFuture =
        executor.submit(new PlpVideoCoverTask(this, source, applicationContext, size));
  }

  /**
   * Only web URLs are preloaded. If this throws, preloadManager may stay null and release then
   * skips task cancellation.
   */
  public final void startPreload() {
    if (!isActive() || (!videoUrl.startsWith("https://") && !videoUrl.startsWith("http://")))
      return;
    try {
      preloadManager = PreloadManager.getInstance(activity);
      preloadManager.addPreloadTask(0, videoUrl);
    } catch (RuntimeException e) {
      YhLog.logErrorWithTag(TAG, "preload failed: " + e.getClass().getSimpleName());
    }
  }

  /**
   * Safe to call twice thanks to the early return. release runs first, then the cover task is
   * cancelled with interruption and the executor is shut down, so no later submission is possible.
   */
  public final void destroy() {
    if (destroyed) return;
    destroyed = true;
    release();
    if (coverFuture != null) coverFuture.cancel(true);
    executor.shutdownNow();
    handler.removeCallbacksAndMessages(null);
    if (coverTarget != null) {
      Glide.with(activity.getApplicationContext()).clear(coverTarget);
    }
    binding.root.removeOnAttachStateChangeListener(attachListener);
    binding.coverImage.setImageDrawable(null);
    binding.backgroundImage.setImageDrawable(null);
  }

  /**
   * Progress is in milliseconds because the listener sets the max to the duration in ms. Secondary
   * progress is the buffered share: with 80000 ms at 25 percent it becomes 20000.
   */
  public final void updateProgress() {
    BaseVideoView player = binding.videoView;
    long position = player.getCurrentPosition();
    binding.progressView.setProgress((int) position);
    int percent = Math.max(0, Math.min(100, player.getBufferedPercentage()));
    binding.progressView.setSecondaryProgress((int) (durationMs * percent / 100));
    binding.positionText.setText(formatTime(position / 1000));
  }

  /**
   * The cover reappears only if playback has never reached the playing state.
   */
  public final void showPlaceholder() {
    binding.centerButton.setVisibility(View.GONE);
    binding.placeholder.setVisibility(View.VISIBLE);
    if (!started) binding.coverImage.setVisibility(View.VISIBLE);
  }

  /**
   * Unlike destroy this leaves destroyed false. A task already running is flagged canceled, and
   * the entry is removed from the preload map either way.
   */
  public final void release() {
    active = false;
    handler.removeCallbacks(progressUpdater);
    if (preloadManager != null) {
      LinkedHashMap<String, PreloadTask> tasks = preloadManager.preloadTasks;
      PreloadTask task = tasks.get(videoUrl);
      if (task != null) {
        if (task.executing) {
          task.canceled = true;
        }
        tasks.remove(videoUrl);
      }
    }
    binding.videoView.clearOnStateChangeListeners();
    binding.videoView.release();
    binding.placeholder.setVisibility(View.GONE);
  }
}
