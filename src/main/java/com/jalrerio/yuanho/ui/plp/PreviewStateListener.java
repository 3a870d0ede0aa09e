/*
 * Maps video player state changes to the preview UI for a PlpVideoPreviewHelper: it records the
 * duration, toggles the cover, placeholder and centre button, and starts or stops the helper's
 * progress polling. On completion it shows the last frame and fills the progress bar; on error it
 * shows the cover and a toast. Every event is ignored while the helper's playback is not visible.
 */
package com.jalrerio.yuanho.ui.plp;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.databinding.DialogPlpLaoBinding;
import com.jalrerio.yuanho.util.ToastUtils;

import xyz.doikki.videoplayer.player.BaseVideoView;

class PreviewStateListener extends BaseVideoView.SimpleOnStateChangeListener {

    public final PlpVideoPreviewHelper helper;

    public PreviewStateListener(PlpVideoPreviewHelper helper) {
        super();
        this.helper = helper;
    }

    // Play states: -1 error, 1 preparing, 2 prepared, 3 playing, 4 paused,
    // 5 completed, 6 buffering, 7 buffered, 8 start aborted.
    @Override
    public void onPlayStateChanged(int playState) {
        Handler handler = helper.handler;
        // This check keeps the listener from touching views after release or destroy, or while the
        // layouts are hidden.
        if (!helper.isPlaybackVisible()) {
            return;
        }

        DialogPlpLaoBinding binding = helper.binding;
        BaseVideoView videoView = binding.videoView;
        View placeholder = binding.placeholder;
        ImageView coverImage = binding.coverImage;
        ImageView centerButton = binding.centerButton;
        Runnable progressUpdateRunnable = helper.progressUpdater;

        // Example: a 95000 ms clip sets the progress max to 95000 and the label to "1:35".
        if (playState == 2 || playState == 3) {
            long durationMs = videoView.getDuration();
            if (durationMs > 0) {
                helper.durationMs = durationMs;

                binding.progressView.setMax((int) durationMs);

                binding.durationText.setText(PlpVideoPreviewHelper.formatTime(durationMs / 1000L));
            }
        }
        // Preparing (1) and buffering (6) show the placeholder instead.
        if (playState != 1 && playState != 6) {
            if (playState == 3) {
                helper.started = true;
                coverImage.setVisibility(View.GONE);
                placeholder.setVisibility(View.GONE);
                centerButton.setVisibility(View.GONE);

                // Removing first keeps two polling chains from running at once.
                handler.removeCallbacks(progressUpdateRunnable);
                helper.updateProgress();
                handler.postDelayed(progressUpdateRunnable, 400L);
            } else if (playState == 7 && helper.started) {
                placeholder.setVisibility(View.GONE);

                // 8 and 0 are View.GONE and View.VISIBLE.
                centerButton.setVisibility(videoView.isPlaying() ? 8 : 0);
                if (videoView.isPlaying()) {

                    handler.removeCallbacks(progressUpdateRunnable);

                    helper.updateProgress();

                    handler.postDelayed(progressUpdateRunnable, 400L);
                }
            } else if (playState == 4 || playState == 5 || playState == -1 || playState == 8) {
                handler.removeCallbacks(progressUpdateRunnable);
                placeholder.setVisibility(View.GONE);
                centerButton.setImageResource(R.drawable.ic_plp_play);
                centerButton.setVisibility(View.VISIBLE);
                if (playState == 5) {
                    // The final frame becomes the cover, the bar is filled to its max, and the
                    // position label copies the duration label.
                    Bitmap bitmap = videoView.doScreenShot();
                    if (bitmap != null) {
                        coverImage.setImageBitmap(bitmap);
                    }

                    binding.progressView.setProgress(binding.progressView.getMax());
                    binding.positionText.setText(binding.durationText.getText());
                } else if (playState == -1) {
                    coverImage.setVisibility(View.VISIBLE);
                    ToastUtils.showResource(R.string.label_plp_video_load_error, 0);
                }
            }
        } else {
            helper.showPlaceholder();
        }
    }
}
