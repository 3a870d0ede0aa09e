/*
 * Runs a voice card screen where the user records a short voice clip (at least 3 and at most 60
 * seconds), previews it, uploads it, and plays back the saved card. One int field, state, drives
 * the screen: the mic button's action, its icon and which buttons show all depend on it, and
 * updateViewState is the only place that assigns it. AudioPlayer.INSTANCE does the recording and
 * playback. timerHandler counts recorded seconds into elapsedSeconds. Saving takes two steps
 * through UserPresenter: multiFileUploads, then a JSON save call. requestSuccess handles each
 * reply by its function name and writes the voice card into the UserBean cached in
 * PreferencesUtils.
 */
package com.jalrerio.yuanho.ui.mine;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityUserVoiceCardBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.SensitiveWordsUtils;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class UserVoiceCardActivity extends BaseActivity implements IBaseView {
    public ActivityUserVoiceCardBinding binding;

    /**
     * Screen states. RECORDING and PAUSED show the same pause icon. PAUSED means a saved clip is
     * playing, and BROWSE means a saved clip is shown but stopped.
     */
    public static final int STATE_IDLE      = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_PREVIEW   = 2;
    private static final int STATE_BROWSE    = 3;
    private static final int STATE_PAUSED    = 4;

    /**
     * Holds seconds recorded while recording, and the saved clip's duration while browsing.
     * updateViewState prints it in tvTimer either way.
     */
    public int elapsedSeconds = 0;
    public int state = STATE_IDLE;

    public UserPresenter presenter;

    /**
     * The prompts come from a string array. promptIndex is kept in [0, prompts.length) by taking
     * modulo on each step.
     */
    public String[] prompts;
    public int promptIndex;
    /**
     * URL of the saved clip, played by resumeAudio.
     */
    public String voiceUrl;
    /**
     * Remote URL returned by the upload. It is held between the upload reply and the save reply,
     * then cleared.
     */
    public String pendingUrl;
    /**
     * Local path of the last finished recording. It is set only when stopRecording accepts a clip,
     * and uploadVoiceCard refuses to upload while it is empty.
     */
    public String recordedUrl;
    /**
     * True when a saved clip exists. It decides whether tvEdit is shown at all.
     */
    public boolean hasAudio;
    /**
     * Toggled by tvEdit. While set, getVoiceCard replies do not switch the screen to BROWSE or
     * IDLE.
     */
    public boolean editing;
    /**
     * Set to the URL and duration of the last saved or fetched card.
     */
    public String savedUrl;
    public int savedDuration;

    // ── Init ────────────────────────────────────────────────────────────────

    @Override
    public final void initView() {
        // Inflated with a null parent, so the root is later attached by setContentView. id always
        // holds the last ID looked up, so the failure path can name the view that was missing.
        View view = getLayoutInflater().inflate(R.layout.activity_user_voice_card, null, false);
        int id = R.id.flControls;
        if ((FrameLayout) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.ivAvatar;
            MyImageView ivAvatar = (MyImageView) ViewBindings.findChildViewById(view, id);
            if (ivAvatar != null) {
                id = R.id.ivBack;
                ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
                if (ivBack != null) {
                    id = R.id.ivConfirm;
                    ImageView ivConfirm = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (ivConfirm != null) {
                        id = R.id.ivDiscard;
                        ImageView ivDiscard = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (ivDiscard != null) {
                            id = R.id.ivMic;
                            ImageView ivMic = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (ivMic != null) {
                                id = R.id.llCardFront;
                                if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                                    id = R.id.main_navigation_bar_padding;
                                    View navigationBarPadding = ViewBindings.findChildViewById(view, id);
                                    if (navigationBarPadding != null) {
                                        id = R.id.rlTitle;
                                        if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                                            id = R.id.tvEdit;
                                            TextView tvEdit = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (tvEdit != null) {
                                                id = R.id.tvNickname;
                                                TextView tvNickname = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (tvNickname != null) {
                                                    id = R.id.tvPrompt;
                                                    TextView tvPrompt = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (tvPrompt != null) {
                                                        id = R.id.tvShuffle;
                                                        TextView tvShuffle = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (tvShuffle != null) {
                                                            id = R.id.tvTimer;
                                                            TextView tvTimer = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (tvTimer != null) {
                                                                id = R.id.tvTitle;
                                                                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                                    // flControls, llCardFront, rlTitle and tvTitle are
                                                                    // only checked for presence and are not handed to
                                                                    // the binding.
                                                                    FrameLayout root = (FrameLayout) view;
                                                                    binding = new ActivityUserVoiceCardBinding(root,
                                                                            ivAvatar, ivBack, ivConfirm, ivDiscard, ivMic,
                                                                            navigationBarPadding, tvEdit, tvNickname,
                                                                            tvPrompt, tvShuffle, tvTimer);
                                                                    setContentView(root);
                                                                    // Sizes the bottom padding view to the navigation
                                                                    // bar height reported through window insets.
                                                                    getNavBarHeightByInsetsListener(findViewById(android.R.id.content), height -> {
                                                                        binding.mainNavigationBarPadding.getLayoutParams().height = height;
                                                                    });
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id is then that view's ID, and its resource
        // name is put into the message.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);
        presenter = new UserPresenter(this);
        prompts = getResources().getStringArray(R.array.voice_card_prompts);
        // Math.max keeps the bound at 1 or more for an empty array, because Random.nextInt(0)
        // throws IllegalArgumentException.
        promptIndex = new Random().nextInt(Math.max(prompts.length, 1));

        binding.ivBack.setOnClickListener(v -> finish());
        // Flipping editing only changes tvEdit's label here, but it also blocks the getVoiceCard
        // reply from resetting the screen.
        binding.tvEdit.setOnClickListener(v -> {
            editing = !editing;
            updateViewState(state);
        });
        binding.tvShuffle.setOnClickListener(v -> {
            // Guards the modulo below against division by zero. With 5 prompts and index 4, the
            // next index is (4 + 1) % 5 = 0.
            if (prompts.length == 0) return;
            promptIndex = (promptIndex + 1) % prompts.length;
            binding.tvPrompt.setText(prompts[promptIndex]);
        });
        // In RECORDING the mic stops recording, and in BROWSE or PAUSED it replays the saved clip.
        // In any other state it asks for microphone permission, but permissionsAccess starts
        // recording only from IDLE, so a tap in PREVIEW does not start a new take.
        binding.ivMic.setOnClickListener(v -> {
            if (state == STATE_RECORDING) stopRecording();
            else if (state == STATE_BROWSE || state == STATE_PAUSED) resumeAudio();
            else requestAudioPermissions(2101);
        });
        // Discarding drops the recorded path and zeroes the timer, returning to IDLE without
        // uploading.
        binding.ivDiscard.setOnClickListener(v -> {
            AudioPlayer.INSTANCE.stopRecord();
            reset();
            updateViewState(STATE_IDLE);
        });
        // Recording is stopped before uploading. The upload reads recordedUrl, which stopRecording
        // set only for an accepted clip.
        binding.ivConfirm.setOnClickListener(v -> {
            AudioPlayer.INSTANCE.stopRecord();
            uploadVoiceCard();
        });

        // Load profile
        UserBean user = PreferencesUtils.getObject(UserBean.class);
        // Nicknames that contain a sensitive word are masked as five asterisks.
        if (user != null) {
            if (!TextUtils.isEmpty(user.getAvatar()))
                ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.ivAvatar, user.getAvatar());
            boolean hasSensitive = SensitiveWordsUtils.contains(user.getNickname());
            binding.tvNickname.setText(hasSensitive ? "*****" : user.getNickname());
        }

        // Show first prompt
        if (prompts != null && prompts.length > 0) {
            // The index is advanced before display, so the first prompt shown is the one after the
            // random pick.
            promptIndex = (promptIndex + 1) % prompts.length;
            binding.tvPrompt.setText(prompts[promptIndex]);
        }

        // A cached voice card with audio opens the screen in BROWSE, with the cached duration
        // shown on the timer. Otherwise the screen opens in IDLE.
        UserBean userBean = PreferencesUtils.getObject(UserBean.class);
        if (userBean != null && userBean.getVoiceCard() != null && userBean.getVoiceCard().hasAudio()) {
            voiceUrl = userBean.getVoiceCard().getUrl();
            elapsedSeconds = Math.max(userBean.getVoiceCard().getDuration(), 0);
            hasAudio = true;
            updateViewState(STATE_BROWSE);
        } else {
            hasAudio = false;
            updateViewState(STATE_IDLE);
        }

        // Its reply, if any, arrives through requestSuccess or requestFail.
        presenter.removeAddress(0);
    }

    // ── State ────────────────────────────────────────────────────────────────

    public final void updateViewState(int newState) {
        // state is stored before the null check, so the state stays correct even if views are not
        // bound yet.
        state = newState;
        if (binding == null) return;

        binding.ivMic.setVisibility(View.VISIBLE);

        // Discard and confirm appear only while a fresh recording waits in PREVIEW.
        boolean showBtns = (newState == STATE_PREVIEW);
        binding.ivDiscard.setVisibility(showBtns ? View.VISIBLE : View.GONE);
        binding.ivConfirm.setVisibility(showBtns ? View.VISIBLE : View.GONE);

        switch (newState) {
            case STATE_RECORDING:
                binding.ivMic.setImageResource(R.mipmap.ic_voice_card_pause_btn);
                break;
            case STATE_PREVIEW:
                binding.ivMic.setImageResource(R.mipmap.ic_voice_card_stop_btn);
                break;
            case STATE_BROWSE:
                binding.ivMic.setImageResource(R.mipmap.ic_voice_card_bf_btn);
                break;
            case STATE_PAUSED:
                binding.ivMic.setImageResource(R.mipmap.ic_voice_card_pause_btn);
                break;
            case STATE_IDLE:
                binding.ivMic.setImageResource(R.mipmap.ic_voice_card_mic_btn);
                break;
        }

        // tvEdit reads cancel while editing and edit otherwise.
        if (!hasAudio) {
            binding.tvEdit.setVisibility(View.GONE);
        } else {
            binding.tvEdit.setVisibility(View.VISIBLE);
            if (editing) {
                binding.tvEdit.setText(R.string.label_cancel);
            } else {
                binding.tvEdit.setText(R.string.label_userinfo_voice_edit);
            }
        }

        // Every state change refreshes the timer text from elapsedSeconds.
        binding.tvTimer.setText(formatTime(elapsedSeconds));
    }

    /**
     * Splits seconds into hours, minutes and seconds. For example, 3725 gives 3725 / 3600 = 1,
     * (3725 % 3600) / 60 = 2, and 3725 % 60 = 5, so the text is "01:02:05".
     */
    public static String formatTime(int s) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                s / 3600, (s % 3600) / 60, s % 60);
    }

    /**
     * Leaves state unchanged. Callers follow it with updateViewState.
     */
    public final void reset() {
        recordedUrl = null;
        elapsedSeconds = 0;
        if (binding != null) binding.tvTimer.setText(formatTime(0));
    }

    /**
     * Playback is stopped first so the player is not playing and recording at once. The timer is
     * zeroed before the first tick.
     */
    public final void startRecording() {
        AudioPlayer player = AudioPlayer.INSTANCE;
        player.stopPlay();
        recordedUrl = null;
        elapsedSeconds = 0;
        binding.tvTimer.setText(formatTime(0));
        updateViewState(STATE_RECORDING);
        // The start callback sets RECORDING again unless the user has already gone back to IDLE,
        // for example through discard.
        player.startRecord(new AudioPlayer.PlayerCallback() {
            @Override
            public void onStartPlayer(int i) {
                if (state != STATE_IDLE) {
                    updateViewState(STATE_RECORDING);
                }
            }
            @Override
            public void onStopPlayer(boolean b) {
            }
        });
        // The first tick comes one second after the start. Each tick schedules the next one.
        timerHandler.sendEmptyMessageDelayed(0, 1000);
    }

    public final void stopRecording() {
        // Only an active recording is stopped. Removing the pending tick freezes elapsedSeconds at
        // the recorded length.
        if (state != STATE_RECORDING) return;
        timerHandler.removeMessages(0);
        AudioPlayer player = AudioPlayer.INSTANCE;
        player.stopRecord();
        if (state != STATE_RECORDING) return;
        // A clip is accepted only if the player reports a path and at least 3 seconds were
        // counted. For example, stopping at elapsedSeconds 2 shows the too-short toast and returns
        // to IDLE.
        if (!TextUtils.isEmpty(player.recordPath) && elapsedSeconds >= 3) {
            recordedUrl = player.recordPath;
            updateViewState(STATE_PREVIEW);
        } else {
            if (elapsedSeconds < 3)
                ToastUtils.show2(getString(R.string.label_yy_plp_send_tip2), Toast.LENGTH_LONG);
            reset();
            updateViewState(STATE_IDLE);
        }
    }

    /**
     * Playback always restarts the saved clip from the beginning, because any current playback is
     * stopped first.
     */
    private void resumeAudio() {
        AudioPlayer player = AudioPlayer.INSTANCE;
        player.stopPlay();
        // Playing shows PAUSED, which gives the mic a pause icon. When playback ends, the screen
        // goes back to BROWSE unless the user has since gone to IDLE or started recording.
        player.startPlay(voiceUrl, new AudioPlayer.PlayerCallback() {
            @Override
            public void onStartPlayer(int i) {
                if (state != STATE_IDLE) updateViewState(STATE_PAUSED);
            }
            @Override
            public void onStopPlayer(boolean b) {
                if (state != STATE_IDLE && state != STATE_RECORDING) updateViewState(STATE_BROWSE);
            }
        });
        updateViewState(STATE_PAUSED);
    }

    private void uploadVoiceCard() {
        // Without an accepted recording, shows the same too-short toast as stopRecording instead
        // of uploading.
        if (TextUtils.isEmpty(recordedUrl)) {
            ToastUtils.show2(getString(R.string.label_yy_plp_send_tip2), Toast.LENGTH_LONG);
            return;
        }
        presenter.multiFileUploads(recordedUrl);
    }

    // Ticks the recording timer once a second and stops recording at 60 seconds
    public final Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            // Ticks that arrive after recording has stopped, or before views are bound, are
            // dropped and not rescheduled.
            if (state != STATE_RECORDING || binding == null) return;
            // The pre-increment shows the new count. A tick that takes 59 to 60 prints "00:01:00"
            // and then ends the recording.
            binding.tvTimer.setText(formatTime(++elapsedSeconds));
            if (elapsedSeconds >= 60) {
                stopRecording();
                return;
            }
            sendEmptyMessageDelayed(0, 1000);
        }
    };

    @Override
    public final void onDestroy() {
        // Clears pending ticks so that none runs against a destroyed activity. The recorder is
        // stopped only if it is running.
        timerHandler.removeCallbacksAndMessages(null);
        if (state == STATE_RECORDING) AudioPlayer.INSTANCE.stopRecord();
        AudioPlayer.INSTANCE.stopPlay();
        super.onDestroy();
    }

    // ── IBaseView ────────────────────────────────────────────────────────────

    @Override
    public final void requestSuccess(Object object) {
        if (object instanceof UserResult) {
            UserResult result = (UserResult) object;
            // Each branch handles the reply of the presenter call whose name it carries.
            switch (result.getFunctionName()) {
                case "multiFileUploads":
                    if (result.getUrls() != null && !result.getUrls().isEmpty()) {
                        // Only the first returned URL is used. Duration is raised to at least 3,
                        // so 2 counted seconds are sent as 3.
                        pendingUrl = result.getUrls().get(0);
                        int duration = Math.max(elapsedSeconds, 3);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("voice_url", pendingUrl);
                            jsonObject.put("voice_duration", duration);
                            jsonObject.put("title", "");
                            jsonObject.put("description", "");
                            jsonObject.put("recommended_text", "");
                            // The progress indicator is not dismissed on this path, unlike the
                            // other branches, so it remains until the save call replies.
                            presenter.setNotification(jsonObject);
                        } catch (JSONException e) {
                            dismissProgress();
                            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                        }
                    } else {
                        dismissProgress();
                        ToastUtils.show2(getString(R.string.label_save_file_fail), Toast.LENGTH_LONG);
                    }
                    break;
                case "saveVoiceCard": {
                    dismissProgress();
                    // Falls back to the current voiceUrl when no upload URL is pending. The saved
                    // card then becomes the browse state and is written into the cached UserBean.
                    String url = !TextUtils.isEmpty(pendingUrl) ? pendingUrl : voiceUrl;
                    int duration = Math.max(elapsedSeconds, 3);
                    voiceUrl = url;
                    recordedUrl = null;
                    elapsedSeconds = duration;
                    hasAudio = true;
                    editing = false;
                    savedUrl = url;
                    savedDuration = duration;
                    UserBean localSaved = PreferencesUtils.getObject(UserBean.class);
                    if (localSaved != null) {
                        UserBean.VoiceCardBean vc = new UserBean.VoiceCardBean();
                        vc.setUrl(url);
                        vc.setDuration(duration);
                        localSaved.setVoiceCard(vc);
                        PreferencesUtils.putObject(localSaved);
                    }
                    updateViewState(STATE_BROWSE);
                    // Cleared only after the state update, so a later save without a new upload
                    // reuses voiceUrl.
                    pendingUrl = null;
                    break;
                }
                case "getVoiceCard":
                    UserBean.VoiceCardBean voiceCard = result.getVoiceCard();
                    // A card with audio refreshes the fields and the cache. The UI moves to BROWSE
                    // only when the user is not editing, recording or previewing, so an
                    // in-progress take is not replaced.
                    if (voiceCard != null && voiceCard.hasAudio()) {
                        voiceUrl = voiceCard.getUrl();
                        elapsedSeconds = Math.max(voiceCard.getDuration(), 0);
                        hasAudio = true;
                        savedUrl = voiceUrl;
                        savedDuration = elapsedSeconds;
                        UserBean localUser = PreferencesUtils.getObject(UserBean.class);
                        if (localUser != null) {
                            localUser.setVoiceCard(voiceCard);
                            PreferencesUtils.putObject(localUser);
                        }
                        if (!editing && state != STATE_RECORDING && state != STATE_PREVIEW)
                            updateViewState(STATE_BROWSE);
                    } else {
                        // No remote card clears the cached one and hasAudio. The URL and timer are
                        // reset only outside editing, recording and preview.
                        UserBean localUser = PreferencesUtils.getObject(UserBean.class);
                        if (localUser != null) {
                            localUser.setVoiceCard(null);
                            PreferencesUtils.putObject(localUser);
                        }
                        hasAudio = false;
                        if (!editing && state != STATE_RECORDING && state != STATE_PREVIEW) {
                            voiceUrl = null;
                            elapsedSeconds = 0;
                            updateViewState(STATE_IDLE);
                        }
                    }
                    break;
                default:
                    // Replies with any other function name just close the progress indicator.
                    dismissProgress();
                    break;
            }
        } else {
            dismissProgress();
        }
    }

    @Override
    public final void requestFail(int code, String msg) {
        // Any failure closes progress. The server message is shown only when present.
        dismissProgress();
        if (!TextUtils.isEmpty(msg)) ToastUtils.show2(msg, Toast.LENGTH_LONG);
    }

    @Override
    public final void permissionsAccess(int requestCode) {
        // 2101 is the code the mic button uses. Recording starts only from IDLE, so a grant that
        // arrives in another state does nothing.
        if (requestCode == 2101 && state == STATE_IDLE) startRecording();
    }

    /** Asks for the microphone; when it is already granted the grant is handled at once. */
    public final void requestAudioPermissions(int requestCode) {
        // requestPermissions returns true when the permission is already held, and then this
        // method calls permissionsAccess itself with the same code.
        if (requestPermissions(requestCode, new String[]{Manifest.permission.RECORD_AUDIO}, getString(R.string.label_microphone_permissions_desc))) {
            permissionsAccess(requestCode);
        }
    }
}
