/*
 * Plays the local video file named by the "videoPath" extra with this layout's own controls, and
 * forwards audio levels during playback to BLE devices as control values. init attaches the click
 * and seek listeners, registers LocalReceiver and then starts playback. applyOrientation switches
 * between a portrait layout and a fullscreen landscape layout when the configuration changes or
 * back is pressed. A VisualizerHelper is attached to the player's audio session, found by
 * reflection and retried by scheduleUiRefresh, but only while RECORD_AUDIO is granted. The flags
 * userStarted, pendingResume, seeking and bleSending are shared by the lifecycle callbacks, the
 * receiver and the seek listener, and onPause and onDestroy send "00" through sendStopSignal.
 */
package com.jalrerio.yuanho.ui.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.databinding.ActivityVideoLocalPlayBinding;
import com.jalrerio.yuanho.util.FrequencyUtil;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.TrainingSessionTracker;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;
import com.jalrerio.yuanho.util.visualizer.VisualizerHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.zyq.easypermission.EasyPermission;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Objects;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoLocalPlayActivity extends BaseActivity {

    public ActivityVideoLocalPlayBinding binding;
    public String videoPath;

    /**
     * Main-thread handler that runs progressTicker; onDestroy clears everything still queued on
     * it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The visualizer attachment in startVisualizer and the resume logic in onPause, onResume and
     * startVisualizer all check this permission, which Android's Visualizer needs.
     */
    public final String[] permissions = {
            Manifest.permission.RECORD_AUDIO
    };
    public static final int defaultCode = 0;
    // Refreshes the seek bar and time label every 200 ms while the video is playing.
    public final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // While the user drags the seek bar the ticker stops, so the thumb is not pulled back
            // under the finger; onStopTrackingTouch posts it again.
            if (binding == null || seeking) {
                return;
            }
            updateProgress(VideoLocalPlayActivity.this);
            // The chain ends as soon as playback stops, and it must be posted anew for updates to
            // continue.
            if (binding.videoView.isPlaying()) {
                mainHandler.postDelayed(this, 200);
            }
        }
    };
    public LocalReceiver receiver;
    public VisualizerHelper visualizer;
    public boolean fullscreen;
    /**
     * Set once playback is confirmed after a permission grant or resume; LocalReceiver ignores
     * levels until it is true, and it keeps scheduleUiRefresh and startVisualizer active.
     */
    public boolean userStarted;
    /**
     * Set when onPause pauses a playing video while RECORD_AUDIO is missing, so that onResume can
     * resume it once the permission is there.
     */
    public boolean pendingResume;
    /**
     * True from touch start to release on the seek bar.
     */
    public boolean seeking;
    /**
     * True after a non-zero level was sent, so that a following zero level sends the stop value
     * only once.
     */
    public boolean bleSending;

    @Override
    public void initView() {
        View root = getLayoutInflater().inflate(R.layout.activity_video_local_play, null, false);
        // id holds the last id looked up, so after a break it names the missing view in the thrown
        // message.
        int id;
        // Looks up every view of the layout and stops at the first one that is missing.
        bind:
        {
            id = R.id.flPlayer;
            FrameLayout flPlayer = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (flPlayer == null) {
                break bind;
            }
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivBack == null) {
                break bind;
            }
            id = R.id.ivBackLand;
            ImageView ivBackLand = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivBackLand == null) {
                break bind;
            }
            id = R.id.ivFullscreen;
            ImageView ivFullscreen = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivFullscreen == null) {
                break bind;
            }
            id = R.id.ivPlay;
            ImageView ivPlay = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivPlay == null) {
                break bind;
            }
            id = R.id.llBottomControls;
            LinearLayout llBottomControls = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llBottomControls == null) {
                break bind;
            }
            id = R.id.pbLoading;
            ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(root, id);
            if (pbLoading == null) {
                break bind;
            }
            RelativeLayout rootLayout = (RelativeLayout) root;
            id = R.id.rlTitle;
            RelativeLayout rlTitle = (RelativeLayout) ViewBindings.findChildViewById(root, id);
            if (rlTitle == null) {
                break bind;
            }
            id = R.id.seekBar;
            SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(root, id);
            if (seekBar == null) {
                break bind;
            }
            id = R.id.tvTime;
            TextView tvTime = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTime == null) {
                break bind;
            }
            id = R.id.tvTitle;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break bind;
            }
            id = R.id.vDim;
            View vDim = ViewBindings.findChildViewById(root, id);
            if (vDim == null) {
                break bind;
            }
            id = R.id.videoView;
            VideoView videoView = (VideoView) ViewBindings.findChildViewById(root, id);
            if (videoView == null) {
                break bind;
            }
            // rootLayout fills both the root slot and the rootLayout slot of the binding; the
            // title view is only checked for presence.
            binding = new ActivityVideoLocalPlayBinding(rootLayout, flPlayer, ivBack, ivBackLand, ivFullscreen,
                    ivPlay, llBottomControls, pbLoading, rootLayout, rlTitle, seekBar, tvTime, vDim, videoView);
            setContentView(rootLayout);
            return;
        }
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // An empty or absent path shows a toast and closes the activity before the receiver is
        // created, so receiver can still be null in onDestroy.
        videoPath = getIntent().getStringExtra("videoPath");
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtils.show2(getString(R.string.label_file_path_null), 1);
            finish();
            return;
        }
        TrainingSessionTracker.startSession("video");

        IntentFilter filter = new IntentFilter();
        filter.addAction("MUSIC_VALUE");
        receiver = new LocalReceiver();
        VisualizerHelper.registerReceiver(this, receiver);

        // Taking the start state from the current configuration keeps the fullscreen layout when
        // the activity is created while already in landscape.
        fullscreen = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        applyOrientation(fullscreen);

        // One listener class serves all four clickable views, told apart by the int passed in;
        // both back buttons share one instance.
        VideoLocalPlayClickListener backListener = new VideoLocalPlayClickListener(this, 0);
        binding.ivBack.setOnClickListener(backListener);
        binding.ivBackLand.setOnClickListener(backListener);
        binding.ivFullscreen.setOnClickListener(new VideoLocalPlayClickListener(this, 1));
        binding.ivPlay.setOnClickListener(new VideoLocalPlayClickListener(this, 2));
        binding.flPlayer.setOnClickListener(new VideoLocalPlayClickListener(this, 3));
        binding.seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
        // No library controller is set; the play button, seek bar and time label of this layout
        // act as the controls.
        binding.videoView.setVideoController(null);
        binding.videoView.setOnStateChangeListener(new VideoPlayStateListener(this));
        // Called last so that all listeners are in place before the first player state change.
        startPlayback();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Fullscreen follows the device orientation, so rotating the phone switches the layout
        // without using the fullscreen button.
        fullscreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        applyOrientation(fullscreen);
    }

    public void applyOrientation(boolean landscape) {
        if (binding == null) {
            return;
        }
        // Landscape uses a black background, hides the title bar, lets the player fill the screen
        // and shows a separate back button over the video.
        if (landscape) {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(false)
                    .navigationBarColor(R.color.black)
                    .navigationBarDarkIcon(false)
                    .init();

            binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            binding.rlTitle.setVisibility(View.GONE);
            binding.ivBackLand.setVisibility(View.VISIBLE);
            binding.vDim.setVisibility(View.GONE);
            binding.ivPlay.setBackgroundResource(R.drawable.bg_video_local_play_btn_land);
            binding.ivFullscreen.setImageResource(R.drawable.ic_video_local_exit_fullscreen);

            RelativeLayout.LayoutParams landLayoutParams = (RelativeLayout.LayoutParams) binding.flPlayer.getLayoutParams();
            landLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            landLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Dropping the BELOW rule lets the player start at the top rather than under the
            // hidden title bar.
            landLayoutParams.removeRule(RelativeLayout.BELOW);
            binding.flPlayer.setLayoutParams(landLayoutParams);

            int landSideOffset = getResources().getDimensionPixelSize(R.dimen.dp_56);
            int landBottomHeight = getResources().getDimensionPixelSize(R.dimen.dp_12);
            binding.llBottomControls.setPadding(landSideOffset, landBottomHeight, landSideOffset, landBottomHeight);
            binding.tvTime.setTextSize(13f);

            ViewGroup.LayoutParams landBtnLayoutParams = binding.ivFullscreen.getLayoutParams();
            landBtnLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_20);
            landBtnLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_20);
            binding.ivFullscreen.setLayoutParams(landBtnLayoutParams);

            int landBackWidth = getResources().getDimensionPixelSize(R.dimen.dp_56);
            ViewGroup.MarginLayoutParams landBtnLayoutParams2 = (ViewGroup.MarginLayoutParams) binding.ivBackLand.getLayoutParams();
            landBtnLayoutParams2.setMarginStart(landBackWidth);
            landBtnLayoutParams2.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
            binding.ivBackLand.setLayoutParams(landBtnLayoutParams2);
        } else {
            // Portrait uses the theme colors, shows the title bar and places a player 211dp tall
            // below it.
            ThemeManager.applyTheme(this);
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .navigationBarColor(R.color.theme_bg_page)
                    .navigationBarDarkIcon(true)
                    .init();

            binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_bg_page));
            binding.rlTitle.setVisibility(View.VISIBLE);
            binding.ivBackLand.setVisibility(View.GONE);
            binding.ivPlay.setBackgroundResource(R.drawable.bg_video_local_play_btn);
            binding.ivFullscreen.setImageResource(R.drawable.ic_video_local_fullscreen);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.flPlayer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_211);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.rlTitle);
            binding.flPlayer.setLayoutParams(layoutParams);

            // Posted so that the runnable runs after the new layout params have been applied.
            binding.flPlayer.post(new VideoLocalPlayRunnable(this, 0));

            int portraitHorizontalOffset = getResources().getDimensionPixelSize(R.dimen.dp_16);
            int portraitBottomHeight = getResources().getDimensionPixelSize(R.dimen.dp_8);
            binding.llBottomControls.setPadding(portraitHorizontalOffset, portraitBottomHeight, portraitHorizontalOffset, portraitBottomHeight);
            binding.tvTime.setTextSize(10f);

            ViewGroup.LayoutParams portraitBtnLayoutParams = binding.ivFullscreen.getLayoutParams();
            portraitBtnLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_18);
            portraitBtnLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_18);
            binding.ivFullscreen.setLayoutParams(portraitBtnLayoutParams);
        }

        // After the layout switch the overlay is set from the current state: a spinner while
        // preparing, prepared or buffering, otherwise the play button whenever the video is not
        // playing.
        int state = binding.videoView.getCurrentPlayState();
        if (state == VideoView.STATE_BUFFERING || state == VideoView.STATE_PREPARING || state == VideoView.STATE_PREPARED) {
            setLoadingVisible(true);
        } else {
            setPlayControlsVisible(!binding.videoView.isPlaying() && state != VideoView.STATE_PLAYING);
        }
    }

    /**
     * The dim layer is shown with the play button only in fullscreen, and showing the controls
     * hides the spinner first.
     */
    public void setPlayControlsVisible(boolean visible) {
        if (visible) {
            setLoadingVisible(false);
        }
        binding.ivPlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (fullscreen) {
            binding.vDim.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            binding.vDim.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the spinner also hides the play button, so the two do not appear together.
     */
    public void setLoadingVisible(boolean visible) {
        if (binding == null) {
            return;
        }
        binding.pbLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            binding.ivPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Releases the previous player before setting the URL, so a second call restarts the file from
     * the beginning.
     */
    public void startPlayback() {
        setLoadingVisible(true);
        setPlayControlsVisible(false);
        binding.videoView.release();
        binding.videoView.setUrl(videoPath);
        binding.videoView.start();
    }

    /**
     * Chooses by state: a finished video replays, a paused one resumes, a playing one pauses, and
     * any other state reloads through startPlayback.
     */
    public void togglePlayback() {
        int state = binding.videoView.getCurrentPlayState();
        if (state == VideoView.STATE_PLAYBACK_COMPLETED) {
            binding.videoView.replay(true);
        } else if (state == VideoView.STATE_PAUSED) {
            binding.videoView.resume();
        } else if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
        } else {
            startPlayback();
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back leaves fullscreen instead of the activity; it locks portrait and
        // applies the portrait layout at once rather than waiting for onConfigurationChanged.
        if (fullscreen) {
            fullscreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            applyOrientation(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The visualizer is released on each pause and attached again through scheduleUiRefresh
        // from onResume.
        if (visualizer != null) {
            visualizer.release();
        }
        if (binding.videoView.isPlaying()) {
            // A video paused while RECORD_AUDIO is missing is marked for automatic resume.
            if (!EasyPermission.build().hasPermission(permissions)) {
                pendingResume = true;
            }
            binding.videoView.pause();
        }
        mainHandler.removeCallbacks(progressTicker);
        // Devices get the stop value whenever the activity leaves the foreground.
        sendStopSignal();
    }

    @Override
    public void onResume() {
        super.onResume();
        int state = binding.videoView.getCurrentPlayState();
        // A paused video shows its play button again on return.
        if (state == VideoView.STATE_PAUSED) {
            setPlayControlsVisible(true);
        }
        // Nothing more happens without the permission, or when playback was not started by the
        // user, not pending and not running.
        if (!EasyPermission.build().hasPermission(permissions) || (!userStarted && !pendingResume && !binding.videoView.isPlaying())) {
            return;
        }
        // Resumes only the case onPause marked, then clears the mark and hides the play button.
        if (pendingResume && state == VideoView.STATE_PAUSED) {
            userStarted = true;
            binding.videoView.resume();
            pendingResume = false;
            setPlayControlsVisible(false);
        }
        scheduleUiRefresh();
    }

    public void scheduleUiRefresh() {
        // Same guard as in onResume, because this also runs from permissionsAccess.
        if (binding == null || (!userStarted && !pendingResume && !binding.videoView.isPlaying())) {
            return;
        }
        // Retried a few times because the player's audio session may not be ready yet.
        binding.rootView.post(() -> startVisualizer(this));
        // The attempts run at 0, 400 and 1000 ms after the call, and each one reuses the same
        // VisualizerHelper.
        binding.rootView.postDelayed(() -> startVisualizer(this), 400);
        binding.rootView.postDelayed(() -> startVisualizer(this), 1000);
    }

    /**
     * Each run checks again that the activity is alive, bound and permitted, because it is
     * executed from delayed posts.
     */
    public static void startVisualizer(VideoLocalPlayActivity activity) {
        if (activity.isFinishing() || activity.isDestroyed() || activity.binding == null
                || !EasyPermission.build().hasPermission(activity.permissions)) {
            return;
        }
        if (!activity.userStarted && !activity.binding.videoView.isPlaying()) {
            return;
        }
        if (activity.visualizer == null) {
            activity.visualizer = new VisualizerHelper();
        }
        VideoView videoView = activity.binding.videoView;
        // Stays 0 if a reflection step fails or finds nothing; attach is still called with that 0.
        int audioSessionId = 0;
        try {
            // The audio session id is only reachable through the private "mMediaPlayer" fields
            // of the video view and of its player.
            Field mPlayerField = null;
            Class<?> clazz = videoView.getClass();
            // Walks up the class hierarchy because the field may be declared in a superclass of
            // the concrete class.
            while (clazz != null) {
                try {
                    mPlayerField = clazz.getDeclaredField("mMediaPlayer");
                    break;
                } catch (NoSuchFieldException e) {
                    clazz = clazz.getSuperclass();
                }
            }
            if (mPlayerField != null) {
                mPlayerField.setAccessible(true);
                Object abstractPlayer = mPlayerField.get(videoView);
                if (abstractPlayer instanceof AbstractPlayer) {
                    Class<?> aClass = abstractPlayer.getClass();
                    Field mediaPlayerField = null;
                    Class<?> playerClass = aClass;
                    while (playerClass != null) {
                        try {
                            mediaPlayerField = playerClass.getDeclaredField("mMediaPlayer");
                            break;
                        } catch (NoSuchFieldException e) {
                            playerClass = playerClass.getSuperclass();
                        }
                    }
                    if (mediaPlayerField != null) {
                        mediaPlayerField.setAccessible(true);
                        Object mediaPlayer = mediaPlayerField.get(abstractPlayer);
                        if (mediaPlayer instanceof MediaPlayer) {
                            audioSessionId = ((MediaPlayer) mediaPlayer).getAudioSessionId();
                            // Non-positive ids become 0, so attach gets either a positive session
                            // id or 0.
                            if (audioSessionId <= 0) {
                                audioSessionId = 0;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            YhLog.logInfo("getAudioSessionId failed: " + e.getMessage());
        }
        // A failed attach is only logged; any remaining scheduled attempt tries again.
        if (!activity.visualizer.attach(audioSessionId)) {
            YhLog.logInfo("VideoLocalPlayActivity visualizer attach failed, session=" + audioSessionId);
        }
    }

    @Override
    public void permissionsAccess(int type) {
        super.permissionsAccess(type);
        // Only type 30 is handled here; other types go only to the base class.
        if (type == 30) {
            // Cleared because the grant itself now does the resume that onResume would otherwise
            // do.
            pendingResume = false;
            // A paused, prepared or buffered player is resumed; one already playing is only marked
            // as user-started.
            int state = binding.videoView.getCurrentPlayState();
            if (state == VideoView.STATE_PAUSED
                    || state == VideoView.STATE_PREPARED
                    || state == VideoView.STATE_BUFFERED) {
                userStarted = true;
                binding.videoView.resume();
            } else if (binding.videoView.isPlaying() || state == VideoView.STATE_PLAYING) {
                userStarted = true;
            }
            scheduleUiRefresh();
            setPlayControlsVisible(false);
        }
    }

    /**
     * Negative input is clamped to 0. For example, 65000 ms gives 1:05, 3725000 ms gives 1:02:05
     * and -5 gives 0:00.
     */
    public static String formatTime(long millis) {
        long totalSecond = Math.max(0, millis) / 1000;
        long hour = totalSecond / 3600;
        long minute = (totalSecond % 3600) / 60;
        long second = totalSecond % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%d:%02d", minute, second);
    }

    public static void updateProgress(VideoLocalPlayActivity activity) {
        ActivityVideoLocalPlayBinding binding = activity.binding;
        if (binding == null) {
            return;
        }
        long duration = Math.max(0, binding.videoView.getDuration());
        long currentPosition = Math.max(0, binding.videoView.getCurrentPosition());
        if (duration > 0) {
            // Maps the position onto the seek bar range; for example, max 1000 at 30000 of 120000
            // ms gives 250. An unknown duration leaves the bar at 0.
            int progress = (int) ((float) (binding.seekBar.getMax() * currentPosition) / duration);
            binding.seekBar.setProgress(progress);
        } else {
            binding.seekBar.setProgress(0);
        }
        binding.tvTime.setText(formatTime(currentPosition) + " / " + formatTime(duration));
    }

    @Override
    public void onDestroy() {
        // Removes the ticker and any other pending posts on the handler before the player is
        // released.
        mainHandler.removeCallbacksAndMessages(null);
        if (visualizer != null) {
            visualizer.release();
        }
        if (receiver != null) {
            // Failures from unregistering, such as a receiver that was never registered, are
            // ignored.
            try {
                unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
        }
        sendStopSignal();
        binding.videoView.release();
        super.onDestroy();
    }

    public void sendStopSignal() {
        // Sends "00" to all BLE devices and, when FrequencyUtil is enabled, to it as well.
        BleUtils.sendToAllDevices("00");
        if (FrequencyUtil.getInstance().enabled) {
            FrequencyUtil.getInstance().send("00");
        }
        bleSending = false;
    }

    /**
     * Turns "MUSIC_VALUE" level broadcasts into control values while the video is playing.
     */
    public class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Other actions, and broadcasts that arrive before the user started playback, are
            // dropped.
            if (!Objects.equals(action, "MUSIC_VALUE") || !userStarted || binding == null) {
                return;
            }
            // A missing "value" extra passes -1 to toLevel.
            int level = VisualizerHelper.toLevel(intent.getIntExtra("value", -1));
            if (!binding.videoView.isPlaying()) {
                return;
            }
            YhLog.logInfo("VideoLocalPlayActivity sendControl:" + level);
            if (level > 0) {
                String controlValue;
                // Devices reported as special always get "20"; otherwise the value is the level
                // plus 10, so level 3 sends "13".
                if (Utils.isSpecialDevice()) {
                    controlValue = "20";
                } else {
                    controlValue = String.valueOf(level + 10);
                }
                BleUtils.sendToAllDevices(controlValue);
                if (FrequencyUtil.getInstance().enabled) {
                    FrequencyUtil.getInstance().send(controlValue);
                }
                bleSending = true;
            } else if (bleSending) {
                sendStopSignal();
            }
        }
    }
}
