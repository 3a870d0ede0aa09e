/*
 * Runs the compose panel for throwing a bottle, switching between text, media and voice modes and
 * keeping the send area, tags, theme and voice recorder in step with the public fields below.
 * selectTab and updateTabs swap the visible panels and end in updateSendInfo, which reads the
 * bottle config held by the host fragment. Voice input moves from idle to recording to preview:
 * onVoiceClick starts the recorder and a one-second handler tick, togglePreview starts playback
 * driven by progressUpdater, and refreshVoiceView redraws everything from voiceState, isPlaying
 * and isPaused. sessionId and playToken are bumped to mark earlier record and play callbacks as
 * stale, and release, reached through onDismissed, stops all work, deletes the media file and
 * drops the view and fragment references.
 */
package com.jalrerio.yuanho.ui.plp;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.databinding.DialogPlpRenBinding;
import com.jalrerio.yuanho.tx.PermissionUtils;
import com.jalrerio.yuanho.tx.PhotoViewActivity;
import com.jalrerio.yuanho.tx.VideoPlayActivity;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.BottleConfigBean;
import com.jalrerio.yuanho.ui.bean.BottleTagBean;
import com.jalrerio.yuanho.ui.bean.BottleThemeBean;
import com.jalrerio.yuanho.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlpThrowDialog {

    /**
     * Values held in mode; updateTabs shows exactly one panel, indicator and selected tab for the
     * current value, and updateSendInfo uses the voice counts and price only for MODE_VOICE.
     */
    public static final int MODE_TEXT = 0;
    public static final int MODE_MEDIA = 1;
    public static final int MODE_VOICE = 2;

    /**
     * Voice states in voiceState; the handler tick runs only in VOICE_RECORDING, and onVoiceClick
     * treats VOICE_PREVIEW as a playback toggle.
     */
    private static final int VOICE_IDLE = 0;
    private static final int VOICE_RECORDING = 1;
    private static final int VOICE_PREVIEW = 2;
    private static final int MSG_RECORD_TIMER = 0;
    /**
     * A recording shorter than MIN_VOICE_SECONDS cannot be stopped by the user, only cancelled;
     * the handler tick stops the recorder once MAX_VOICE_SECONDS is reached.
     */
    private static final int MIN_VOICE_SECONDS = 3;
    private static final int MAX_VOICE_SECONDS = 60;
    private static final long RECORD_TIMER_INTERVAL = 1000L;
    private static final long PLAYBACK_TIMER_INTERVAL = 250L;

    /**
     * Marker type with no members; the code casts it to PlpFragmentHostAdapter to reach its
     * fragment.
     */
    public interface Host {}

    public PlpFragment fragment;
    public Dialog dialog;
    public DialogPlpRenBinding binding;
    public Host host;
    public int mode = MODE_TEXT;

    /**
     * Insertion-ordered and free of duplicates; renderTags drops any id that is no longer in the
     * latest tag list.
     */
    public final LinkedHashSet<Integer> selectedTagIds = new LinkedHashSet<>();

    public boolean isVideo;
    public File mediaFile;
    public int voiceState = VOICE_IDLE;
    public boolean busy;
    public boolean released;
    public boolean isPlaying;
    public boolean isPaused;
    public int recordSeconds;
    public int playSeconds;
    public long recordStartTime;
    /**
     * Incremented whenever a recording is started, cancelled or the dialog is released, and handed
     * to each record callback so callbacks from an earlier session can be told apart.
     */
    public int sessionId;
    public int dismissCount;
    public int playToken;
    public String voicePath;
    public boolean pending;
    public BottleThemeBean theme;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Main-thread handler that drives the recording timer through MSG_RECORD_TIMER and also runs
     * progressUpdater.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A tick can still be queued after release or after recording ends; it is dropped then
            // and no new tick is queued.
            if (released || voiceState != VOICE_RECORDING) return;
            // Seconds come from the real elapsed time rather than a tick count, so late ticks do
            // not drift; for example 3,500 ms after recordStartTime gives 3.
            recordSeconds = Math.min(MAX_VOICE_SECONDS,
                    (int) ((SystemClock.elapsedRealtime() - recordStartTime) / 1000L));
            if (binding != null) binding.voiceTimer.setText(formatDuration(recordSeconds));
            // At 60 seconds the recorder is stopped and the tick chain ends instead of
            // rescheduling.
            if (recordSeconds >= MAX_VOICE_SECONDS) {
                stopRecordTimer();
                return;
            }
            handler.sendEmptyMessageDelayed(MSG_RECORD_TIMER, RECORD_TIMER_INTERVAL);
        }
    };
    /**
     * Repeats every 250 ms while a preview plays, showing the seconds left in the player's clip.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (released || binding == null || !isPlaying) return;
            // If the fragment is detached or its activity is finishing or destroyed, playback is
            // stopped rather than updating views that are going away.
            if (fragment == null || !fragment.isAdded()
                    || fragment.getActivity() == null
                    || fragment.getActivity().isFinishing()
                    || fragment.getActivity().isDestroyed()) {
                stopVoicePlayback();
                return;
            }
            MediaPlayer mediaPlayer = AudioPlayer.instance.mediaPlayer;
            if (mediaPlayer == null) { stopVoicePlayback(); return; }
            try {
                // Milliseconds left are rounded up to whole seconds, with a floor of 1 ms;
                // duration 10,000 and position 8,200 leave 1,800 ms, and (1,800 + 999) / 1,000
                // gives 2.
                int remainingSeconds = (int) ((Math.max(1L,
                        (long) mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition())
                        + 999L) / 1000L);
                // Capped at the recorded length, so the display never exceeds the value shown
                // before playback started.
                playSeconds = Math.min(recordSeconds, remainingSeconds);
                binding.voiceTimer.setText(formatDuration(playSeconds));
                handler.postDelayed(this, PLAYBACK_TIMER_INTERVAL);
            } catch (IllegalStateException e) {
                isPlaying = false;
                isPaused = false;
                refreshVoiceView();
            }
        }
    };

    /**
     * The bean is stored before the view checks, so the latest theme is kept even when there is no
     * binding or the fragment is not added.
     */
    public final void bindTheme(BottleThemeBean bean) {
        theme = bean;
        if (binding == null || fragment == null || !fragment.isAdded()) return;
        // With no type name the label falls back to the night or today topic, chosen by the host
        // fragment's isNight; without a host the today label is used.
        if (bean == null || TextUtils.isEmpty(bean.getTypeName())) {
            binding.themeType.setText(host != null ? (((PlpFragmentHostAdapter) host).fragment.isNight()
                    ? R.string.label_plp_topic_night : R.string.label_plp_topic_today)
                    : R.string.label_plp_topic_today);
        } else {
            binding.themeType.setText(bean.getTypeName());
        }
        binding.themeTitle.setText(bean == null || TextUtils.isEmpty(bean.getTitle())
                ? fragment.getString(R.string.label_plp_throw_theme_unavailable)
                : bean.getTitle());
    }

    /**
     * Builds one clickable chip per usable tag, skipping null tags, ids of zero or below and empty
     * names, with the same filter in both passes. It uses binding and fragment without null
     * checks, so it must run while both are set.
     */
    public final void renderTags(ArrayList<BottleTagBean> tags) {
        LinkedHashSet<Integer> validIds = new LinkedHashSet<>();
        for (BottleTagBean tag : tags) {
            if (tag != null && tag.getId() > 0 && !TextUtils.isEmpty(tag.getName())) {
                validIds.add(tag.getId());
            }
        }
        // Selections whose tag disappeared from the new list are removed, so selectedTagIds only
        // holds ids that have a chip.
        selectedTagIds.retainAll(validIds);
        binding.tagContainer.removeAllViews();
        int horizontalPadding = fragment.getResources().getDimensionPixelSize(R.dimen.dp_10);
        int verticalPadding = fragment.getResources().getDimensionPixelSize(R.dimen.dp_4);
        int tagMargin = fragment.getResources().getDimensionPixelSize(R.dimen.dp_12);
        int normalColor = ContextCompat.getColor(fragment.requireContext(), R.color.theme_text_primary);
        int selectedColor = ContextCompat.getColor(fragment.requireContext(), R.color.white);
        for (BottleTagBean tag : tags) {
            if (tag == null || tag.getId() <= 0 || TextUtils.isEmpty(tag.getName())) continue;
            int id = tag.getId();
            TextView view = new TextView(fragment.requireContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(tagMargin);
            view.setLayoutParams(params);
            view.setText(tag.getName());
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.sp_12));
            view.setIncludeFontPadding(false);
            view.setGravity(Gravity.CENTER);
            view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            // Background, text color and selected state all come from the same membership test, so
            // a chip redrawn here matches the selection set.
            view.setBackgroundResource(selectedTagIds.contains(id)
                    ? R.drawable.bg_plp_throw_tag_selected : R.drawable.bg_plp_throw_tag_normal);
            view.setTextColor(selectedTagIds.contains(id) ? selectedColor : normalColor);
            view.setSelected(selectedTagIds.contains(id));
            view.setOnClickListener(new PlpThrowTagClickListener(this, id, view, normalColor, selectedColor));
            binding.tagContainer.addView(view);
        }
    }

    /**
     * No-op unless recording; it cancels the tick and stops the recorder but leaves voiceState
     * unchanged.
     */
    public final void stopRecordTimer() {
        if (voiceState != VOICE_RECORDING) return;
        handler.removeMessages(MSG_RECORD_TIMER);
        AudioPlayer.instance.stopRecord();
    }

    /**
     * One button serves all voice states: in preview it toggles playback, when idle it starts
     * recording, and while recording it stops only after the minimum length.
     */
    public final void onVoiceClick() {
        if (busy || fragment == null || fragment.getActivity() == null) return;
        if (voiceState == VOICE_PREVIEW) {
            togglePreview();
            return;
        }
        if (voiceState == VOICE_IDLE) {
            // Without the record permission the method returns; the call's name indicates it may
            // also ask for the permission, so the user taps again once it is granted.
            if (!PermissionUtils.checkAndRequestPermission(fragment.requireActivity(), Manifest.permission.RECORD_AUDIO)) return;
            stopVoicePlayback();
            // The new session number is captured before the callback is built, so results from a
            // cancelled earlier recording carry an older number.
            int session = ++sessionId;
            voiceState = VOICE_RECORDING;
            recordSeconds = 0;
            voicePath = null;
            recordStartTime = SystemClock.elapsedRealtime();
            refreshVoiceView();
            // Any queued tick is removed first so two tick chains cannot run at once.
            handler.removeMessages(MSG_RECORD_TIMER);
            handler.sendEmptyMessageDelayed(MSG_RECORD_TIMER, RECORD_TIMER_INTERVAL);
            AudioPlayer.instance.startRecord(new PlpThrowRecordCallback(this, session, 1),
                    6, ".aac");
        } else {
            // Under 3 seconds the recording is left running and a toast is shown instead of
            // stopping.
            if (voiceState == VOICE_RECORDING && recordSeconds >= MIN_VOICE_SECONDS) {
                stopRecordTimer();
                return;
            }
            if (voiceState == VOICE_RECORDING) {
                ToastUtils.show2(fragment.getString(R.string.label_yy_plp_send_tip2), 1);
            }
        }
    }

    /**
     * Opens a full-screen preview of the picked file; video gets a file Uri extra, while an image
     * gets its absolute path after the static previewData is cleared.
     */
    public final void openMediaPreview() {
        if (busy || released || mediaFile == null || !mediaFile.exists()) return;
        if (fragment == null || !fragment.isAdded()) return;
        Intent intent;
        if (isVideo) {
            intent = new Intent(fragment.requireContext(), VideoPlayActivity.class);
            Uri uri = Uri.fromFile(mediaFile);
            intent.putExtra("camera_video_path", uri);
        } else {
            PhotoViewActivity.previewData = null;
            intent = new Intent(fragment.requireContext(), PhotoViewActivity.class);
            intent.putExtra("image_preview_path", mediaFile.getAbsolutePath());
        }
        fragment.startActivity(intent);
    }

    /**
     * Every toggle derives from mode, so calling this after any change of mode brings all tabs
     * back in line.
     */
    public final void updateTabs() {
        if (binding == null) return;
        binding.textPanel.setVisibility(mode == MODE_TEXT ? View.VISIBLE : View.GONE);
        binding.mediaPanel.setVisibility(mode == MODE_MEDIA ? View.VISIBLE : View.GONE);
        binding.voicePanel.setVisibility(mode == MODE_VOICE ? View.VISIBLE : View.GONE);
        binding.textIndicator.setVisibility(mode == MODE_TEXT ? View.VISIBLE : View.GONE);
        binding.mediaIndicator.setVisibility(mode == MODE_MEDIA ? View.VISIBLE : View.GONE);
        binding.voiceIndicator.setVisibility(mode == MODE_VOICE ? View.VISIBLE : View.GONE);
        binding.mediaTip.setVisibility(mode == MODE_MEDIA ? View.VISIBLE : View.GONE);
        binding.tabText.setSelected(mode == MODE_TEXT);
        binding.tabMedia.setSelected(mode == MODE_MEDIA);
        binding.tabVoice.setSelected(mode == MODE_VOICE);
        // The voice tip bubble only shows while the voice tab is open and nothing has been
        // recorded.
        binding.voiceTipBubble.setVisibility(mode == MODE_VOICE && voiceState == VOICE_IDLE ? View.VISIBLE : View.GONE);
        updateSendInfo();
    }

    /**
     * Send is enabled only when not busy and a config is loaded; with no config both the remaining
     * count and the price are hidden.
     */
    public final void updateSendInfo() {
        if (binding == null || host == null) return;
        BottleConfigBean config = ((PlpFragmentHostAdapter) host).fragment.bottleConfig;
        binding.sendButton.setEnabled(!busy && config != null);
        binding.sendButton.setAlpha(!busy && config != null ? 1.0f : 0.6f);
        if (config == null) {
            binding.remainingCountText.setVisibility(View.GONE);
            binding.priceLayout.setVisibility(View.GONE);
            return;
        }
        // A positive free count shows the count and hides the price; at 0 the price is shown
        // instead, for example a voice price of 5 fills label_plp_count_times with 5.
        int remainingCount = mode == MODE_VOICE
                ? config.getTotalSendVoiceCount() : config.getTotalSendCount();
        int coinPrice = mode == MODE_VOICE
                ? config.getSendVoiceBottlePrice() : config.getSendBottlePrice();
        boolean freeSend = remainingCount > 0;
        binding.remainingCountText.setVisibility(freeSend ? View.VISIBLE : View.GONE);
        binding.priceLayout.setVisibility(freeSend ? View.GONE : View.VISIBLE);
        if (!freeSend) {
            binding.priceText.setText(fragment.getString(R.string.label_plp_count_times, coinPrice));
        } else {
            binding.remainingCountText.setText(fragment.getString(R.string.label_plp_ren_count_now, remainingCount));
        }
    }

    /**
     * Picks a random prompt from the string array; an empty array leaves the current prompt
     * unchanged.
     */
    public final void showRandomVoicePrompt() {
        if (binding == null || fragment == null || !fragment.isAdded()) return;
        String[] prompts = fragment.getResources().getStringArray(R.array.plp_throw_voice_prompts);
        if (prompts.length > 0) {
            binding.voicePrompt.setText(prompts[new Random().nextInt(prompts.length)]);
        }
    }

    /**
     * Recomputes the whole voice panel from voiceState, isPlaying and isPaused, so it is safe to
     * call after any state change; idle uses a larger disc and mic icon and hides the timer, wave
     * and action buttons.
     */
    public final void refreshVoiceView() {
        if (binding == null || fragment == null || !fragment.isAdded()) return;
        boolean idle = voiceState == VOICE_IDLE;
        boolean recording = voiceState == VOICE_RECORDING;
        boolean hasPreview = voiceState == VOICE_PREVIEW;
        binding.voiceTipBubble.setVisibility(mode == MODE_VOICE && idle ? View.VISIBLE : View.GONE);
        binding.voiceTipBubble.setTranslationY(-fragment.getResources().getDimension(R.dimen.dp_72));

        Resources resources = fragment.getResources();
        FrameLayout.LayoutParams discParams = (FrameLayout.LayoutParams) binding.voiceDisc.getLayoutParams();
        discParams.width = discParams.height = resources.getDimensionPixelSize(
                idle ? R.dimen.dp_142 : R.dimen.dp_120);
        discParams.topMargin = resources.getDimensionPixelSize(idle ? R.dimen.dp_6 : R.dimen.dp_0);
        binding.voiceDisc.setLayoutParams(discParams);

        FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) binding.voiceButton.getLayoutParams();
        iconParams.width = iconParams.height = resources.getDimensionPixelSize(
                idle ? R.dimen.dp_82 : R.dimen.dp_70);
        binding.voiceButton.setLayoutParams(iconParams);

        if (idle) {
            binding.voiceButton.setImageResource(R.drawable.ic_plp_throw_mic);
        } else {
            // Outside idle the button is a layered drawable: the disc with the stop or play icon
            // on top, inset by dp_22 on each side.
            Drawable disc = ContextCompat.getDrawable(fragment.requireContext(),
                    R.drawable.ic_plp_throw_voice_disc);
            Drawable control = ContextCompat.getDrawable(fragment.requireContext(),
                    recording || isPlaying
                            ? R.drawable.bg_plp_throw_stop
                            : R.drawable.ic_plp_throw_voice_play);
            LayerDrawable drawable = new LayerDrawable(new Drawable[]{disc, control});
            int inset = resources.getDimensionPixelSize(R.dimen.dp_22);
            drawable.setLayerInset(1, inset, inset, inset, inset);
            binding.voiceButton.setImageDrawable(drawable);
        }
        // Hint order matters: recording wins over playing, and a preview that is not playing reads
        // as ready.
        int hintRes = idle ? R.string.label_plp_voice_tap
                : recording ? R.string.label_plp_voice_recording
                : isPlaying ? R.string.label_plp_throw_voice_preview
                : R.string.label_plp_throw_voice_ready;
        binding.voiceHint.setText(hintRes);
        binding.voiceButton.setContentDescription(fragment.getString(hintRes));
        FrameLayout.LayoutParams hintParams = (FrameLayout.LayoutParams) binding.voiceHint.getLayoutParams();
        hintParams.topMargin = resources.getDimensionPixelSize(idle ? R.dimen.dp_148 : R.dimen.dp_120);
        hintParams.height = resources.getDimensionPixelSize(idle ? R.dimen.dp_36 : R.dimen.dp_18);
        binding.voiceHint.setLayoutParams(hintParams);

        // During preview playback or pause the timer shows playSeconds; otherwise it shows
        // recordSeconds.
        int timerSeconds = hasPreview && (isPlaying || isPaused) ? playSeconds : recordSeconds;
        binding.voiceWave.setVisibility(idle ? View.GONE : View.VISIBLE);
        binding.voiceTimer.setVisibility(idle ? View.GONE : View.VISIBLE);
        binding.voiceTimer.setText(formatDuration(timerSeconds));
        binding.voiceActionButton.setVisibility(idle ? View.GONE : View.VISIBLE);
        // The secondary button cancels while recording and offers a retry in preview.
        binding.voiceActionButton.setText(recording ? R.string.label_cancel
                : R.string.label_plp_throw_voice_retry);
        binding.voicePreviewActions.setVisibility(hasPreview ? View.VISIBLE : View.GONE);
        binding.voiceIdleHint.setVisibility(idle ? View.VISIBLE : View.GONE);
        binding.voicePrompt.setVisibility(idle ? View.VISIBLE : View.GONE);
        binding.voiceWave.setAnimating(recording || isPlaying);
    }

    /**
     * Clears the state and the tick but does not stop the recorder, so callers such as
     * cancelVoiceRecording stop it first.
     */
    public final void resetVoiceState() {
        handler.removeMessages(MSG_RECORD_TIMER);
        voiceState = VOICE_IDLE;
        recordSeconds = 0;
        voicePath = null;
        if (binding == null) return;
        refreshVoiceView();
    }

    /**
     * Leaving the voice tab stops playback; a recording of at least 3 seconds is kept by stopping
     * it, while a shorter one is discarded.
     */
    public final void selectTab(int nextMode) {
        if (busy || released || nextMode == mode) return;
        if (mode == MODE_VOICE && nextMode != MODE_VOICE) {
            stopVoicePlayback();
            if (voiceState == VOICE_RECORDING) {
                if (recordSeconds >= MIN_VOICE_SECONDS) stopRecordTimer();
                else cancelVoiceRecording();
            }
        }
        mode = nextMode;
        if (mode == MODE_VOICE) {
            showRandomVoicePrompt();
            // Entering voice mode hides the soft keyboard, which the text panel may have left
            // open.
            InputMethodManager imm = (InputMethodManager) fragment.requireContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(binding.rootLayout.getWindowToken(), 0);
        }
        updateTabs();
    }

    /**
     * Send is enabled here from the busy flag alone, while updateSendInfo also requires a loaded
     * config.
     */
    public final void setBusy(boolean isBusy) {
        busy = isBusy;
        if (binding == null) return;
        binding.sendButton.setEnabled(!isBusy);
        binding.sendButton.setAlpha(isBusy ? 0.6f : 1.0f);
        binding.contentInput.setEnabled(!isBusy);
        binding.closeButton.setEnabled(!isBusy);
        binding.refreshThemeButton.setEnabled(!isBusy);
        binding.pickVideoButton.setEnabled(!isBusy);
        binding.pickImageButton.setEnabled(!isBusy);
        binding.removeMediaButton.setEnabled(!isBusy);
    }

    public final void stopVoicePlayback() {
        // A new token makes callbacks of the previous playback stale
        playToken++;
        handler.removeCallbacks(progressUpdater);
        isPaused = false;
        // The timer is reset to the full recorded length, and the player is only stopped if
        // playback was marked as running.
        playSeconds = recordSeconds;
        if (isPlaying) {
            isPlaying = false;
            AudioPlayer.instance.stopPlay();
        }
        // After release views are not touched; release calls this before clearing binding.
        if (!released && binding != null) refreshVoiceView();
    }

    /**
     * Bumping sessionId first marks the running recording's callback as stale before the recorder
     * is stopped and the state reset.
     */
    public final void cancelVoiceRecording() {
        sessionId++;
        handler.removeMessages(MSG_RECORD_TIMER);
        if (voiceState == VOICE_RECORDING) AudioPlayer.instance.stopRecord();
        stopVoicePlayback();
        resetVoiceState();
    }

    /**
     * Starts or stops preview playback of voicePath; it does nothing without a recorded path.
     */
    public final void togglePreview() {
        if (released || binding == null || TextUtils.isEmpty(voicePath)) return;
        if (isPlaying) {
            stopVoicePlayback();
            return;
        }
        // The new token is given to the play callback and checked below, tying progress updates to
        // this playback only.
        int token = ++playToken;
        handler.removeCallbacks(progressUpdater);
        isPaused = false;
        playSeconds = recordSeconds;
        isPlaying = true;
        refreshVoiceView();
        AudioPlayer.instance.play(voicePath, new PlpThrowRecordCallback(this, token, 0));
        // Only start progress updates if this playback is still the current one
        if (!released && isPlaying && token == playToken) progressUpdater.run();
    }

    /**
     * Idempotent through released; setting it first makes the handler tick, progressUpdater and
     * refreshVoiceView bail out during and after teardown.
     */
    public final void release() {
        if (released) return;
        released = true;
        sessionId++;
        dismissCount++;
        // Interrupts any running executor task and rejects new ones.
        executor.shutdownNow();
        if (binding != null) binding.voiceWave.setAnimating(false);
        // A null token removes both the queued timer messages and the posted progressUpdater.
        handler.removeCallbacksAndMessages(null);
        if (voiceState == VOICE_RECORDING) AudioPlayer.instance.stopRecord();
        stopVoicePlayback();
        // The picked or captured media file is deleted, so it cannot be previewed or sent after
        // this point.
        if (mediaFile != null) mediaFile.delete();
        binding = null;
        fragment = null;
        host = null;
    }

    /** The dialog's dismiss listener step: everything is released and the host forgets this dialog. */
    public final void onDismissed() {
        // The fragment is read before release clears it, and the host's reference is cleared only
        // if it still points at this dialog, so a newer dialog stays registered.
        PlpFragment host = fragment;
        release();
        if (host != null && host.throwDialog == this) {
            host.throwDialog = null;
        }
    }

    /**
     * Formats whole seconds as minutes and seconds with two digits each, for example 75 gives
     * 01:15; Locale.ROOT keeps the digits ASCII regardless of device locale.
     */
    public static String formatDuration(int seconds) {
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
