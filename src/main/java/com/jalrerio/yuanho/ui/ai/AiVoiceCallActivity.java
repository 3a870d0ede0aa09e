/*
 * Runs a voice call with an AI role: init reads the AIBean from the intent, builds the WebSocket
 * client, PCM streamer and TTS player, and gives each a callback or listener that holds this
 * activity. The connection opens once RECORD_AUDIO is granted. The activity holds the state those
 * helpers share: voiceState, callReady and listening decide whether the mic may reopen, and
 * pauseMic/resumeMic set the same upload flags on both the client and the streamer. A main-thread
 * handler drives the typed reply text and the call clock. onDestroy stops capture, playback and
 * the socket, and writes back the saved audio mode and speakerphone setting.
 */
package com.jalrerio.yuanho.ui.ai;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.Constants;
import com.jalrerio.yuanho.databinding.ActivityAiVoiceCallBinding;
import com.jalrerio.yuanho.ui.bean.AIBean;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;
import com.jalrerio.yuanho.util.cache.ProxyVideoCacheManager;
import com.gyf.immersionbar.ImmersionBar;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * AI 语音通话：麦克风 PCM 经 WebSocket 上行，AI 播报时暂停上行。
 */
public class AiVoiceCallActivity extends BaseActivity {

    /**
     * Request code used both by requestPermissions in init and by the check in permissionsAccess.
     */
    private static final int REQ_RECORD = 41;
    private static final int MSG_TYPE = 1;
    private static final int MSG_CALL_TIMER_INTERVAL = 2;
    private static final long CALL_TIMER_INTERVAL_MS = 1000L;
    public ActivityAiVoiceCallBinding binding;
    public AIBean aiBean;
    public AiVoiceWebSocketClient webSocketClient;
    public AiVoicePcmStreamer pcmStreamer;
    public AiVoiceTtsPlayer ttsPlayer;
    public static final int INITIAL_MODE = 0;

    /**
     * onDestroy writes these back to the AudioManager; with no other value stored, mode
     * INITIAL_MODE (0) and speakerphone off are applied.
     */
    public int originalAudioMode = INITIAL_MODE;
    public boolean originalSpeakerphoneOn;

    /** 页面已开始关闭。 */
    public boolean finishing;
    /**
     * connectRequested makes connect() return early while a connect is pending, and connected does
     * the same and also keeps permissionsAccess from connecting again; resumeMic needs both
     * callReady and listening to be true.
     */
    public boolean connected;
    public boolean connectRequested;
    public boolean callReady;
    public boolean listening;
    public VoiceState voiceState = VoiceState.CONNECTING;

    /**
     * Typing state: replyCharIndex counts how many characters of replyText are on screen, and the
     * handler only advances it while it is below replyText.length().
     */
    public String replyText = "";
    public int replyCharIndex;
    public final StringBuilder replyBuilder = new StringBuilder();
    public int callSeconds;
    /** 逐字显示回复文本，并每秒刷新通话时长。 */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows one more character every 60 ms until the whole text is visible; for "Hi!"
                // it shows "H", "Hi", "Hi!" and then stops rescheduling.
                case MSG_TYPE:
                    if (replyCharIndex < replyText.length()) {
                        replyCharIndex++;
                        binding.tvReplyText.setText(replyText.substring(0, replyCharIndex));
                        sendEmptyMessageDelayed(MSG_TYPE, 60);
                    }
                    break;
                // Adds one second and reschedules itself every CALL_TIMER_INTERVAL_MS, so the
                // clock keeps running until onDestroy removes the message.
                case MSG_CALL_TIMER_INTERVAL:
                    callSeconds++;
                    binding.tvCallTime.setText(Utils.formatDuration(callSeconds));
                    sendEmptyMessageDelayed(MSG_CALL_TIMER_INTERVAL, CALL_TIMER_INTERVAL_MS);
                    break;
            }
        }
    };

    /**
     * Removed from the handler in onDestroy so it cannot run after teardown.
     */
    public final AiDelayedActivityTask typingRunnable = new AiDelayedActivityTask(this, 0);

    public final AiVoiceWebSocketClient.Callback webSocketCallback = new AiVoiceCallSocketCallback(this);

    public enum VoiceState {
        CONNECTING,
        LISTENING,
        THINKING,
        MUTED
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        aiBean = (AIBean) getIntent().getSerializableExtra("articlesBean");
        // On a missing bean the method returns before any helper is built, so webSocketClient,
        // pcmStreamer and ttsPlayer stay null; connect() and onDestroy check for null and handle
        // this.
        if (aiBean == null) {
            ToastUtils.show2(getString(R.string.label_play_error_tip), 1);
            finish();
            return;
        }
        webSocketClient = new AiVoiceWebSocketClient(this);
        pcmStreamer = new AiVoicePcmStreamer(this);
        // AiVoiceTtsPlayer later casts its listener back to AiVoiceCallPlaybackListener to reach
        // this activity's views.
        pcmStreamer.callback = new AiVoiceCallCaptureCallback(this);
        ttsPlayer = new AiVoiceTtsPlayer(this);
        ttsPlayer.listener = new AiVoiceCallPlaybackListener(this);
        webSocketClient.callback = webSocketCallback;
        // Order of precedence: a video, looped, center-cropped and played through the cache proxy
        // URL, replaces the static image; otherwise bg is loaded into ivAiBg, and avatar only when
        // bg is empty too.
        if (!TextUtils.isEmpty(aiBean.getVideo())){
            binding.playerVideo.setVisibility(View.VISIBLE);
            binding.ivAiBg.setVisibility(View.GONE);
            binding.playerVideo.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
            binding.playerVideo.setLooping(true);
            String mediaUrl = ProxyVideoCacheManager.getProxy().getProxyUrl(aiBean.getVideo());
            binding.playerVideo.setUrl(mediaUrl);
            binding.playerVideo.start();
        }else if (!TextUtils.isEmpty(aiBean.getBg())){
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(AiVoiceCallActivity.this, binding.ivAiBg, aiBean.getBg());
        }else if (!TextUtils.isEmpty(aiBean.getAvatar())){
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(AiVoiceCallActivity.this, binding.ivAiBg, aiBean.getAvatar());
        }
        // voiceState is still CONNECTING here, so the thinking label shows before any connection
        // starts.
        refreshStatus();
        binding.flHangup.setOnClickListener(new AiVoiceCallClickListener(this, 1));
        binding.flMic.setOnClickListener(new AiVoiceCallClickListener(this, 0));
        // When requestPermissions returns true, connect now; otherwise connecting waits for
        // permissionsAccess with REQ_RECORD.
        if (requestPermissions(REQ_RECORD, new String[]{Manifest.permission.RECORD_AUDIO},
            getString(R.string.label_microphone_permissions_desc))) {
            connect();
        }
    }

    @Override
    public final void initView() {
        // init reads binding, so this inflation has to happen before init runs.
        binding = ActivityAiVoiceCallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The navigation-bar spacer is hidden when the reported bottom inset is 0 and shown
        // otherwise.
        BaseActivity.getNavBarHeightByInsetsListener(
            findViewById(android.R.id.content),
            bottom -> binding.mainNavigationBarPadding.setVisibility(bottom == 0 ? View.GONE : View.VISIBLE)
        );
    }

    public final void connect() {
        // connectRequested is set before the client call, so a second call, such as from init and
        // then permissionsAccess, returns here instead of opening another socket.
        if (connectRequested || connected || webSocketClient == null) {
            return;
        }
        connectRequested = true;
        voiceState = VoiceState.CONNECTING;
        refreshStatus();
        AiVoiceCallLog.logUiState("正在连接 WebSocket，roleId="+aiBean.getId());
        webSocketClient.reconnecting = false;
        // Connects with the role id to the first entry of the server URL list.
        webSocketClient.connect(aiBean.getId(), Constants.getServerUrls()[0]);
    }

    /**
     * finishing makes finish() run only once; onDestroy sets the same flag.
     */
    public final void exitCall() {
        if (finishing) {
            return;
        }
        finishing = true;
        finish();
    }

    /**
     * Opens the uplink: upload is enabled on the client, the streamer flags are set, and start()
     * replaces any running capture thread with a new one bound to the client; the wave animation
     * starts after the status refresh.
     */
    public final void startListening() {
        voiceState = VoiceState.LISTENING;
        if (webSocketClient != null) {
            webSocketClient.uploadEnabled = true;
        }
        if (pcmStreamer != null) {
            pcmStreamer.started = true;
            pcmStreamer.sending = true;
            pcmStreamer.paused = false;
            pcmStreamer.micMuted = true;
            if (webSocketClient != null) {
                pcmStreamer.start(webSocketClient);
            }
        }
        refreshStatus();
        startPlayAnimation(binding.ivStatusWave);
        AiVoiceCallLog.logUiState("聆听中");
    }

    /**
     * Static so that helpers holding only the activity can call it; AiVoiceTtsPlayer.playNext
     * calls it before each TTS file, closing upload on both the client and the streamer.
     */
    public static void pauseMic(AiVoiceCallActivity activity) {
        if (activity.webSocketClient != null) {
            activity.webSocketClient.uploadEnabled = false;
        }
        if (activity.pcmStreamer != null) {
            activity.pcmStreamer.sending = false;
            activity.pcmStreamer.paused = true;
            activity.pcmStreamer.micMuted = true;
        }
        AiVoiceCallLog.logUiState("AI播报中，暂停麦克风上行");
    }

    public static void resumeMic(AiVoiceCallActivity activity) {
        // The mic stays closed while the user has muted, the call is not ready or listening has
        // not begun; for example, with voiceState MUTED this returns and upload stays off.
        if (activity.voiceState == VoiceState.MUTED || !activity.callReady || !activity.listening) {
            return;
        }
        if (activity.webSocketClient != null) {
            activity.webSocketClient.uploadEnabled = true;
        }
        if (activity.pcmStreamer != null) {
            activity.pcmStreamer.sending = true;
            activity.pcmStreamer.paused = false;
            activity.pcmStreamer.micMuted = true;
        }
        AiVoiceCallLog.logUiState("恢复麦克风上行");
    }

    public final void refreshStatus() {
        // CONNECTING and THINKING share one label and leave the mic icon unchanged; only MUTED and
        // LISTENING set the icon.
        switch (voiceState) {
            case CONNECTING:
            case THINKING:
                binding.tvStatusText.setText(getString(R.string.label_ai_voice_thinking));
                break;
            case MUTED:
                binding.tvStatusText.setText(getString(R.string.label_ai_voice_muted));
                binding.flMic.setImageResource(R.mipmap.ic_hdz_mkf_g);
                break;
            case LISTENING:
            default:
                binding.tvStatusText.setText(getString(R.string.label_ai_voice_listening));
                binding.flMic.setImageResource(R.mipmap.ic_hdz_mkf_k);
                break;
        }
    }

    public static void startPlayAnimation(ImageView imageView) {
        // The cast requires play_ai_voice to be an animation drawable; the null check covers a
        // view that has no drawable.
        imageView.setImageResource(R.drawable.play_ai_voice);
        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        if (drawable != null) {
            drawable.start();
        }
    }

    public static void stopPlayAnimation(ImageView imageView) {
        // The instanceof check lets this run on a view that shows a static image; it always ends
        // on the idle ic_ai_yy_bs_dh image.
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        imageView.setImageResource(R.drawable.ic_ai_yy_bs_dh);
    }

    @Override
    public final void onDestroy() {
        // finishing is set first so that exitCall and permissionsAccess stop acting during
        // teardown.
        finishing = true;
        handler.removeCallbacks(typingRunnable);
        handler.removeMessages(MSG_CALL_TIMER_INTERVAL);
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(originalSpeakerphoneOn);
            audioManager.setMode(originalAudioMode);
        }
        // Clears every remaining message and callback, including any pending MSG_TYPE typing
        // steps.
        handler.removeCallbacksAndMessages(null);
        if (pcmStreamer != null) {
            pcmStreamer.stop();
            pcmStreamer = null;
        }
        if (ttsPlayer != null) {
            // stopPlayback runs before the listener is cleared, because it uses the listener to
            // reset the reply wave.
            ttsPlayer.stopPlayback();
            ttsPlayer.listener = null;
            ttsPlayer = null;
        }
        if (webSocketClient != null) {
            // The callback is cleared and the PCM counters are read before disconnect(true), so
            // the summary covers the whole call.
            webSocketClient.callback = null;
            long frames = webSocketClient.frameCount;
            long bytes = webSocketClient.totalBytes;
            YhLog.logInfo("接口 tag:aiVoiceCall，PCM上行汇总，frames=" + frames + " bytes=" + bytes);
            webSocketClient.disconnect(true);
            webSocketClient = null;
        }
        // Only a visible player was started in init, so only that one is released.
        if (binding != null && binding.playerVideo.getVisibility() == View.VISIBLE) {
            binding.playerVideo.release();
        }
        super.onDestroy();
    }

    @Override
    public final void permissionsAccess(int requestCode) {
        super.permissionsAccess(requestCode);
        // The first grant connects and returns; a later grant while listening restarts capture on
        // the current client.
        if (requestCode == REQ_RECORD && !finishing && !connected) {
            connect();
            return;
        }
        if (requestCode == REQ_RECORD && listening && pcmStreamer != null) {
            pcmStreamer.start(webSocketClient);
        }
    }
}
