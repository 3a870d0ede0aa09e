/*
 * Runs the chat screen for one AI role. It shows the role's name and avatar over a looping video
 * or image backdrop, and displays either the full message list or a two-bubble preview of the
 * latest messages. Text or uploaded voice goes to the server through SharePresenter, and results
 * come back through requestSuccess and requestFail, dispatched by function name. Shared flags
 * (waitingReply, requestPending, voiceSend, suggestPending, exchangeDialogPending) decide which
 * outstanding request a result or failure belongs to. A not-exported broadcast receiver feeds
 * incoming IM messages into the message controller, queues device commands and starts gift
 * animations. The binding that init and every other method use is created in initView.
 */
package com.jalrerio.yuanho.ui.ai;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.databinding.ActivityAiChatDetailBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.SharePresenter;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.tx.ImageUtil;
import com.jalrerio.yuanho.tx.MessageInfoUtil;
import com.jalrerio.yuanho.tx.ViewClickDispatcher;
import com.jalrerio.yuanho.tx.chat.C2CChatManagerKit;
import com.jalrerio.yuanho.tx.chat.ChatActionClickListener2;
import com.jalrerio.yuanho.tx.chat.base.ChatManagerKit;
import com.jalrerio.yuanho.tx.chat.base.ChatProvider;
import com.jalrerio.yuanho.tx.chat.layout.input.TIMMentionEditText;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageLayout;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageListAdapter;
import com.jalrerio.yuanho.tx.image.GlideEngine;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.adapter.AiRoleFeedAdapter;
import com.jalrerio.yuanho.ui.bean.AIBean;
import com.jalrerio.yuanho.ui.bean.AiChatBean;
import com.jalrerio.yuanho.ui.bean.AiConfigBean;
import com.jalrerio.yuanho.ui.bean.AiPackageBean;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.bean.ShareResult;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.AiPackageClickListener;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.DismissDialogListener;
import com.jalrerio.yuanho.util.FullImage;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.SoftHideKeyBoardUtil;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;
import com.jalrerio.yuanho.util.cache.ProxyVideoCacheManager;
import com.bumptech.glide.Glide;
import com.danikula.videocache.HttpProxyCacheServer;
import com.gyf.immersionbar.ImmersionBar;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.cloud.qcloudasrsdk.filerecognize.QCloudFlashRecognizer;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public class AiChatActivity extends BaseActivity implements IBaseView {

    /**
     * Assigned in initView only after every required child view has been found; several callbacks
     * that can arrive late check it for null before touching views.
     */
    public ActivityAiChatDetailBinding binding;
    /**
     * Starts as the launching intent's "articlesBean" extra, and is replaced by the server copy
     * (also persisted) when getAiRoleDetail succeeds.
     */
    public AIBean aiRole;
    /**
     * True shows the full message list and the delete button. False shows the preview bubbles,
     * which refreshPreview only fills while this is false.
     */
    public boolean chatMode = false;
    public String chatUserId;
    public String chatName;
    public Dialog tipDialog;
    /**
     * Exchange packages from the getAiPackages result. The dialog needs at least two and only ever
     * shows the first two.
     */
    public ArrayList<AiPackageBean> packages = new ArrayList<>();
    public ArrayList<GiftBean> giftBeans;
    public Dialog exchangeDialog;
    /**
     * Set when the exchange dialog is asked for. showExchangeDialog clears it as soon as it builds
     * the dialog, so whichever of the config or package responses completes the data opens it, and
     * the other does not open a second one.
     */
    public boolean exchangeDialogPending;
    public SharePresenter sharePresenter;
    public UserPresenter userPresenter;
    public View contentView;
    /**
     * Tracked by KeyboardVisibilityListener together with lastKeyboardHeight.
     */
    public boolean keyboardVisible;
    /**
     * True only while the backdrop is a video. onPause and onResume pause and restart playback
     * only when it is set, and stopVideo clears it.
     */
    public boolean videoActive;
    public LocalReceiver localReceiver;
    public float scale;
    /**
     * Media URL currently bound to the backdrop. bindRoleInfo skips rebinding when the new URL
     * equals it, and stopVideo nulls it so the next bind always reloads.
     */
    public String currentAvatarKey;
    /**
     * True while the local thinking placeholder is in the list. sendMessageRequest checks it so a
     * turn that already showed the placeholder does not add a second one.
     */
    public boolean waitingReply;
    public boolean hasPendingWork = false;
    public boolean pendingSend = false;
    /**
     * Gift whose SVGA animation plays when the sendGifts request succeeds.
     */
    public GiftBean pendingGift;

    //录音
    public String pendingAudioPath;
    /**
     * True for a voice turn. After a reply that has text but no audio it stays set while the
     * follow-up audio request runs, and send failures then reset the whole voice state instead of
     * only the placeholder.
     */
    public boolean voiceSend = false;
    /**
     * Set just before a chat send request goes out and cleared on its success, failure or a voice
     * reset. requestFail uses it to tell a send failure apart from a suggestion failure.
     */
    public boolean requestPending = false;
    /**
     * Recording length, divided by 1000 and rounded down (minimum 1) when sent as audio_duration.
     */
    public int audioDuration = 0;
    /**
     * Lets a qnFileUploads success trigger sendMessageRequest only once per voice turn. Within the
     * code here only resetVoiceState clears it.
     */
    public boolean uploadInProgress = false;
    public QCloudFlashRecognizer speechRecognizer;

    //指令
    public ArrayList<String> commands;
    /**
     * Index of the next entry in commands to dispatch; reset to 0 whenever a new command list
     * arrives.
     */
    public int commandIndex = 0;
    /**
     * Dispatches commands one at a time on the main looper by re-posting MSG_PLAY_COMMAND 300 ms
     * after each step. With the speaker off, each step shows a not-supported toast instead of
     * sending. Example: three commands go out at 0, 300 and 600 ms, after which commandIndex is 3
     * and no further message is posted.
     */
    public final Handler commandHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Drops a message that arrives after the list was cleared or fully sent.
            if (msg.what != MSG_PLAY_COMMAND || commands == null || commandIndex >= commands.size()) return;
            String code = commands.get(commandIndex);
            if (speakerOn) {
                BleUtils.sendCommand(null, 5, code);
            } else {
                ToastUtils.show2(getString(R.string.label_device_not_support), Toast.LENGTH_LONG);
            }
            commandIndex++;
            if (commandIndex < commands.size()) {
                commandHandler.sendEmptyMessageDelayed(MSG_PLAY_COMMAND, 300);
            }
        }
    };
    /**
     * Toggled by toggleSpeaker. Commands reach the device through BleUtils only while it is true.
     */
    public boolean speakerOn = false;
    private static final int MSG_PLAY_COMMAND = 2;
    private static final String ACTION_VIDEO_MSG = "kVideoMsg";
    private static final String ACTION_COMMAND_MSG = "aiChatCommandMsg";
    private static final String ACTION_GIFT_DH = "gift_dh";

    /**
     * Owns the message list, adapter, chat info and IM kit for this conversation. onDestroy nulls
     * it, so later callbacks check for null.
     */
    public AiMessageLayoutController messageController;
    /**
     * Sent as want_image with every chat request.
     */
    public boolean rechargeEnabled = false;
    /**
     * Content of the turn being sent. It is cleared on a reply or a voice reset, and the
     * qnFileUploads handler only sends once it is non-empty.
     */
    public String pendingText;
    /**
     * Uploaded audio URL of the current turn. When it is empty, sendMessageRequest sends a text
     * message (msg_type 1); otherwise it sends a voice message (msg_type 2).
     */
    public String pendingAudioUrl;
    public ArrayList<String> suggestReplies;
    /**
     * True while a role-detail request started by requestRoleDetail is outstanding. It blocks
     * duplicates and lets requestFail attribute a failure to it.
     */
    public boolean suggestPending;
    /**
     * Whether a failure of that request is toasted; it is reset after the success or failure is
     * handled.
     */
    public boolean showToastOnFail;
    /**
     * One queued gift animation URL. A URL arriving during playback overwrites any earlier queued
     * one, so only the last waits.
     */
    public String pendingGiftUrl;
    /**
     * Result of AiRoleListHelper.isChineseCountry for the stored user and country. It controls the
     * points header and whether config is reloaded after replies.
     */
    public boolean hasMembership;
    public int unusedCount = 0;
    /**
     * Whether llChatInputPanel is shown; hideChatInputPanel uses it to skip hiding when the panel
     * is already gone.
     */
    public boolean inputPanelVisible = false;
    /**
     * Source of the points balance. It is null until getAiConfig returns, and while it is null
     * sendMessageRequest skips its points checks.
     */
    public AiConfigBean aiConfig;
    public ImageView headerImage;
    /** Hold-to-talk shows instead of the text trigger (toggled by ivInputRight). */
    public boolean voiceMode;
    /** Set while a hold-to-talk touch has slid up far enough to cancel; touchDownY is where it began. */
    public boolean cancelRecord;
    public float touchDownY;
    /** Keyboard height seen on the last layout pass. */
    public int lastKeyboardHeight;
    /** Icon of the voice bubble that is playing, and whether that bubble is the user's own. */
    public ImageView playingVoiceIcon;
    public boolean playingIsSelf;
    /**
     * Most recently initialised instance. onDestroy clears it only if it still points here, so a
     * newer screen keeps its reference when an older one is destroyed.
     */
    public static AiChatActivity currentActivity;

    @Override
    public final void init(Bundle savedInstanceState) {
        currentActivity = this;
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        // The role extra is required; without it the screen closes before any view is wired.
        aiRole = (AIBean) getIntent().getSerializableExtra("articlesBean");
        if (aiRole == null) {
            finish();
            return;
        }
        SoftHideKeyBoardUtil.assist(this);
        UserBean user = (UserBean) PreferencesUtils.getObject(UserBean.class);
        String country = PreferencesUtils.getString("country", "");
        // Membership is computed here from cached values and recomputed when getUserInfo succeeds.
        hasMembership = AiRoleListHelper.isChineseCountry(user, country);
        speechRecognizer = new QCloudFlashRecognizer(
                "YOUR_APP_ID",
                "YOUR_SECRET_ID",
                "YOUR_SECRET_KEY");
        // Recognizer results are delivered to an AiChatCallbackHandler built with selector 4.
        speechRecognizer.setCallback(new AiChatCallbackHandler(this, 4));
        chatUserId = String.valueOf(aiRole.getUser_id());
        chatName = aiRole.getName();
        sharePresenter = new SharePresenter(this);
        userPresenter = new UserPresenter(this);
        // Starts the share-option and ranking requests for this role. Their results are handled
        // later in requestSuccess.
        sharePresenter.loadShareOptions();
        JSONObject params = new JSONObject();
        try {
            params.put("id", aiRole.getId());
        } catch (JSONException ignored) {
        }
        sharePresenter.loadShareRanking(params);

        // Fills title, avatar and backdrop before the message controller exists, since
        // bindRoleInfo does not depend on it.
        bindRoleInfo();

        messageController = new AiMessageLayoutController(this);
        // The holder is set before init so controller-driven code, such as the receiver's
        // holder.activity.refreshPreview call, can reach this screen.
        messageController.holder = new AiChatCallbackHandler(this, 0);
        messageController.init(binding.chatMessageLayout, chatUserId, chatName);
        // Runs after the controller is initialised, so the refreshPreview inside setChatMode can
        // read the loaded messages instead of returning early on a null controller.
        setChatMode(false);
        binding.tvInputTrigger.setOnClickListener(new AiChatClickListener(this, 20));
        binding.tvChatSend.setOnClickListener(new AiChatClickListener(this, 21));
        binding.chatMessageInput.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(android.text.Editable s) {}
        });
        binding.chatMessageInput.setOnEditorActionListener(new AiChatEditorActionListener(this, 0));
        binding.chatMessageInput.setOnKeyListener(new AiChatKeyListener(this));
        binding.chatVoiceInput.setOnTouchListener(new VoiceRecordTouchListener(this, 0));
        binding.ivInputRight.setOnClickListener(new AiChatClickListener(this, 1));

        // 监听键盘弹出
        contentView = this.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardVisibilityListener(this));
        binding.tvExchangePoints.setOnClickListener(new AiChatClickListener(this, 2));

        refreshHeader();
        binding.ivBack.setOnClickListener(new AiChatClickListener(this, 3));
        binding.ivGz.setOnClickListener(new AiChatClickListener(this, 4));
        binding.ivDevice.setOnClickListener(new AiChatClickListener(this, 5));
        binding.ivPhoto.setOnClickListener(new AiChatClickListener(this, 6));
        binding.ivDeleteMsg.setOnClickListener(new AiChatClickListener(this, 7));
        binding.ivHistory.setOnClickListener(new AiChatClickListener(this, 8));
        binding.ivMagic.setOnClickListener(new AiChatClickListener(this, 9));
        binding.ivVoiceCall.setOnClickListener(new AiChatClickListener(this, 10));
        binding.ivGift.setOnClickListener(new AiChatClickListener(this, 11));
        // When recharge is not enabled for the store, the photo, gift and voice-call entries are
        // hidden.
        if (!Utils.isRechargeEnabledFromStore()) {
            binding.ivPhoto.setVisibility(View.GONE);
            binding.ivGift.setVisibility(View.GONE);
            binding.ivVoiceCall.setVisibility(View.GONE);
            rechargeEnabled = false;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_VIDEO_MSG);
        filter.addAction(ACTION_COMMAND_MSG);
        filter.addAction(ACTION_GIFT_DH);
        localReceiver = new LocalReceiver();
        // Registered not-exported, so only broadcasts from this app reach LocalReceiver. onDestroy
        // unregisters it.
        registerReceiver(localReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        // Loads role details without toasting a failure on first open.
        requestRoleDetail(false);
    }

    /**
     * Sets name and avatar, then binds the backdrop from pickMediaUrl. A video URL plays looped
     * through the cache proxy, with the still image kept underneath until the player is prepared.
     * Any other non-empty URL loads as an image. An empty URL releases playback and leaves the
     * plain background.
     */
    public final void bindRoleInfo() {
        binding.tvTitleName.setText(aiRole.getName());
        ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.rivHead, aiRole.getAvatar());

        String mediaUrl = AiRoleFeedAdapter.pickMediaUrl(aiRole);
        // The same non-empty URL is already bound, so current playback continues instead of
        // restarting, for example when getAiRoleDetail returns the role unchanged.
        if (TextUtils.equals(mediaUrl, currentAvatarKey) && !TextUtils.isEmpty(mediaUrl)) return;
        // stopVideo also clears currentAvatarKey, so it has to run before the new key is stored.
        stopVideo();
        currentAvatarKey = mediaUrl;
        if (TextUtils.isEmpty(mediaUrl)) {
            binding.playerVideoBg.setVisibility(View.GONE);
            binding.aiDetailBg.setVisibility(View.VISIBLE);
            return;
        }
        String mediaOriginal = aiRole.getAvatar();
        // The avatar is used as the image fallback only when it is non-empty, differs from the
        // media URL and is not itself a video; otherwise no fallback is passed.
        String fallbackImage = TextUtils.isEmpty(mediaOriginal) || TextUtils.equals(mediaOriginal, mediaUrl)
                || AiRoleFeedAdapter.isVideoUrl(mediaOriginal) ? null : mediaOriginal;
        if (AiRoleFeedAdapter.isVideoUrl(mediaUrl)) {
            videoActive = true;
            // Both views are shown at first; the listener below hides the image once the player
            // reports prepared or playing, so the still image covers the gap while the video
            // loads.
            binding.aiDetailBg.setVisibility(View.VISIBLE);
            binding.playerVideoBg.setVisibility(View.VISIBLE);
            String thumb = AiRoleFeedAdapter.pickDisplayUrl(aiRole, mediaUrl);
            ImageLoaderUtil.getInstance().loadWithThumbnail(this, thumb, fallbackImage, binding.aiDetailBg);
            binding.playerVideoBg.setLooping(true);
            binding.playerVideoBg.setMute(false);
            binding.playerVideoBg.setScreenScaleType(5);
            binding.playerVideoBg.setEnableAudioFocus(true);
            HttpProxyCacheServer proxy = ProxyVideoCacheManager.getProxy();
            // The video is played through the local caching proxy from the videocache library, so
            // the player reads a proxied URL rather than the remote one directly.
            String cached = proxy.getProxyUrl(mediaUrl);
            binding.playerVideoBg.setUrl(cached);
            binding.playerVideoBg.setOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {
                @Override
                public void onPlayStateChanged(int state) {
                    if (state == VideoView.STATE_PREPARED || state == VideoView.STATE_PLAYING) {
                        // binding is checked before use because the state callback can fire while
                        // the screen is being torn down.
                        if (binding != null) binding.playerVideoBg.setVolume(0.8f, 0.8f);
                        binding.aiDetailBg.setVisibility(View.GONE);
                    }
                }
            });
            binding.playerVideoBg.start();
            return;
        }
        videoActive = false;
        binding.playerVideoBg.setVisibility(View.GONE);
        binding.aiDetailBg.setVisibility(View.VISIBLE);
        ImageLoaderUtil.getInstance().loadWithThumbnail(this, mediaUrl, fallbackImage, binding.aiDetailBg);
    }

    /**
     * Switches between the full list and the preview. The suggestion panel is hidden on every
     * switch, whichever way it goes.
     */
    public final void setChatMode(boolean enabled) {
        chatMode = enabled;
        binding.chatMessageLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        binding.ivDeleteMsg.setVisibility(enabled ? View.VISIBLE : View.GONE);
        binding.llLastMessages.setVisibility(enabled ? View.GONE : View.VISIBLE);
        binding.llSuggestPanel.setVisibility(View.GONE);
        if (enabled) {
            binding.ivHistory.setImageResource(R.mipmap.ic_bs_zuo);
            if (messageController != null && messageController.messageLayout != null) {
                // Entering chat mode jumps the list to the newest message.
                messageController.messageLayout.scrollToEnd();
            }
        } else {
            binding.ivHistory.setImageResource(R.mipmap.ic_msg_history);
            // Leaving chat mode rebuilds the preview bubbles from the current list.
            refreshPreview();
        }
    }

    /**
     * Compares the touch's raw screen coordinates with the view's on-screen bounds, edges
     * included. A view that is not VISIBLE never counts as touched. Example: a view at screen
     * (0,100) sized 200x50 contains a touch at (200,150) but not one at (201,150).
     */
    public static boolean isTouchInside(View view, MotionEvent event) {
        if (view.getVisibility() != View.VISIBLE) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int l = location[0];
        int t = location[1];
        int r = l + view.getWidth();
        int b = t + view.getHeight();
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= l && x <= r && y >= t && y <= b;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Only on ACTION_DOWN, when an EditText has focus and the touch lands outside both the
        // input panel and that field, the panel and keyboard are hidden. The event is still passed
        // on to the views afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            // 点击输入面板和输入框以外的区域时收起输入面板
            if (focus != null && !isTouchInside(binding.llChatInputPanel, event)
                    && focus instanceof EditText && !isTouchInside(focus, event)) {
                hideChatInputPanel(true);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * If the panel is already hidden, only the keyboard is (optionally) dismissed. Otherwise the
     * panel is hidden and its field loses focus before the keyboard goes, so the focused view can
     * no longer reopen it.
     */
    public final void hideChatInputPanel(boolean hideKeyboard) {
        if (!inputPanelVisible) {
            if (hideKeyboard) {
                dismissKeyboard();
            }
            return;
        }
        inputPanelVisible = false;
        binding.llChatInputPanel.setVisibility(View.GONE);
        binding.chatMessageInput.clearFocus();
        if (hideKeyboard) {
            dismissKeyboard();
        }
    }

    /**
     * Uses the focused view's window token, or the message input's when nothing has focus, because
     * hideSoftInputFromWindow needs a token from the window that shows the keyboard.
     */
    public final void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) return;
        View focus = getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        } else {
            imm.hideSoftInputFromWindow(binding.chatMessageInput.getWindowToken(), 0);
        }
    }

    /**
     * Fills up to two preview bubbles from the newest non-tips adapter items. With no such item it
     * shows the role's welcome message, or hides the preview area when there is none. It does
     * nothing in chat mode or after onDestroy has dropped the controller.
     */
    public final void refreshPreview() {
        if (chatMode) return;
        if (messageController == null) return;

        ArrayList<MessageInfoBean> list = new ArrayList<>();
        MessageListAdapter adapter = messageController.adapter;
        if (adapter != null) {
            // Walks from the newest item backwards and inserts at the front, so the list stays in
            // chronological order. Example: items A, B, tip, C give [B, C], so B fills slot 1 and
            // the newest, C, fills slot 2.
            for (int i = adapter.getItemCount() - 1; i >= 0 && list.size() < 2; i--) {
                MessageInfoBean item = messageController.adapter.getMessageItem(i);
                // 256 类型的消息不进入预览
                if (item != null && item.getMsgType() != MessageInfoBean.MSG_TYPE_TIPS) {
                    list.add(0, item);
                }
            }
        }
        if (list.isEmpty()) {
            if (!TextUtils.isEmpty(aiRole.getWelcome_message())) {
                binding.llLastMessages.setVisibility(View.VISIBLE);
                bindLastMessage(1, null, aiRole.getWelcome_message(), false);
                binding.llPreviewMsg2.setVisibility(View.GONE);
            } else {
                binding.llLastMessages.setVisibility(View.GONE);
            }
            return;
        }
        binding.llLastMessages.setVisibility(View.VISIBLE);
        // A single message always goes to slot 1, and slot 2 is hidden.
        if (list.size() == 1) {
            MessageInfoBean m = list.get(0);
            bindLastMessage(1, m, null, m.isSelf());
            binding.llPreviewMsg2.setVisibility(View.GONE);
            return;
        }
        MessageInfoBean m1 = list.get(0);
        bindLastMessage(1, m1, null, m1.isSelf());
        MessageInfoBean m2 = list.get(1);
        bindLastMessage(2, m2, null, m2.isSelf());
    }

    /**
     * 渲染预览气泡：
     * @param slotIndex 1=最近一条，2=倒数第二条
     * @param bean 消息体；null 表示欢迎语
     * @param fallbackText 当 bean 为 null 时用作文本预览
     * @param bubbleMe 是否使用右侧气泡背景
     */
    public final void bindLastMessage(int slotIndex, MessageInfoBean bean, String fallbackText, boolean bubbleMe) {
        LinearLayout bubble;
        TextView text;
        ImageView image;
        LinearLayout audioRow;
        ImageView audioIcon;
        TextView durationText;

        if (slotIndex == 1) {
            bubble = binding.llPreviewMsg1;
            text = binding.tvPreviewMsg1;
            image = binding.ivPreviewImage1;
            audioRow = binding.llPreviewAudio1;
            audioIcon = binding.ivPreviewAudio1;
            durationText = binding.tvPreviewAudioDuration1;
        } else {
            bubble = binding.llPreviewMsg2;
            text = binding.tvPreviewMsg2;
            image = binding.ivPreviewImage2;
            audioRow = binding.llPreviewAudio2;
            audioIcon = binding.ivPreviewAudio2;
            durationText = binding.tvPreviewAudioDuration2;
        }
        // Every part of the reused slot is reset first, including click listeners and any pending
        // Glide load into the image, so content from a previous image or audio bubble cannot
        // appear in this one.
        text.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        audioRow.setVisibility(View.GONE);
        image.setOnClickListener(null);
        audioRow.setOnClickListener(null);
        Glide.with(FrApplication.instance).clear(image);
        // For a real message its own isSelf decides the side, so the bubbleMe argument only
        // matters for the welcome text.
        if (bean != null) bubbleMe = bean.isSelf();
        int padding12 = (int) getResources().getDimension(R.dimen.dp_12);
        int padding4 = (int) getResources().getDimension(R.dimen.dp_4);

        // The image path is looked up in order: the message's dataPath, then
        // ImageUtil.getImagePath, then the cache path of the first type-1 entry in the IM image
        // element. If all are empty the bubble is hidden.
        if (bean != null && bean.getMsgType() == MessageInfoBean.MSG_TYPE_IMAGE) {
            String saveUrl = "";
            if (!TextUtils.isEmpty(bean.getDataPath())) {
                saveUrl = bean.getDataPath();
            } else {
                saveUrl = ImageUtil.getImagePath(bean);
                if (TextUtils.isEmpty(saveUrl) && bean.getTimMessage() != null
                    && bean.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE
                    && bean.getTimMessage().getImageElem() != null
                    && bean.getTimMessage().getImageElem().getImageList() != null) {
                    for (V2TIMImageElem.V2TIMImage img : bean.getTimMessage().getImageElem().getImageList()) {
                        if (img.getType() == 1) {
                            saveUrl = ImageUtil.getImageCachePath(1, img.getUUID());
                            break;
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(saveUrl)) {
                bubble.setVisibility(View.GONE);
                return;
            }
            bubble.setVisibility(View.VISIBLE);
            // Image bubbles use the smaller 4dp padding so the picture nearly fills the bubble;
            // text and audio use 12dp.
            bubble.setPadding(padding4, padding4, padding4, padding4);
            bubble.setBackgroundResource(bubbleMe ? R.drawable.bg_ai_chat_bubble_right : R.drawable.bg_ai_chat_bubble_left);
            image.setVisibility(View.VISIBLE);
            GlideEngine.loadImage(image, saveUrl, null);
            image.setOnClickListener(new ChatActionClickListener2(this, bean, saveUrl, 3));
            setBubbleGravity(bubble, bubbleMe);
            return;
        }
        if (bean != null && bean.getMsgType() == MessageInfoBean.MSG_TYPE_AUDIO) {
            // The path is prepared first. If it still has no file, the user's own bubble falls
            // back to the last local recording, provided that file exists.
            MessageInfoUtil.prepareAudioPath(bean, null);
            if (!MessageInfoUtil.isFileExists(bean.getDataPath())
                && MessageInfoUtil.isFileExists(pendingAudioPath) && bean.isSelf()) {
                bean.setDataPath(pendingAudioPath);
            }
            bubble.setVisibility(View.VISIBLE);
            bubble.setPadding(padding12, padding12, padding12, padding12);
            bubble.setBackgroundResource(bubbleMe ? R.drawable.bg_ai_chat_bubble_right : R.drawable.bg_ai_chat_bubble_left);
            audioRow.setVisibility(View.VISIBLE);
            // Duration defaults to 1 and takes the IM sound element's value only when it is
            // positive; it is shown with a trailing quote mark, for example 5".
            int duration = 1;
            if (bean.getTimMessage() != null && bean.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                V2TIMSoundElem sound = bean.getTimMessage().getSoundElem();
                if (sound.getDuration() > 0) {
                    duration = sound.getDuration();
                }
            }
            durationText.setText(duration + "\"");
            audioIcon.setImageResource(bubbleMe ? R.mipmap.ic_voice_msg_playing_r3 : R.mipmap.ic_voice_msg_playing_3);
            // Receives the slot's icon and side, so playback can animate the icon with the
            // right-side or left-side frames.
            audioRow.setOnClickListener(new VoiceMessageClickListener(
                this, bean, audioIcon, bubbleMe));
            setBubbleGravity(bubble, bubbleMe);
            return;
        }
        // 文本/其他类型
        String content = null;
        // A message's extra supplies the text. For a null bean, fallbackText is used instead. A
        // bean whose extra is null also falls back to fallbackText, which the callers pass as
        // null, so that bubble ends up hidden.
        if (bean != null && bean.getExtra() != null) {
            content = bean.getExtra().toString();
        } else {
            content = fallbackText;
        }
        if (TextUtils.isEmpty(content)) {
            bubble.setVisibility(View.GONE);
            return;
        }
        bubble.setVisibility(View.VISIBLE);
        bubble.setPadding(padding12, padding12, padding12, padding12);
        bubble.setBackgroundResource(bubbleMe ? R.drawable.bg_ai_chat_bubble_right : R.drawable.bg_ai_chat_bubble_left);
        text.setVisibility(View.VISIBLE);
        text.setText(content);
        setBubbleGravity(bubble, bubbleMe);
    }

    /**
     * Only acts when the bubble sits directly in a FrameLayout. It replaces the bubble's layout
     * params with new wrap-content ones aligned to END for the user's messages and START
     * otherwise, so any margins from the XML are not kept.
     */
    public static void setBubbleGravity(LinearLayout bubble, boolean fromMe) {
        if (bubble.getParent() instanceof FrameLayout) {
            FrameLayout parent = (FrameLayout) bubble.getParent();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = fromMe ? Gravity.END : Gravity.START;
            bubble.setLayoutParams(params);
            parent.requestLayout();
        }
    }

    /**
     * Trims the input and does nothing when it is empty. It clears every voice field so
     * sendMessageRequest builds a text request, shows the placeholder, then sends.
     */
    public final void sendText() {
        String text = binding.chatMessageInput.getText() == null ? "" : binding.chatMessageInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        pendingText = text;
        pendingAudioUrl = "";
        pendingAudioPath = null;
        audioDuration = 0;
        voiceSend = false;
        showLoadingReply();
        sendMessageRequest();
        // The field is cleared only when the request actually went out; when a points shortage
        // stops sendMessageRequest, the typed text stays for another try.
        if (requestPending) {
            binding.chatMessageInput.setText("");
        }
    }

    /**
     * Marks the dialog as wanted, requests whichever of config or packages is missing, then tries
     * to show it straight away. If data is still missing, showExchangeDialog returns, and the
     * config or package success handler calls it again once the data arrives.
     */
    public final void refreshExchangeDialog() {
        if (isFinishing() || isDestroyed()) return;
        if (exchangeDialog != null && exchangeDialog.isShowing()) return;
        exchangeDialogPending = true;
        if (aiConfig == null) {
            sharePresenter.loadShareTags();
        }
        if (packages == null || packages.size() < 2) {
            sharePresenter.loadShareOptions();
        }
        showExchangeDialog();
    }

    /**
     * Plays one SVGA animation at a time. A URL that arrives while the view is visible is stored
     * in pendingGiftUrl and played from onFinished. On a parse error or a malformed URL the view
     * is simply hidden.
     */
    public final void playGiftAnimation(String url){//播放动画
        if(binding.ivGiftDh.getVisibility() == View.VISIBLE){
            pendingGiftUrl = url;
            return;
        }
        binding.ivGiftDh.setVisibility(View.VISIBLE);
        binding.ivGiftDh.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                binding.ivGiftDh.stopAnimation();
                binding.ivGiftDh.setImageResource(R.color.transparent);
                binding.ivGiftDh.setVisibility(View.GONE);
                // The queued URL is replayed before being cleared; the view is already GONE at
                // this point, so the call starts playback rather than queueing the URL again.
                if (!TextUtils.isEmpty(pendingGiftUrl)) {
                    playGiftAnimation(pendingGiftUrl);
                    pendingGiftUrl = null;
                }
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        SVGAParser parser =new SVGAParser(this);
        try {
            // Parsing completes asynchronously, and the drawable is set and started only in
            // onComplete.
            parser.decodeFromURL(new URL(url),new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable =new SVGADrawable(videoItem);
                    binding.ivGiftDh.setImageDrawable(drawable);
                    binding.ivGiftDh.startAnimation();
                }

                @Override
                public void onError() {
                    binding.ivGiftDh.setVisibility(View.GONE);
                }
            });
        } catch (MalformedURLException e) {
            binding.ivGiftDh.setVisibility(View.GONE);
        }
    }

    /**
     * Tears down in this order: the exchange dialog, the static reference, queued commands, the
     * receiver, the IM session, the shared MessageLayout styling and the controller references,
     * and finally the video.
     */
    @Override
    public final void onDestroy() {
        // Clearing the flag first stops a late config or package response from building a dialog
        // for a finishing screen.
        exchangeDialogPending = false;
        if (exchangeDialog != null) {
            exchangeDialog.dismiss();
            exchangeDialog = null;
        }
        if (currentActivity == this) currentActivity = null;
        commandHandler.removeMessages(MSG_PLAY_COMMAND);
        if (localReceiver != null) unregisterReceiver(localReceiver);
        if (messageController != null) {
            if (messageController.chatManagerKit != null) {
                C2CChatManagerKit kit = messageController.chatManagerKit;
                kit.active = false;
                ChatInfoBean kitInfo = kit.chatInfo;
                ChatInfoBean ctrlInfo = messageController.chatInfo;
                // The chat is exited and the kit reset only when the kit's chat id still matches
                // this screen's, so a kit already switched to another conversation is left alone.
                if (ctrlInfo != null && kitInfo != null && TextUtils.equals(ctrlInfo.getId(), kitInfo.getId())) {
                    ChatManagerKit.exitChat(messageController.chatInfo);
                    messageController.chatManagerKit.reset();
                }
            }
            if (messageController.messageLayout != null) {
                messageController.messageLayout.setLeftBubble(null);
                messageController.messageLayout.setRightBubble(null);
                // Puts the layout's bubble, avatar-size and font settings back to these values as
                // the screen lets go of it.
                messageController.messageLayout.setAvatarSize(new int[]{45, 45});
                messageController.messageLayout.setLeftChatContentFontColor(0);
                messageController.messageLayout.setRightChatContentFontColor(0);
                messageController.messageLayout.setChatContextFontSize(0);
                messageController.messageLayout.setTipsMessageFontColor(0);
            }
            messageController.messageLayout = null;
            messageController.adapter = null;
            messageController = null;
        }
        stopVideo();
        super.onDestroy();
    }

    /**
     * Releases the player and shows the still image again. Clearing currentAvatarKey forces the
     * next bindRoleInfo to rebuild the backdrop. The binding check lets onDestroy call it without
     * a null dereference.
     */
    public final void stopVideo() {
        videoActive = false;
        currentAvatarKey = null;
        if (binding != null) {
            binding.playerVideoBg.setOnStateChangeListener(null);
            binding.playerVideoBg.release();
            binding.playerVideoBg.setVisibility(View.GONE);
            binding.aiDetailBg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The "busyness" preference is true only between onResume and onPause of this screen.
        PreferencesUtils.putBoolean("busyness", false);
        if (videoActive && binding != null && binding.playerVideoBg.isPlaying()) {
            binding.playerVideoBg.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skips the whole resume work when init returned early and the role or presenters were
        // never set up.
        if (aiRole == null || userPresenter == null || sharePresenter == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("ai_id", String.valueOf(aiRole.getId()));
        UmengAnalytics.trackEvent(this, "ai_chat_enter", params);
        // Each resume logs an analytics event and reloads favourites and share tags.
        userPresenter.fetchFavorites();
        sharePresenter.loadShareTags();
        PreferencesUtils.putBoolean("busyness", true);

        if (videoActive && binding != null && !binding.playerVideoBg.isPlaying()) {
            binding.playerVideoBg.start();
            if (binding != null) binding.playerVideoBg.setVolume(0.8f, 0.8f);
        }
    }

    /**
     * At most one such request runs at a time. It is refused for a missing role or a non-positive
     * id. suggestPending is cleared by the getAiSuggestReplies success, by requestFail, or when
     * the parameters cannot be built.
     */
    public final void requestRoleDetail(boolean showToast) {
        if (aiRole == null || aiRole.getId() <= 0 || suggestPending) return;
        suggestPending = true;
        // Remembered so requestFail knows whether to toast this request's failure.
        showToastOnFail = showToast;
        JSONObject profileParams = new JSONObject();
        try {
            profileParams.put("role_id", aiRole.getId());
        } catch (JSONException e) {
            suggestPending = false;
            return;
        }
        sharePresenter.loadShareFeed(profileParams);
    }

    /**
     * Rebuilds the chips from scratch. Empty lines are skipped, and a null or empty list leaves
     * the container empty. Tapping a chip passes its text to QuickReplyClickListener.
     */
    public final void renderSuggestions(ArrayList<String> list) {
        binding.llSuggestChips.removeAllViews();
        if (list == null || list.isEmpty()) return;
        for (String line : list) {
            if (TextUtils.isEmpty(line)) continue;
            TextView chip = (TextView) getLayoutInflater().inflate(R.layout.item_ai_suggest_reply,
                binding.llSuggestChips, false);
            chip.setText(line);
            chip.setOnClickListener(new QuickReplyClickListener(this, line));
            binding.llSuggestChips.addView(chip);
        }
    }

    /**
     * Adds a local thinking placeholder with the fixed id local_ai_reply_loading, which
     * removeLoadingMessage and the reply handlers clear later. The preview is refreshed so it also
     * shows the placeholder.
     */
    public final void showLoadingReply() {
        waitingReply = true;
        if (messageController != null) {
            String thinking = getString(R.string.label_ai_voice_thinking);
            MessageInfoBean loading = new MessageInfoBean();
            loading.setId("local_ai_reply_loading");
            loading.setSelf(false);
            loading.setMsgType(MessageInfoBean.MSG_TYPE_TEXT);
            loading.setExtra(thinking);
            // Message times are kept in seconds.
            loading.setMsgTime(System.currentTimeMillis() / 1000L);
            loading.setStatus(MessageInfoBean.MSG_STATUS_NORMAL);
            messageController.addMessage(loading);
        }
        refreshPreview();
    }

    /**
     * Removes the placeholder and refreshes the preview; the pending request flags are left
     * unchanged.
     */
    public final void clearWaitingReply() {
        waitingReply = false;
        if (messageController != null) {
            messageController.removeLoadingMessage();
        }
        refreshPreview();
    }

    /**
     * Builds the dialog only when it was asked for, the screen is alive, and both config and at
     * least two packages are present. The pending flag is cleared before building, so a later
     * response cannot open a second copy.
     */
    public final void showExchangeDialog() {
        if (!exchangeDialogPending) return;
        if (isFinishing() || isDestroyed()) return;
        if (aiConfig == null || packages == null || packages.size() < 2) return;

        exchangeDialogPending = false;
        final int points = aiConfig.getPoints();
        final AiChatCallbackHandler handler =
            new AiChatCallbackHandler(this, 1);

        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_ai_dh_jf);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        // The dialog window fills the whole screen and centres its layout.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(p);

        TextView pointsBalanceText = dialog.findViewById(R.id.tvSyJf);
        LinearLayout package1Layout = dialog.findViewById(R.id.llTc1);
        TextView package1PointsText = dialog.findViewById(R.id.tvJf1);
        TextView package1CoinText = dialog.findViewById(R.id.tvJg1);
        LinearLayout package2Layout = dialog.findViewById(R.id.llTc2);
        TextView package2PointsText = dialog.findViewById(R.id.tvJf2);
        TextView package2CoinText = dialog.findViewById(R.id.tvJg2);
        ImageView closeButton = dialog.findViewById(R.id.ivClose);
        TextView coinBalanceText = dialog.findViewById(R.id.tvShell);
        TextView exchangeButton = dialog.findViewById(R.id.tvDh);
        pointsBalanceText.setText(String.format(getString(R.string.label_ai_chat_jfye), points));

        UserBean user = (UserBean) PreferencesUtils.getObject(UserBean.class);
        // Package 0 is the initial selection. Its price drives the first button label and its id
        // is stored in DialogUtils.pendingIntB before any click, or -1 when the balance is short.
        if (user != null && packages.size() >= 2) {
            package1CoinText.setText(String.format(getString(R.string.label_ai_chat_bk), packages.get(0).getShell()));
            package1PointsText.setText("" + packages.get(0).getPoints());
            package2CoinText.setText(String.format(getString(R.string.label_ai_chat_bk), packages.get(1).getShell()));
            package2PointsText.setText("" + packages.get(1).getPoints());
            coinBalanceText.setText(String.format(getString(R.string.label_ai_chat_bk_ye), user.getTotalBalance()));
            // Example: with a balance of 50, package 0 costing 30 gives the exchange label and its
            // id; a cost of 60 gives the recharge label and -1.
            if (user.getTotalBalance() >= packages.get(0).getShell()) {
                exchangeButton.setText(getString(R.string.label_ai_chat_dh));
            } else {
                exchangeButton.setText(getString(R.string.label_ai_chat_qwcz));
            }
            DialogUtils.pendingIntB = user.getTotalBalance() >= packages.get(0).getShell() ? packages.get(0).getId() : -1;
            package1Layout.setOnClickListener(new AiPackageClickListener(
                package1Layout, package2Layout, packages, user, exchangeButton, this, 0));
            package2Layout.setOnClickListener(new AiPackageClickListener(
                package2Layout, package1Layout, packages, user, exchangeButton, this, 1));
            exchangeButton.setOnClickListener(
                new ViewClickDispatcher(handler, 4));
            closeButton.setOnClickListener(new DismissDialogListener(dialog, 11));
            // Back cannot dismiss the dialog; only the close button (or the exchange button's own
            // handling) ends it.
            dialog.setCancelable(false);
            if (!isFinishing()) {
                dialog.show();
            }
        }
        // Stored even when no user is cached and the dialog was never shown. refreshExchangeDialog
        // only skips while a stored dialog is showing.
        exchangeDialog = dialog;
    }

    /**
     * A text turn sends msg_type 1 and is stopped when points are 0 or below. A voice turn sends
     * msg_type 2 with the audio URL and duration, and is stopped below 2 points. A stop clears the
     * placeholder (text) or the whole voice state (voice) and opens the exchange dialog. With a
     * null config both checks are skipped.
     */
    public final void sendMessageRequest() {
        JSONObject params = new JSONObject();
        try {
            params.put("content", pendingText);
            if (aiRole != null) {
                params.put("role_id", aiRole.getId());
            }
            params.put("product_code", PreferencesUtils.getString("productCode", ""));
            if (TextUtils.isEmpty(pendingAudioUrl)) {
                if (aiConfig != null && aiConfig.getPoints() <= 0) {
                    clearWaitingReply();
                    refreshExchangeDialog();
                    return;
                }
                params.put("msg_type", 1);
            } else if (aiConfig != null && aiConfig.getPoints() < 2) {
                resetVoiceState();
                refreshExchangeDialog();
                return;
            } else {
                params.put("msg_type", 2);
                params.put("audio_url", pendingAudioUrl);
                // Example: an audioDuration of 2500 sends 2 and 400 sends 1. At 0, AudioPlayer's
                // current duration is used the same way, still at least 1.
                int seconds = audioDuration > 0 ? Math.max(1, audioDuration / 1000)
                    : Math.max(1, AudioPlayer.instance.getDuration() / 1000);
                params.put("audio_duration", seconds);
            }
            params.put("want_image", rechargeEnabled);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        // A turn that already showed the placeholder in sendText is not given a second one.
        if (!waitingReply) {
            showLoadingReply();
        }
        // Set before the request goes out so that sendText, which checks it right after this
        // method returns, knows the message was sent.
        requestPending = true;
        sharePresenter.loadShareComments(params);
    }

    /**
     * Decides which outstanding request failed from the flags: a lone suggestion request, a chat
     * send, or the voice-to-audio follow-up. Then it reopens the exchange dialog for a points
     * shortage or dismisses progress, and toasts the message.
     */
    @Override
    public final void requestFail(int code, String msg) {
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        // A points shortage is recognised by code 10400 together with the points-shortage text in
        // the message; it is never attributed to the suggestion request.
        boolean pointsError = code == 10400 && msg != null && msg.contains("积分不足");
        // While only a suggestion request is outstanding, the failure is attributed to it and
        // consumed here.
        if (suggestPending && !pointsError && !requestPending) {
            suggestPending = false;
            if (showToastOnFail && !TextUtils.isEmpty(msg)) {
                ToastUtils.show2(msg, Toast.LENGTH_LONG);
            }
            showToastOnFail = false;
            return;
        }
        // A send failure resets the full voice state for voice turns, or only the placeholder for
        // text. suggestPending is cleared too, since a later failure could no longer be attributed
        // to it.
        if (requestPending) {
            requestPending = false;
            suggestPending = false;
            if (voiceSend) {
                resetVoiceState();
            } else {
                clearWaitingReply();
            }
        } else {
            //防守性错误处理
            if (voiceSend && !waitingReply && !pointsError) {
                voiceSend = false;
                YhLog.logError("msgToAudio fail: " + msg);
                return;
            }
        }
        // The flag is reset before refreshExchangeDialog sets it again, so a dialog left pending
        // from earlier does not open through an unrelated error.
        exchangeDialogPending = false;
        if (pointsError) {
            refreshExchangeDialog();
        } else {
            dismissProgress();
        }
        ToastUtils.show2(msg, Toast.LENGTH_LONG);
    }

    /**
     * Handles results by type. A ShareResult is dispatched on its function name; a UserResult
     * covers user info, gifts, gift sending and file uploads. Results that arrive after the screen
     * is finishing or its binding is gone are ignored.
     */
    @Override
    public final void requestSuccess(Object o) {
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        dismissProgress();
        if (o instanceof ShareResult) {
            ShareResult result = (ShareResult) o;
            String functionName = result.getFunctionName();
            switch (functionName) {
                // After a follow change, the role's ranking is requested again with the same id
                // parameter that init used.
                case "aiFollow": {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("id", aiRole.getId());
                    } catch (JSONException ignored) {
                    }
                    sharePresenter.loadShareRanking(params);
                    break;
                }
                case "getAiPackages":
                    if (result.getAiPackages() != null) {
                        // A response without packages keeps the previous list.
                        packages = result.getAiPackages();
                    }
                    // If the dialog was wanted but fewer than two packages exist, the request is
                    // dropped with a no-data toast; otherwise the dialog gets another chance to
                    // open.
                    if (exchangeDialogPending && packages.size() < 2) {
                        exchangeDialogPending = false;
                        ToastUtils.show2(getString(R.string.label_no_data), Toast.LENGTH_LONG);
                    } else {
                        showExchangeDialog();
                    }
                    break;
                case "getAiConfig":
                    if (result.getAiConfigBean() != null) {
                        // The new config is persisted and the header refreshed before the dialog
                        // check, so the dialog reads the same points shown on screen.
                        aiConfig = result.getAiConfigBean();
                        PreferencesUtils.putObject(aiConfig);
                        refreshHeader();
                        showExchangeDialog();
                    }
                    break;
                case "getAiRoleDetail":
                    if (result.getAiBean() != null) {
                        aiRole = result.getAiBean();
                        PreferencesUtils.putObject(aiRole);
                        bindRoleInfo();
                        // The follow icon reflects the server's is_follow value for the freshly
                        // loaded role.
                        if (aiRole.isIs_follow()) {
                            binding.ivGz.setImageResource(R.mipmap.ic_ai_ygz);
                        } else {
                            binding.ivGz.setImageResource(R.mipmap.ic_ai_wgz);
                        }
                    }
                    break;
                case "exchangePoints":
                    ToastUtils.show2(result.getMessage(), Toast.LENGTH_LONG);
                    sharePresenter.loadShareTags();
                    break;
                // Suggestions are stored always but rendered only while the panel is visible;
                // otherwise they wait for the panel to open.
                case "getAiSuggestReplies":
                    suggestPending = false;
                    showToastOnFail = false;
                    suggestReplies = result.getSuggestReplies() != null ? result.getSuggestReplies() : new ArrayList<>();
                    if (binding.llSuggestPanel.getVisibility() == View.VISIBLE) {
                        renderSuggestions(suggestReplies);
                    }
                    break;
                // A voiced reply from the follow-up request is added to the list, and the voice
                // turn ends whether or not audio came back.
                case "msgToAudio":
                    if (result.getAiChatBean() != null
                        && !TextUtils.isEmpty(result.getAiChatBean().getAudio())
                        && messageController != null) {
                        messageController.showAudioReply(result.getAiChatBean().getAudio(), chatUserId);
                        refreshPreview();
                    }
                    voiceSend = false;
                    if (hasMembership) {
                        sharePresenter.loadShareTags();
                    }
                    break;
                // Ends the current turn and starts any device commands from the first. It replaces
                // the placeholder with the text reply and/or an audio reply. A voice turn that got
                // text but no audio then asks the server to voice the text, and only in that case
                // does voiceSend stay true until the msgToAudio result.
                case "sendAiChatHw": {
                    pendingAudioUrl = "";
                    pendingText = "";
                    AiChatBean bean = result.getAiChatBean();
                    requestPending = false;
                    String replyText = bean == null ? "" : bean.getReply();
                    String replyAudio = bean == null ? "" : bean.getAudio();
                    if (bean != null && bean.getCommands() != null && !bean.getCommands().isEmpty()) {
                        ArrayList<String> replyCmds = bean.getCommands();
                        if (replyCmds != null && !replyCmds.isEmpty()) {
                            // The list is copied and the chain restarted from 0 after removing
                            // queued messages, which cancels any earlier command run still in
                            // progress.
                            commands = new ArrayList<>(replyCmds);
                            commandIndex = 0;
                            commandHandler.removeMessages(MSG_PLAY_COMMAND);
                            commandHandler.sendEmptyMessage(MSG_PLAY_COMMAND);
                        }
                    }
                    if (messageController != null) {
                        String userId = chatUserId;
                        messageController.removeLoadingMessage();
                        if (!TextUtils.isEmpty(replyText)) {
                            if (TextUtils.isEmpty(replyText)) {
                                messageController.removeLoadingMessage();
                            } else {
                                MessageInfoBean reply = new MessageInfoBean();
                                // A fixed id, so the receiver can remove this local bubble when
                                // the role's real IM text message arrives.
                                reply.setId("local_ai_reply_text");
                                reply.setSelf(false);
                                reply.setMsgType(MessageInfoBean.MSG_TYPE_TEXT);
                                reply.setExtra(replyText);
                                reply.setMsgTime(System.currentTimeMillis() / 1000L);
                                reply.setStatus(MessageInfoBean.MSG_STATUS_NORMAL);
                                messageController.removeLoadingMessage();
                                messageController.addMessage(reply);
                            }
                        }
                        if (!TextUtils.isEmpty(replyAudio)) {
                            messageController.showAudioReply(replyAudio, userId);
                        }
                    }
                    clearWaitingReply();
                    refreshPreview();
                    YhLog.logInfo("applyAiChatReply replyEmpty=" + TextUtils.isEmpty(replyText)
                        + " audioEmpty=" + TextUtils.isEmpty(replyAudio) + " voiceSend=" + voiceSend);
                    if (voiceSend && TextUtils.isEmpty(replyAudio) && !TextUtils.isEmpty(replyText)) {
                        if (aiRole != null && !TextUtils.isEmpty(replyText)) {
                            JSONObject params = new JSONObject();
                            try {
                                params.put("content", replyText);
                                params.put("text", replyText);
                                params.put("role_id", aiRole.getId());
                                // The result comes back as msgToAudio, which adds the audio and
                                // clears voiceSend.
                                sharePresenter.fetchShareDetail(params);
                            } catch (JSONException e) {
                                voiceSend = false;
                            }
                        } else {
                            voiceSend = false;
                        }
                    } else {
                        voiceSend = false;
                    }
                    if (hasMembership) {
                        sharePresenter.loadShareTags();
                    }
                    break;
                }
                // Reinitialising the controller reloads the conversation after deletion; the
                // preview is then rebuilt and success toasted.
                case "deleteAiChat":
                    if (messageController != null) {
                        messageController.init(binding.chatMessageLayout, chatUserId, chatName);
                    }
                    refreshPreview();
                    ToastUtils.show2(getString(R.string.label_delete_msg_record_succeed), Toast.LENGTH_LONG);
                    return;
            }
            return;
        }
        if (o instanceof UserResult) {
            UserResult result = (UserResult) o;
            // Only a user with a positive id is stored. Membership and the header are then
            // recomputed from it.
            if ("getUserInfo".equals(result.getFunctionName())
                    && result.getData() != null && result.getData().getId() > 0) {
                PreferencesUtils.putObject(result.getData());
                hasMembership = AiRoleListHelper.isChineseCountry(
                    result.getData(), PreferencesUtils.getString("country", ""));
                refreshHeader();
            } else if ("getGifts".equals(result.getFunctionName())) {
                giftBeans = result.getGiftBeans();
            } else if ("sendGifts".equals(result.getFunctionName())) {
                if (pendingGift != null) {
                    playGiftAnimation(pendingGift.getSvga());
                }
                userPresenter.fetchFavorites();
            } else if ("qnFileUploads".equals(result.getFunctionName())) {
                if (result.getUrls() != null && !result.getUrls().isEmpty()) {
                    String url = pendingAudioUrl = result.getUrls().get(0);
                    if (!uploadInProgress && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(pendingText)) {
                        uploadInProgress = true;
                        sendMessageRequest();
                    }
                    return;
                }
                if (waitingReply && voiceSend) {
                    resetVoiceState();
                    ToastUtils.show2(getString(R.string.label_voice_text_null), Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * Looks up each required child in a labelled block, moving id forward before each lookup. The
     * first missing view breaks out with id still naming it, and the thrown error reports that
     * resource name. Only when every view is found is the binding built, the content set and the
     * navigation-bar height listener installed.
     */
    @Override
    public final void initView() {
        // The window resizes with the soft keyboard and starts with it hidden; the keyboard
        // listener set in init watches the layout passes this causes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View root = getLayoutInflater().inflate(R.layout.activity_ai_chat_detail, null, false);
        // 依次查找必需的子 View，缺失时 id 停留在缺失的那一个上
        int id = R.id.aiDetailBg;
        bind:
        {
            FullImage aiDetailBg = (FullImage) ViewBindings.findChildViewById(root, id);
            if (aiDetailBg == null) break bind;
            id = R.id.chat_message_input;
            TIMMentionEditText chatMessageInput = (TIMMentionEditText) ViewBindings.findChildViewById(root, id);
            if (chatMessageInput == null) break bind;
            id = R.id.chat_message_layout;
            MessageLayout chatMessageLayout = (MessageLayout) ViewBindings.findChildViewById(root, id);
            if (chatMessageLayout == null) break bind;
            id = R.id.chatVoiceInput;
            TextView chatVoiceInput = (TextView) ViewBindings.findChildViewById(root, id);
            if (chatVoiceInput == null) break bind;
            id = R.id.flVoiceRecordOverlay;
            FrameLayout flVoiceRecordOverlay = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (flVoiceRecordOverlay == null) break bind;
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivBack == null) break bind;
            id = R.id.ivDeleteMsg;
            ImageView ivDeleteMsg = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivDeleteMsg == null) break bind;
            id = R.id.ivDevice;
            ImageView ivDevice = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivDevice == null) break bind;
            id = R.id.ivGift;
            ImageView ivGift = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivGift == null) break bind;
            id = R.id.ivGiftDh;
            SVGAImageView ivGiftDh = (SVGAImageView) ViewBindings.findChildViewById(root, id);
            if (ivGiftDh == null) break bind;
            id = R.id.ivGz;
            ImageView ivGz = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivGz == null) break bind;
            id = R.id.ivHistory;
            ImageView ivHistory = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivHistory == null) break bind;
            id = R.id.ivInputRight;
            ImageView ivInputRight = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivInputRight == null) break bind;
            id = R.id.ivMagic;
            ImageView ivMagic = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivMagic == null) break bind;
            id = R.id.ivPhoto;
            ImageView ivPhoto = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivPhoto == null) break bind;
            id = R.id.ivPreviewAudio1;
            ImageView ivPreviewAudio1 = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivPreviewAudio1 == null) break bind;
            id = R.id.ivPreviewAudio2;
            ImageView ivPreviewAudio2 = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivPreviewAudio2 == null) break bind;
            id = R.id.ivPreviewImage1;
            ImageView ivPreviewImage1 = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivPreviewImage1 == null) break bind;
            id = R.id.ivPreviewImage2;
            ImageView ivPreviewImage2 = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivPreviewImage2 == null) break bind;
            id = R.id.ivVoiceCall;
            ImageView ivVoiceCall = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivVoiceCall == null) break bind;
            id = R.id.ivVoiceLzDh;
            ImageView ivVoiceLzDh = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivVoiceLzDh == null) break bind;
            id = R.id.llBottomBar;
            LinearLayout llBottomBar = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llBottomBar == null) break bind;
            id = R.id.llChatInputPanel;
            LinearLayout llChatInputPanel = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llChatInputPanel == null) break bind;
            id = R.id.llHead;
            RelativeLayout llHead = (RelativeLayout) ViewBindings.findChildViewById(root, id);
            if (llHead == null) break bind;
            id = R.id.llHistoryActions;
            RelativeLayout llHistoryActions = (RelativeLayout) ViewBindings.findChildViewById(root, id);
            if (llHistoryActions == null) break bind;
            id = R.id.llInput;
            RelativeLayout llInput = (RelativeLayout) ViewBindings.findChildViewById(root, id);
            if (llInput == null) break bind;
            id = R.id.llLastMessages;
            LinearLayout llLastMessages = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llLastMessages == null) break bind;
            id = R.id.llPreviewAudio1;
            LinearLayout llPreviewAudio1 = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llPreviewAudio1 == null) break bind;
            id = R.id.llPreviewAudio2;
            LinearLayout llPreviewAudio2 = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llPreviewAudio2 == null) break bind;
            id = R.id.llPreviewMsg1;
            LinearLayout llPreviewMsg1 = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llPreviewMsg1 == null) break bind;
            id = R.id.llPreviewMsg2;
            LinearLayout llPreviewMsg2 = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llPreviewMsg2 == null) break bind;
            id = R.id.llSuggestChips;
            LinearLayout llSuggestChips = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llSuggestChips == null) break bind;
            id = R.id.llSuggestPanel;
            LinearLayout llSuggestPanel = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llSuggestPanel == null) break bind;
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(root, id);
            if (mainNavigationBarPadding == null) break bind;
            id = R.id.playerVideoBg;
            VideoView playerVideoBg = (VideoView) ViewBindings.findChildViewById(root, id);
            if (playerVideoBg == null) break bind;
            id = R.id.rivHead;
            MyImageView rivHead = (MyImageView) ViewBindings.findChildViewById(root, id);
            if (rivHead == null) break bind;
            id = R.id.rlTitle;
            RelativeLayout rlTitle = (RelativeLayout) ViewBindings.findChildViewById(root, id);
            if (rlTitle == null) break bind;
            id = R.id.tvChatSend;
            TextView tvChatSend = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvChatSend == null) break bind;
            id = R.id.tvExchangePoints;
            TextView tvExchangePoints = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvExchangePoints == null) break bind;
            id = R.id.tvInputTrigger;
            TextView tvInputTrigger = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvInputTrigger == null) break bind;
            id = R.id.tvPreviewAudioDuration1;
            TextView tvPreviewAudioDuration1 = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvPreviewAudioDuration1 == null) break bind;
            id = R.id.tvPreviewAudioDuration2;
            TextView tvPreviewAudioDuration2 = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvPreviewAudioDuration2 == null) break bind;
            id = R.id.tvPreviewMsg1;
            TextView tvPreviewMsg1 = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvPreviewMsg1 == null) break bind;
            id = R.id.tvPreviewMsg2;
            TextView tvPreviewMsg2 = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvPreviewMsg2 == null) break bind;
            id = R.id.tvReleaseSend;
            TextView tvReleaseSend = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvReleaseSend == null) break bind;
            id = R.id.tvSyJf;
            TextView tvSyJf = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvSyJf == null) break bind;
            id = R.id.tvTitleName;
            TextView tvTitleName = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTitleName == null) break bind;
            id = R.id.tvVirtualTag;
            TextView tvVirtualTag = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvVirtualTag == null) break bind;

            // The inflated root is cast to RelativeLayout, so the layout's root element has to be
            // one.
            RelativeLayout rootLayout = (RelativeLayout) root;
            binding = new ActivityAiChatDetailBinding(rootLayout,
                    aiDetailBg, chatMessageInput, chatMessageLayout, chatVoiceInput, flVoiceRecordOverlay,
                    ivBack, ivDeleteMsg, ivDevice, ivGift, ivGiftDh,
                    ivGz, ivHistory, ivInputRight, ivMagic, ivPhoto,
                    ivPreviewAudio1, ivPreviewAudio2, ivPreviewImage1, ivPreviewImage2, ivVoiceCall,
                    ivVoiceLzDh, llChatInputPanel, llLastMessages, llPreviewAudio1,
                    llPreviewAudio2, llPreviewMsg1, llPreviewMsg2, llSuggestChips,
                    llSuggestPanel, mainNavigationBarPadding, playerVideoBg, rivHead,
                    tvChatSend, tvExchangePoints, tvInputTrigger, tvPreviewAudioDuration1, tvPreviewAudioDuration2,
                    tvPreviewMsg1, tvPreviewMsg2, tvReleaseSend, tvSyJf, tvTitleName);
            setContentView(rootLayout);
            getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new NavBarHeightConsumer(this, 0));
            return;
        }
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }

    /**
     * Flips speakerOn and swaps the device icon to match; command dispatch reads the flag at each
     * step.
     */
    public final void toggleSpeaker() {
        if (!speakerOn) {
            speakerOn = true;
            binding.ivDevice.setImageResource(R.mipmap.ic_ai_sb_dk);
        } else {
            speakerOn = false;
            binding.ivDevice.setImageResource(R.mipmap.ic_ai_sb_gb);
        }
    }

    /**
     * Ends a voice turn entirely. It clears every pending field and guard flag, removes the local
     * sent-audio bubble, nulls the controller's chatId (the local recording path the receiver
     * attaches to the user's audio), and removes the placeholder.
     */
    public final void resetVoiceState() {
        pendingAudioUrl = "";
        pendingText = "";
        pendingAudioPath = null;
        audioDuration = 0;
        voiceSend = false;
        uploadInProgress = false;
        requestPending = false;
        if (messageController != null) {
            messageController.removeMessageById("local_ai_send_audio");
            messageController.chatId = null;
        }
        clearWaitingReply();
    }

    /**
     * The exchange button needs only membership; the balance text needs both membership and a
     * loaded config.
     */
    public final void refreshHeader() {
        binding.tvExchangePoints.setVisibility(hasMembership ? View.VISIBLE : View.GONE);
        binding.tvSyJf.setVisibility(hasMembership && aiConfig != null ? View.VISIBLE : View.GONE);
        if (aiConfig != null) {
            binding.tvSyJf.setText(getString(R.string.label_ai_chat_jfye, aiConfig.getPoints()));
        }
    }

    /**
     * Handles three in-app broadcasts on the main thread: incoming IM messages for this role,
     * device command lists, and gift animation URLs.
     */
    public class LocalReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (action == null) return;
            if (ACTION_VIDEO_MSG.equals(action)) {
                V2TIMMessage msg = (V2TIMMessage) intent.getSerializableExtra("V2TIMMessage");
                // Messages whose user id is not this role's user id are ignored.
                if (msg == null || !TextUtils.equals(chatUserId, msg.getUserID())) {
                    return;
                }
                // A labelled block, so a message that cannot be converted skips only the list
                // update and still reaches the reply handling after the block.
                update:
                if (messageController != null && messageController.chatInfo != null
                    && messageController.adapter != null
                    && (TextUtils.isEmpty(msg.getUserID())
                    || TextUtils.equals(messageController.chatInfo.getId(), msg.getUserID()))) {
                    if (messageController.adapter != null && messageController.chatManagerKit != null
                        && messageController.chatManagerKit.chatProvider != null) {
                        // Points the provider at this screen's adapter so that provider changes
                        // show in this list.
                        messageController.chatManagerKit.chatProvider.adapter = messageController.adapter;
                    }
                    if (messageController.chatManagerKit.chatProvider != null) {
                        boolean isAudio = msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND;
                        // The IM echo of the user's own voice message replaces the local
                        // sent-audio bubble.
                        if (msg.isSelf() && isAudio) {
                            messageController.removeMessageById("local_ai_send_audio");
                        }
                        // For a message already in the provider, only the user's own voice is
                        // touched: the stored item gets the local recording path, as long as that
                        // file still exists, so playback uses the local file.
                        if (!TextUtils.isEmpty(msg.getMsgID())
                            && messageController.chatManagerKit.chatProvider.containsMessage(msg.getMsgID())) {
                            if (msg.isSelf() && msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND
                                && MessageInfoUtil.isFileExists(messageController.chatId)) {
                                ChatProvider provider = messageController.chatManagerKit == null
                                    ? null : messageController.chatManagerKit.chatProvider;
                                if (provider != null && provider.messages != null) {
                                    for (Object o : provider.messages) {
                                        MessageInfoBean item = (MessageInfoBean) o;
                                        if (item == null) continue;
                                        boolean match = TextUtils.equals(item.getId(), msg.getMsgID())
                                            || item.getTimMessage() != null
                                            && TextUtils.equals(item.getTimMessage().getMsgID(), msg.getMsgID());
                                        if (match) {
                                            item.setDataPath(messageController.chatId);
                                            provider.replaceMessage(item);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // A new message is converted and added or replaced in the provider.
                            // The user's own audio gets the local recording path when that file
                            // exists.
                            MessageInfoBean bean = MessageInfoUtil.buildMessageInfo(msg);
                            if (bean == null) {
                                break update;
                            }
                            if (bean.isSelf() && bean.getMsgType() == MessageInfoBean.MSG_TYPE_AUDIO
                                && MessageInfoUtil.isFileExists(messageController.chatId)) {
                                bean.setDataPath(messageController.chatId);
                            }
                            messageController.chatManagerKit.chatProvider.addOrReplaceMessage(bean, false);
                        }
                        // When a role message arrives, the thinking placeholder and the matching
                        // local reply bubble, audio or text, are removed so the real message is
                        // not shown twice.
                        if (!msg.isSelf()) {
                            messageController.removeLoadingMessage();
                            if (isAudio) {
                                messageController.removeMessageById("local_ai_reply_audio");
                            } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                                messageController.removeMessageById("local_ai_reply_text");
                            }
                        }
                        if (messageController.messageLayout != null) {
                            messageController.messageLayout.scrollToEnd();
                        }
                        if (messageController.holder != null) {
                            messageController.holder.activity.refreshPreview();
                        }
                    }
                }
                // Runs for every role message, even when the list update was skipped. It ends
                // waiting, plays a gift animation for gift messages, refreshes the preview and
                // asks for role details again.
                if (!msg.isSelf()) {
                    waitingReply = false;
                    MessageInfoBean bean = MessageInfoUtil.buildMessageInfo(msg);
                    if (bean != null && bean.getMsgType() == MessageInfoBean.MSG_TYPE_CUSTOM_GIFT && !TextUtils.isEmpty(bean.getGiftUrl())) {
                        playGiftAnimation(bean.getGiftUrl());
                    }
                    refreshPreview();
                    requestRoleDetail(false);
                }
                return;
            }
            // A command list from a broadcast restarts the same dispatch chain as server replies,
            // cancelling any run in progress.
            if (ACTION_COMMAND_MSG.equals(action)) {
                ArrayList<String> array =
                    (ArrayList<String>) intent.getSerializableExtra("commands");
                if (array != null && !array.isEmpty()) {
                    commands = new ArrayList<>(array);
                    commandIndex = 0;
                    commandHandler.removeMessages(MSG_PLAY_COMMAND);
                    commandHandler.sendEmptyMessage(MSG_PLAY_COMMAND);
                }
                return;
            }
            // A gift URL from a broadcast goes through the same single-slot queue as other gift
            // animations.
            if (ACTION_GIFT_DH.equals(action)) {
                String url = intent.getStringExtra("giftUrl");
                if (!TextUtils.isEmpty(url)) {
                    playGiftAnimation(url);
                }
            }
        }
    }
}
