/*
 * Controls video playback in the preview dialog through a shared PlpVideoPreviewHelper. Mode 0
 * opens the preview: it resets the helper's fields and the views, points the VideoView at the
 * helper's source and starts playing. It also installs a mode 1 listener on the video, the play
 * icon and the controls container. Mode 1 pauses, resumes, replays or starts depending on the
 * player's state. Both modes read the dialog binding from the helper, so the helper must hold one
 * before any click.
 */
package com.jalrerio.yuanho.ui.plp;

import android.view.View;
import android.widget.ImageView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.databinding.DialogPlpLaoBinding;
import com.jalrerio.yuanho.view.PlpVideoProgressView;

import xyz.doikki.videoplayer.player.VideoView;

public final class PlpVideoClickListener implements View.OnClickListener {
    public final int mode;
    public final PlpVideoPreviewHelper helper;

    public PlpVideoClickListener(PlpVideoPreviewHelper helper, int mode) {
        this.mode = mode;
        this.helper = helper;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                DialogPlpLaoBinding binding = helper.binding;
                // The preview is not opened when the helper is inactive or the dialog's root view
                // has left the window, so a detached dialog does not start a player here.
                if (!helper.isActive()) {
                    return;
                }
                View root = binding.root;
                ImageView playIcon = binding.playButton;
                View controls = binding.videoContainer;
                PlpVideoProgressView progressView = binding.videoProgress;
                if (!root.isAttachedToWindow()) {
                    return;
                }
                // release() runs first to tear down any earlier playback. active, started and
                // durationMs are written after it, so the new session's values override whatever
                // release leaves behind.
                helper.release();
                helper.active = true;
                helper.started = false;
                helper.durationMs = 0L;
                binding.previewImage.setVisibility(View.GONE);
                controls.setVisibility(View.VISIBLE);
                binding.previewLayer.setVisibility(View.VISIBLE);
                // The cover reuses the drawable already shown as the thumbnail. Progress is reset
                // with a max of 1, and both time labels show formatTime(0).
                binding.videoCover.setImageDrawable(binding.thumbnailImage.getDrawable());
                playIcon.setImageResource(R.drawable.ic_plp_play);
                progressView.setMax(1);
                progressView.setProgress(0);
                progressView.setSecondaryProgress(0);
                binding.currentTimeText.setText(PlpVideoPreviewHelper.formatTime(0L));
                binding.totalTimeText.setText(PlpVideoPreviewHelper.formatTime(0L));
                helper.showPlaceholder();
                VideoView videoView = binding.videoView;
                videoView.setLooping(false);
                videoView.setScreenScaleType(5);
                videoView.setUrl(helper.resolveSource());
                videoView.setOnStateChangeListener(new PreviewStateListener(helper));
                // One toggle listener is shared by all three views, so a tap on the video, the
                // icon or the controls behaves the same.
                View.OnClickListener toggleClick = new PlpVideoClickListener(helper, 1);
                videoView.setOnClickListener(toggleClick);
                playIcon.setOnClickListener(toggleClick);
                controls.setOnClickListener(toggleClick);
                videoView.start();
                break;
            }
            default: {
                DialogPlpLaoBinding binding = helper.binding;
                if (!helper.isPlaybackVisible()) {
                    return;
                }
                VideoView videoView = binding.videoView;
                int playState = videoView.getCurrentPlayState();
                // Ignore taps while preparing (1) or buffering (6) before playback
                if (playState == 1 || (playState == 6 && !videoView.isPlaying())) {
                    return;
                }
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else if (playState == 4) {
                    videoView.resume();
                } else if (playState == 5 || playState == -1) {
                    // Completed or failed: restart from the beginning
                    helper.started = false;
                    binding.videoProgress.setProgress(0);
                    binding.currentTimeText.setText(PlpVideoPreviewHelper.formatTime(0L));
                    helper.showPlaceholder();
                    videoView.setUrl(helper.resolveSource());
                    videoView.replay(true);
                } else {
                    // Any other state shows the placeholder and calls start().
                    helper.showPlaceholder();
                    videoView.start();
                }
                break;
            }
        }
    }
}
