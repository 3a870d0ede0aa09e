/*
 * Runs a chat screen for one AI character. It loops the character's video and a background sound,
 * and sends typed or spoken messages to a server through a presenter. On each reply it plays the
 * reply audio, reveals the reply text one character at a time and forwards device commands over
 * BLE. Setup is deferred: onResume posts START_MESSAGE once, and the main-thread handler then
 * builds the recognizer, background player, loading animation and video. The same handler also
 * runs the typing effect (what 1) and the command sender (what 2), and each of these reposts
 * itself. typingText/typedCount and commandList/commandIndex/repeatCommand are therefore state
 * shared between requestSuccess and the handler. onDestroy clears pending messages and nulls the
 * handler, which is why posts made outside handleMessage check it for null.
 */
package com.jalrerio.yuanho.ui.ai;

import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.databinding.ActivityAiChatHwBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.SharePresenter;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.AIBean;
import com.jalrerio.yuanho.ui.bean.ShareResult;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.SoftHideKeyBoardUtil;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.cache.ProxyVideoCacheManager;
import com.jalrerio.yuanho.util.style.Sprite;
import com.jalrerio.yuanho.util.style.ThreeBounce;
import com.cunoraz.gifview.library.GifView;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.cloud.qcloudasrsdk.filerecognize.QCloudFlashRecognizer;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Implements IBaseView so that SharePresenter, built with this activity, can hand results back
 * through requestSuccess and requestFail.
 */
public class AiChatHwActivity extends BaseActivity implements IBaseView {

    /**
     * Handler message id for the deferred setup; ids 1 (typing step) and 2 (command step) are used
     * as bare literals.
     */
    public static final int START_MESSAGE = 0;
    public SharePresenter sharePresenter;
    public AIBean aiBean;
    public boolean recording;
    /**
     * Set on the first onResume so the delayed setup is posted only once per activity instance,
     * even if the screen resumes again.
     */
    public boolean recognizerStarted;
    public QCloudFlashRecognizer recognizer;
    public ActivityAiChatHwBinding binding;
    /**
     * Number of leading characters of typingText currently shown; reset to 0 before every new
     * typing run.
     */
    public int typedCount = 0;
    public MediaPlayer welcomePlayer;  //语音播放对象
    /**
     * Position in commandList of the next command to send; reset to 0 whenever a new list arrives.
     */
    public int commandIndex = 0;
    public ArrayList commandList;
    /**
     * When non-empty this takes precedence over commandList in the handler, and the same command
     * is resent every 200 ms.
     */
    public String repeatCommand;
    /**
     * playAudio stores the url in voiceUrl when type is 1 and in audioUrl for any other type.
     */
    public String voiceUrl, audioUrl;
    /**
     * Last type passed to playAudio.
     */
    public int playType;
    public String typingText;

    /**
     * Bound to the main looper so every view update done in handleMessage runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_MESSAGE:
                    recognizer = new QCloudFlashRecognizer("YOUR_APP_ID", "YOUR_SECRET_ID", "YOUR_SECRET_KEY");
                    // The recognizer's results are routed back to this activity through
                    // AiChatHwSpeechListener.
                    recognizer.setCallback(new AiChatHwSpeechListener(AiChatHwActivity.this));

                    welcomePlayer = new MediaPlayer();
                    try {
                        AssetFileDescriptor afd = FrApplication.instance.getAssets().openFd("ai_bj_yy.ogg");//获取资源管理器
                        // An asset descriptor points into the packaged app, so the start offset
                        // and length are needed to select only this file's bytes.
                        welcomePlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()); //设置路径
                        // The descriptor may be closed as soon as setDataSource returns.
                        afd.close();
                        // Preparation runs asynchronously; AiChatHwPreparedListener receives the
                        // ready player, and looping keeps it repeating once it plays.
                        welcomePlayer.prepareAsync();
                        welcomePlayer.setOnPreparedListener(new AiChatHwPreparedListener(AiChatHwActivity.this));
                        welcomePlayer.setLooping(true);
                    } catch (IOException e) {
                        // 资源加载失败时忽略
                    }

                    ThreeBounce drawable = new ThreeBounce();
                    // Each of the three dots gets the parent drawable as callback so its animation
                    // redraws the spinner; the loop expects onCreateChild to return at least three
                    // sprites.
                    Sprite[] sprites = drawable.sprites = drawable.onCreateChild();
                    for (int i = 0; i < 3; i++) {
                        sprites[i].setCallback(drawable);
                    }
                    // Delays of 0, 160 and 320 ms stagger the dots so they bounce one after
                    // another.
                    drawable.sprites[1].animationDelay = 160;
                    drawable.sprites[2].animationDelay = 320;
                    binding.progressBar.setIndeterminateDrawable(drawable);

                    // Video, welcome audio and welcome text only run when the selectAi extra was
                    // supplied; otherwise setup just dismisses the progress.
                    if (aiBean != null) {
                        StandardVideoController controller = new StandardVideoController(AiChatHwActivity.this);
                        // Orientation, seeking, gestures and double-tap toggling are all switched
                        // off, so the video acts as a looping backdrop.
                        controller.setEnableOrientation(false);
                        controller.setCanChangePosition(false);
                        controller.setEnableInNormal(false);
                        controller.setGestureEnabled(false);
                        controller.setDoubleTapTogglePlayEnabled(false);
                        binding.playerVideo.setVideoController(controller);
                        binding.playerVideo.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                        binding.playerVideo.setLooping(true);
                        binding.playerVideo.setEnableAudioFocus(true);
                        binding.playerVideo.setSpeed(1f);
                        // The player gets the URL returned by the cache proxy for the character's
                        // video rather than the video address itself.
                        String proxyUrl = ProxyVideoCacheManager.getProxy().getProxyUrl(aiBean.getVideo());
                        binding.playerVideo.setUrl(proxyUrl);
                        binding.playerVideo.start();
                        // The welcome text is typed only alongside welcome audio; a character with
                        // no audio gets neither.
                        if (!TextUtils.isEmpty(aiBean.getAudio())) {
                            playAudio(1, aiBean.getAudio());

                            typingText = aiBean.getWelcome_message();
                            if (typingText != null && !typingText.isEmpty()) {
                                typedCount = 0;
                                if (handler != null) {
                                    // The first character appears after 200 ms; later steps follow
                                    // every 60 ms.
                                    handler.sendEmptyMessageDelayed(1, 200);
                                }
                            }
                        }
                    }
                    // Dismissed whether or not aiBean was present, ending the progress shown in
                    // init.
                    dismissProgress();
                    break;
                case 1: //流式 音频文字
                    // Each step shows one more character and reposts itself until the whole text
                    // is visible. For "Hello", "H" shows at 200 ms and the full word at 440 ms;
                    // one more message at 500 ms finds typedCount equal to 5 and stops the chain.
                    if (typedCount < typingText.length()) {
                        typedCount++;
                        binding.tvAiTextMsg.setText(typingText.substring(0, typedCount));
                        handler.sendEmptyMessageDelayed(1, 60);
                    }
                    break;
                case 2: // 发送 ble 指令
                    // Repeat mode resends repeatCommand every 200 ms with no end of its own. It
                    // stops only when the pending message is removed or repeatCommand is cleared.
                    if (!TextUtils.isEmpty(repeatCommand)) {  // 重复动作
                        BleUtils.sendCommand(null, 5, repeatCommand);
                        handler.sendEmptyMessageDelayed(2, 200);
                    } else {
                        // List mode sends one entry every 500 ms. For three commands the sends
                        // fall at about 20, 520 and 1020 ms after scheduling, and the message at
                        // 1520 ms finds the index past the end and stops.
                        if (commandList != null && commandIndex < commandList.size()) {
                            BleUtils.sendCommand(null, 5, (String) commandList.get(commandIndex));
                            commandIndex++;
                            handler.sendEmptyMessageDelayed(2, 500);
                        }
                    }
                    break;
            }
        }
    };

    public void playAudio(int type, String url) {
        // Any current playback and both indicators are reset before the new url starts, so only
        // one clip plays at a time.
        stopAudio();
        playType = type;
        if (type != 1) {
            audioUrl = url;
        } else {
            voiceUrl = url;
        }
        // Type 1 drives the frame animation and swaps the play icon; any other type only plays the
        // gif indicator.
        if (type == 1) {
            binding.ivVoiceBfDh.setImageResource(R.drawable.play_ai_voice);
            // The cast relies on play_ai_voice being an animation drawable, and start is needed
            // because such drawables do not run on their own.
            AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivVoiceBfDh.getDrawable();
            animationDrawable.start();
            binding.ivVoiceBf.setImageResource((R.mipmap.ic_ai_yy_bf));
        } else {
            binding.gifVoice.play();
        }
        // The shared AudioPlayer plays the url, and AiChatDispatchListener receives the same type
        // so it can report back for the right indicator.
        AudioPlayer.instance.play(url, new AiChatDispatchListener(type, 0, this));

    }

    /**
     * Changes only the indicators for the given type; it does not touch the AudioPlayer.
     */
    public void pauseAudio(int type) {
        if (type == 1) {
            binding.ivVoiceBfDh.setImageResource(R.drawable.ic_ai_yy_bs_dh);
            binding.ivVoiceBf.setImageResource((R.mipmap.ic_ai_yy_zt));
        } else {
            binding.gifVoice.pause();
        }
    }

    /**
     * Resets both kinds of indicator regardless of which type was playing, then stops the shared
     * player only if it is currently playing.
     */
    public void stopAudio() {
        binding.gifVoice.pause();
        binding.ivVoiceBfDh.setImageResource(R.drawable.ic_ai_yy_bs_dh);
        binding.ivVoiceBf.setImageResource((R.mipmap.ic_ai_yy_zt));
        AudioPlayer player = AudioPlayer.instance;
        if (player.isPlaying()) {
            player.stop();
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        SoftHideKeyBoardUtil.assist(this);

        // May be null when the extra is missing; the setup and sendMessage paths check for that.
        aiBean = (AIBean) getIntent().getSerializableExtra("selectAi");

        sharePresenter = new SharePresenter((IBaseView) this);
        // The progress stays up until START_MESSAGE handling or a request callback dismisses it.
        showProgress("");

        // Each listener receives this activity, and several also receive an integer that is passed
        // through to the listener.
        binding.ivBack.setOnClickListener(new AiChatHwClickListener(this, 3));
        binding.chatVoiceInput.setOnTouchListener(new VoiceRecordTouchListener(this, 1));
        binding.chatMessageInput.addTextChangedListener(new AiChatHwInputWatcher(this));
        binding.chatMessageInput.setOnKeyListener(new AiChatHwKeyListener());
        binding.chatMessageInput.setOnEditorActionListener(new AiChatEditorActionListener(this, 1));
        binding.sendBtn.setOnClickListener(new AiChatHwClickListener(this, 4));
        binding.ivVoiceBf.setOnClickListener(new AiChatHwClickListener(this, 0));
        binding.rlRightMsg.setOnClickListener(new AiChatHwClickListener(this, 1));
        binding.ivVoiceInput.setOnClickListener(new AiChatHwClickListener(this, 2));
    }

    @Override
    public void initView() {

        // Inflated with no parent and not attached, so the result can become the content view
        // directly.
        View root = getLayoutInflater().inflate(R.layout.activity_ai_chat_hw, null, false);
        // 依次查找所有必需的子视图，缺失时报告第一个缺失的 id
        int id = R.id.chatMessageInput;
        EditText chatMessageInput = (EditText) ViewBindings.findChildViewById(root, id);
        if (chatMessageInput != null) {
            id = R.id.chatVoiceInput;
            Button chatVoiceInput = (Button) ViewBindings.findChildViewById(root, id);
            if (chatVoiceInput != null) {
                id = R.id.gifVoice;
                GifView gifVoice = (GifView) ViewBindings.findChildViewById(root, id);
                if (gifVoice != null) {
                    id = R.id.ivBack;
                    ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
                    if (ivBack != null) {
                        id = R.id.ivVoiceBf;
                        ImageView ivVoiceBf = (ImageView) ViewBindings.findChildViewById(root, id);
                        if (ivVoiceBf != null) {
                            id = R.id.ivVoiceBfDh;
                            ImageView ivVoiceBfDh = (ImageView) ViewBindings.findChildViewById(root, id);
                            if (ivVoiceBfDh != null) {
                                id = R.id.ivVoiceInput;
                                ImageView ivVoiceInput = (ImageView) ViewBindings.findChildViewById(root, id);
                                if (ivVoiceInput != null) {
                                    id = R.id.ivVoiceLzDh;
                                    ImageView ivVoiceLzDh = (ImageView) ViewBindings.findChildViewById(root, id);
                                    if (ivVoiceLzDh != null) {
                                        id = R.id.llVoiceBf;
                                        LinearLayout llVoiceBf = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                        if (llVoiceBf != null) {
                                            id = R.id.main_navigation_bar_padding;
                                            View mainNavigationBarPadding = ViewBindings.findChildViewById(root, id);
                                            if (mainNavigationBarPadding != null) {
                                                id = R.id.playerVideo;
                                                VideoView playerVideo = (VideoView) ViewBindings.findChildViewById(root, id);
                                                if (playerVideo != null) {
                                                    id = R.id.progressBar;
                                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
                                                    if (progressBar != null) {
                                                        id = R.id.rlBottom;
                                                        // rlBottom, rlLeftMsg and rlTitle must exist, but
                                                        // only their presence is checked; they are not
                                                        // passed to the binding.
                                                        if ((RelativeLayout) ViewBindings.findChildViewById(root, id) != null) {
                                                            id = R.id.rlLeftMsg;
                                                            if ((RelativeLayout) ViewBindings.findChildViewById(root, id) != null) {
                                                                id = R.id.rlRightMsg;
                                                                RelativeLayout rlRightMsg = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                                                                if (rlRightMsg != null) {
                                                                    id = R.id.rlTitle;
                                                                    if ((RelativeLayout) ViewBindings.findChildViewById(root, id) != null) {
                                                                        id = R.id.sendBtn;
                                                                        ImageView sendBtn = (ImageView) ViewBindings.findChildViewById(root, id);
                                                                        if (sendBtn != null) {
                                                                            id = R.id.tvAiTextMsg;
                                                                            TextView tvAiTextMsg = (TextView) ViewBindings.findChildViewById(root, id);
                                                                            if (tvAiTextMsg != null) {
                                                                                id = R.id.tvReleaseSend;
                                                                                TextView tvReleaseSend = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                if (tvReleaseSend != null) {
                                                                                    id = R.id.tvTextMsg;
                                                                                    TextView tvTextMsg = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                    if (tvTextMsg != null) {
                                                                                        // The cast requires the layout's root element to be
                                                                                        // a RelativeLayout.
                                                                                        RelativeLayout rootLayout = (RelativeLayout) root;
                                                                                        binding = new ActivityAiChatHwBinding(rootLayout,
                                                                                                chatMessageInput, chatVoiceInput, gifVoice, ivBack,
                                                                                                ivVoiceBf, ivVoiceBfDh, ivVoiceInput, ivVoiceLzDh,
                                                                                                llVoiceBf, mainNavigationBarPadding, playerVideo,
                                                                                                progressBar, rlRightMsg, sendBtn, tvAiTextMsg,
                                                                                                tvReleaseSend, tvTextMsg);
                                                                                        // Installs the inflated tree, so the views held by
                                                                                        // binding are the ones on screen.
                                                                                        setContentView(rootLayout);

                                                                                        // The navigation bar height is read from window
                                                                                        // insets and passed to NavBarHeightConsumer.
                                                                                        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content),
                                                                                                new NavBarHeightConsumer(this, 1));
                                                                                        // Returning here skips the missing-view error below;
                                                                                        // that error is reached only when some lookup
                                                                                        // returned null.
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
                        }
                    }
                }
            }
        }
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The video player is released first, then any audio stops and its indicators reset.
        binding.playerVideo.release();
        stopAudio();
        AudioPlayer player = AudioPlayer.instance;
        // The shared AudioPlayer's MediaPlayer is released and set to null, so it is not reused
        // once this screen is gone.
        if (player.mediaPlayer != null) {
            player.mediaPlayer.stop();
            player.mediaPlayer.release();
            player.mediaPlayer = null;
        }
        if (welcomePlayer != null) {
            welcomePlayer.release();
            welcomePlayer = null;
        }

        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(2);
            // Removing callbacks and messages with a null token clears everything still pending,
            // including self-reposting typing and command steps.
            handler.removeCallbacksAndMessages(null);
            // Nulling the handler makes the null-checked posts in later callbacks do nothing.
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics event is recorded on every resume, not only the first.
        UmengAnalytics.trackEvent(this, "ai_chat_enter", null);
        if (!recognizerStarted) {
            recognizerStarted = true;
            if (handler != null) {
                // Setup runs one second after the first resume.
                handler.sendEmptyMessageDelayed(START_MESSAGE, 1000);
            }
        }
    }

    @Override
    public void requestSuccess(Object response) {
        dismissProgress();
        if (response instanceof ShareResult) {
            ShareResult shareBean = (ShareResult) response;
            // Only results tagged sendAiChatHw that carry reply audio change the screen; other
            // results just dismiss the progress.
            if (shareBean.getFunctionName().equals("sendAiChatHw")) {
                if (shareBean.getAiChatBean() != null && !TextUtils.isEmpty(shareBean.getAiChatBean().getAudio())) {
                    // Swaps the loading indicator for the reply views and clears the previous
                    // reply text before typing starts.
                    binding.progressBar.setVisibility(View.GONE);
                    binding.llVoiceBf.setVisibility(View.VISIBLE);
                    binding.tvAiTextMsg.setVisibility(View.VISIBLE);
                    binding.tvAiTextMsg.setText("");
                    playAudio(1, shareBean.getAiChatBean().getAudio());

                    if (handler != null) {
                        // Drops a pending typing step from the previous reply, so its chain ends
                        // before typedCount is reset for the new text.
                        handler.removeMessages(1);
                    }
                    typingText = shareBean.getAiChatBean().getReply();
                    if (typingText != null && !typingText.isEmpty()) {
                        typedCount = 0;
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(1, 200);
                        }
                    }
                    if (shareBean.getAiChatBean().getCommands() != null && !shareBean.getAiChatBean().getCommands().isEmpty()) {
                        // Clearing repeatCommand makes the handler use the new list instead of
                        // repeating an earlier command.
                        repeatCommand = "";
                        commandIndex = 0;
                        commandList = shareBean.getAiChatBean().getCommands();
                        if (handler != null) {
                            // Removing pending command steps first keeps two send chains from
                            // running at once.
                            handler.removeMessages(2);
                            handler.sendEmptyMessageDelayed(2, 20);
                        }
                    } else if (!TextUtils.isEmpty(shareBean.getAiChatBean().getCommand())) {
                        if (handler != null) {
                            handler.removeMessages(2);
                        }
                        if (Utils.isAllDigits(shareBean.getAiChatBean().getCommand())) {
                            int value = Integer.parseInt(shareBean.getAiChatBean().getCommand());
                            // An all-digit command from 11 to 20 is repeated. For example "15" is
                            // resent every 200 ms, while "7", "21" or a non-numeric command such
                            // as "A1" is sent once.
                            if (value > 10 && value <= 20) {
                                repeatCommand = shareBean.getAiChatBean().getCommand();
                                // Clearing the list makes the handler take only the repeat path.
                                commandList = null;
                                if (handler != null) {
                                    handler.sendEmptyMessageDelayed(2, 20);
                                }
                            } else {
                                BleUtils.sendCommand(null, 5, shareBean.getAiChatBean().getCommand());
                            }
                        } else {
                            BleUtils.sendCommand(null, 5, shareBean.getAiChatBean().getCommand());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void requestFail(int errorCode, String msg) {
        // Hides the progress and shows the server's message as a toast; the reply views are left
        // as they are.
        dismissProgress();
        ToastUtils.show2(msg, 1);
    }

    public void sendMessage(String message) {
        // Empty or null input is ignored without touching the screen.
        if (TextUtils.isEmpty(message)) return;
        voiceUrl = "";
        // Shows the user's message area, hides the previous reply and shows the progress until a
        // callback arrives.
        binding.rlRightMsg.setVisibility(View.VISIBLE);
        binding.llVoiceBf.setVisibility(View.GONE);
        binding.tvAiTextMsg.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", message);
            if (aiBean != null) {
                // role_id is sent only when a character was supplied, and product_code falls back
                // to an empty string when not stored.
                jsonObject.put("role_id", aiBean.getId());
            }
            jsonObject.put("product_code", PreferencesUtils.getString("productCode", ""));
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            // Returns before the request is made, so the input box is not cleared on this path.
            return;
        }
        // The result comes back through requestSuccess or requestFail.
        sharePresenter.loadShareComments(jsonObject);
        binding.chatMessageInput.setText("");
        // The input is cleared and any playing audio stops only after the request has been issued.
        stopAudio();
    }
}
