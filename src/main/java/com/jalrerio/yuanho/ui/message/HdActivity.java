/*
 * Runs one NERtc voice or video call with a partner beside an IM chat panel with that partner.
 * init reads the partner and room from the intent, marks the user busy, wires the controls and the
 * broadcast receiver, then joinRoom starts the engine and joins the room, and the caller also arms
 * an invite timer. A what-1 message on timerHandler counts call seconds once it starts arriving;
 * SignalReceiver turns app broadcasts into the partner's hang-up, device commands or chat
 * messages. Hang-up, the partner's end and a failed start all reach initNoCall, which stops both
 * timers, leaves and releases the engine, clears the busy mark and finishes; hangUp first signals
 * the partner and writes the call length or a cancel into the chat.
 */
package com.jalrerio.yuanho.ui.message;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.databinding.ActivityHdBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.SharePresenter;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.tx.IUIKitCallBack;
import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.plp.ReportUserActivity;
import com.jalrerio.yuanho.ui.plp.ShellActivity;
import com.jalrerio.yuanho.ui.share.UserProfileActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Timer;

/**
 * The interaction call with a partner: a voice or video call over NERtc with the partner's
 * messages beside it. The caller's partner has INVITE_TIMEOUT to join the room; hanging up on
 * either side ends the call for both and records its length in the chat.
 */
public class HdActivity extends BaseActivity implements IBaseView {
    /** The RTC app key; the RTC SDK (here its stand-in) checks it is set. */
    public static final String NERTC_APP_KEY = "YOUR_NERTC_APP_KEY";
    /**
     * 30,000 ms, 30 seconds: the delay of the one-shot timer task the caller schedules in
     * joinRoom.
     */
    public static final long INVITE_TIMEOUT = 30_000L;
    /** The open call screen; null while none is open. */
    public static HdActivity instance;

    /** When the call started. */
    public static final class CallDuration {
        public long startTimeMillis;
    }

    public ActivityHdBinding binding;
    public String friendUID;
    public String friendName;
    public String friendAvatar;
    public String callType;
    public String roomNum;
    /**
     * True unless callType is "video" or "interact_video"; a missing callType gives a voice call.
     */
    public boolean isVoice;
    public boolean isCaller;
    public boolean isInCallSession;
    /**
     * Read by hangUp, handleRemoteMediaCallEnded and runDelayedCheck to tell whether the partner
     * ever got into the room.
     */
    public boolean mediaCallPeerJoined;
    /**
     * True from the caller's join until the first tick of the call timer.
     */
    public boolean mediaInvitePending;
    public boolean muted;
    public boolean cameraOff;
    /**
     * Call seconds counted by the timer; the value sent as the call's length. For example, after
     * 65 ticks it is 65.
     */
    public int second;
    /** The window's height last seen with the chat panel open, 0 while it is closed. */
    public int chatPanelHeight;
    public final CallDuration mediaCallDuration = new CallDuration();
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public Handler timerHandler;
    public Timer inviteTimer;
    public HdMessageLayoutController messageController;
    public UserPresenter userPresenter;
    public SharePresenter sharePresenter;
    public ArrayList<GiftBean> giftBeans;
    public GiftBean selectGift;
    public Dialog dialog;
    private BroadcastReceiver signalReceiver;

    @Override
    public void initView() {
        binding = ActivityHdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new ActivityIntegerConsumer(this, 6));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Set before the extras are checked, so the static gift entry can reach this screen;
        // onDestroy clears it only if no newer screen replaced it.
        instance = this;
        Intent intent = getIntent();
        friendUID = intent.getStringExtra("friendUID");
        friendName = intent.getStringExtra("friendName");
        friendAvatar = intent.getStringExtra("friendAvatar");
        callType = intent.getStringExtra("callType");
        roomNum = intent.getStringExtra("roomNum");
        isCaller = intent.getBooleanExtra("isCaller", false);
        isVoice = !"video".equals(callType) && !"interact_video".equals(callType);
        // Without a partner or room the screen closes before the busy mark, the receiver or the
        // engine are touched.
        if (TextUtils.isEmpty(friendUID) || TextUtils.isEmpty(roomNum)) {
            finish();
            return;
        }
        // Stays true until initNoCall clears it.
        PreferencesUtils.putBoolean("busyness", true);
        userPresenter = new UserPresenter(this);
        sharePresenter = new SharePresenter(this);
        // Falls back to the partner's id when no name was passed.
        binding.tvName.setText(TextUtils.isEmpty(friendName) ? friendUID : friendName);
        if (!TextUtils.isEmpty(friendAvatar)) {
            ImageLoaderUtil.getInstance().loadCircleImage(this, binding.ivAvatar, friendAvatar);
        }
        // Each view's kind is its index in this array, from 0 for ivClose to 16 for vInputDismiss;
        // inserting or reordering entries changes the kind every later view gets.
        int[] ids = {R.id.ivClose, R.id.ivHangUp, R.id.ivMute, R.id.ivSpeaker, R.id.ivCamera, R.id.ivSwitchCamera,
                R.id.ivGift, R.id.tvRecharge, R.id.tvFollow, R.id.ivAvatar, R.id.ivMinimize, R.id.ivChat,
                R.id.ivReport, R.id.ivBeauty, R.id.tvSend, R.id.ivEmoji, R.id.vInputDismiss};
        for (int kind = 0; kind < ids.length; kind++) {
            findViewById(ids[kind]).setOnClickListener(new HdClickListener(this, kind));
        }
        // Camera controls exist only on video calls.
        binding.ivCamera.setVisibility(isVoice ? View.GONE : View.VISIBLE);
        binding.ivSwitchCamera.setVisibility(isVoice ? View.GONE : View.VISIBLE);
        binding.etMessage.setOnEditorActionListener(new ActivityEditorActionListener(this, 2));
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, 1));

        messageController = new HdMessageLayoutController(this);
        messageController.bind(binding.chatMessageLayout, friendUID, friendName);

        timerHandler = new Handler(Looper.getMainLooper(), msg -> {
            // Each what-1 message advances the counter and posts the next one 1000 ms later, so
            // one message starts a tick every second; initNoCall removes the pending one, which
            // ends the chain.
            if (msg.what == 1) {
                // The partner is in the room: the invite no longer times out.
                mediaInvitePending = false;
                second++;
                // For example, second 65 is shown as Utils.formatDuration(65).
                binding.tvTime.setText(Utils.formatDuration(second));
                timerHandler.sendEmptyMessageDelayed(1, 1000L);
            }
            return true;
        });

        signalReceiver = new SignalReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("hangup");
        filter.addAction("kVideoMsg");
        filter.addAction("command");
        filter.addAction("customCommand");
        // Not exported: only broadcasts from inside this app arrive.
        ContextCompat.registerReceiver(this, signalReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        joinRoom();
    }

    /** Joins the call's RTC room; the caller's partner must join within INVITE_TIMEOUT. */
    private void joinRoom() {
        try {
            // If the engine cannot start, the screen closes through initNoCall without signaling
            // the partner.
            NERtcEx.getInstance().init(getApplicationContext(), NERTC_APP_KEY, new HdRtcCallback(this), new NERtcOption());
        } catch (Exception e) {
            YhLog.logError("NERtcEx init failed: " + e.getMessage());
            initNoCall();
            return;
        }
        NERtcEx.getInstance().enableLocalAudio(true);
        long uid;
        try {
            // A missing or non-numeric stored user id joins as uid 0.
            uid = Long.parseLong(PreferencesUtils.getString("userId", "0"));
        } catch (NumberFormatException e) {
            uid = 0;
        }
        // Joins with an empty token; a result of 0 is taken as joined, anything else ends the
        // call.
        int result = NERtcEx.getInstance().joinChannel("", roomNum, uid);
        isInCallSession = result == 0;
        if (!isInCallSession) {
            YhLog.logError("NERtcEx joinChannel failed: " + result);
            // Hangs up as the user would, so the partner is told the call ended.
            hangUp();
            return;
        }
        if (isCaller && isInCallSession) {
            mediaInvitePending = true;
            inviteTimer = new Timer();
            // The task runs once, INVITE_TIMEOUT after the join, on the Timer's own thread;
            // initNoCall cancels it.
            inviteTimer.schedule(new HdInviteTimeoutTask(this), INVITE_TIMEOUT);
        }
    }

    /** Leaves the call: the room, the timer and the busy mark. */
    public final void initNoCall() {
        // Cleared first so that the onDestroy caused by finish does not hang up a second time, and
        // so a later end of the same call is ignored.
        isInCallSession = false;
        mediaInvitePending = false;
        if (inviteTimer != null) {
            inviteTimer.cancel();
            inviteTimer = null;
        }
        if (timerHandler != null) {
            // Stops the pending tick so the call timer stops counting.
            timerHandler.removeMessages(1);
        }
        NERtcEx.getInstance().leaveChannel();
        NERtcEx.getInstance().release();
        PreferencesUtils.putBoolean("busyness", false);
        finish();
    }

    /**
     * The call ended on the partner's side (hang-up or leaving the room). Its length is recorded
     * by the side that hung up; a call the partner never joined records nothing here.
     */
    public final void handleRemoteMediaCallEnded(String reason, boolean recordDuration) {
        // Once the call has ended, any further end report does nothing.
        if (!isInCallSession) {
            return;
        }
        YhLog.logInfo("hd call ended: " + reason);
        // All three are needed: a length was asked for, the partner joined, and this side placed
        // the call.
        if (recordDuration && mediaCallPeerJoined && isCaller) {
            HdInteractImHelper.sendDuration(friendUID, scene(), second);
        }
        ToastUtils.show2(getString(R.string.label_hd_ended), 0);
        initNoCall();
    }

    /** This side hangs up: the partner is told and the call's length goes into the chat. */
    public final void hangUp() {
        // The partner learns of the hang-up through the app's signaling before the local call is
        // torn down.
        FrApplication.sendSignaling(friendUID, "", "hangup");
        // If the partner joined, the length in seconds goes into the chat; if not, only the caller
        // sends a cancel, so a callee hanging up before the partner joined sends neither.
        if (mediaCallPeerJoined) {
            HdInteractImHelper.sendDuration(friendUID, scene(), second);
        } else if (isCaller) {
            HdInteractImHelper.sendCancel(friendUID, scene());
        }
        initNoCall();
    }

    private String scene() {
        return isVoice ? "interact_voice" : "interact_video";
    }

    private void sendChatMessage() {
        // Input is trimmed, so whitespace alone sends nothing.
        String text = binding.etMessage.getText() == null ? "" : binding.etMessage.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        messageController.sendTextMessage(text, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The input is cleared only after the send succeeds; on failure the text stays for
                // another try.
                binding.etMessage.setText("");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtils.show2(errMsg, 0);
            }
        });
    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(binding.etMessage.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered first, so no broadcast arrives while the call is torn down.
        if (signalReceiver != null) {
            unregisterReceiver(signalReceiver);
        }
        if (messageController != null) {
            messageController.destroy();
        }
        // A call still running when the screen is destroyed is hung up, which tells the partner.
        if (isInCallSession) {
            hangUp();
        }
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void requestSuccess(Object data) {
        if (!(data instanceof UserResult)) {
            return;
        }
        UserResult result = (UserResult) data;
        // "getGifts" caches the gift list and opens the picker only when the list has entries.
        if ("getGifts".equals(result.getFunctionName())) {
            giftBeans = result.getGiftBeans();
            if (giftBeans != null && !giftBeans.isEmpty()) {
                dialog = DialogUtils.showGiftGridDialog(this, giftBeans, new MessageActionListener(this, 4));
            }
        } else if ("sendGifts".equals(result.getFunctionName())) {
            // After a gift is sent the user's info is fetched again, so the stored balance used by
            // the next gift check is current.
            userPresenter.getUserInfo();
        } else if ("getUserInfo".equals(result.getFunctionName()) && result.getData() != null && result.getData().getId() > 0) {
            // Stored only when the result carries a real user with a positive id.
            PreferencesUtils.putObject(result.getData());
        }
    }

    @Override
    public void requestFail(int code, String msg) {
        ToastUtils.show2(msg, 1);
    }

    /**
     * The partner's hang-up, messages and commands for this side's device, broadcast by the
     * application's signaling and message listeners.
     */
    public final class SignalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checked in this order: a hang-up action first, then a command extra, then a chat
            // message extra; the other actions are told apart only by their extras.
            if ("hangup".equals(intent.getAction())) {
                handleRemoteMediaCallEnded("remote_hangup", false);
            } else if (intent.hasExtra("command")) {
                // Remote codes carry no channel: they go out as a level, as the swipe mode's do.
                BleUtils.sendCommand(null, 5, intent.getStringExtra("command"));
            } else if (messageController != null && intent.getSerializableExtra("V2TIMMessage") != null) {
                // Messages reach the chat panel only while its controller exists.
                messageController.onRemoteMessage((com.tencent.imsdk.v2.V2TIMMessage) intent.getSerializableExtra("V2TIMMessage"));
            }
        }
    }

    // Static entries of the app's listener classes into this screen.

    public static void onNavBarHeightChanged(HdActivity activity, Integer height) {
        // The spacer at the bottom takes the navigation bar's height.
        activity.binding.mainNavigationBarPadding.getLayoutParams().height = height;
    }

    public static boolean handleEditorAction(HdActivity activity, TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard's send action sends the message; other actions are left to the system.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            activity.sendChatMessage();
            return true;
        }
        return false;
    }

    /** A tap in the gift panel while a call is open opens the gifts. */
    public static void handleViewClick(View view) {
        // Does nothing when no call screen is open.
        if (instance != null) {
            onGiftClick(instance, view);
        }
    }

    public static void onCloseClick(HdActivity activity, View view) {
        activity.hangUp();
    }

    public static void onHangUpClick(HdActivity activity, View view) {
        activity.hangUp();
    }

    public static void onMuteClick(HdActivity activity, View view) {
        // The button's selected state mirrors the mute flag.
        activity.muted = !activity.muted;
        NERtcEx.getInstance().muteLocalAudioStream(activity.muted);
        view.setSelected(activity.muted);
    }

    public static void onSpeakerClick(HdActivity activity, View view) {
        // Reads the engine's current speaker state rather than a field, so the toggle follows the
        // engine.
        boolean on = !NERtcEx.getInstance().isSpeakerphoneOn();
        NERtcEx.getInstance().setSpeakerphoneOn(on);
        view.setSelected(on);
    }

    public static void onCameraToggleClick(HdActivity activity, View view) {
        activity.cameraOff = !activity.cameraOff;
        // Stops sending video and hides the local preview together.
        NERtcEx.getInstance().muteLocalVideoStream(activity.cameraOff);
        activity.binding.localVideoView.setVisibility(activity.cameraOff ? View.GONE : View.VISIBLE);
    }

    public static void onSwitchCameraClick(HdActivity activity, View view) {
        NERtcEx.getInstance().switchCamera();
    }

    public static void onGiftClick(HdActivity activity, View view) {
        // The first tap only fetches the gifts; the picker then opens from requestSuccess. Later
        // taps reuse the cached list.
        if (activity.giftBeans == null || activity.giftBeans.isEmpty()) {
            activity.userPresenter.getGifts();
            return;
        }
        activity.dialog = DialogUtils.showGiftGridDialog(activity, activity.giftBeans, new MessageActionListener(activity, 4));
    }

    public static void onRechargeClick(HdActivity activity, View view) {
        IntentUtils.startActivity(activity, ShellActivity.class);
    }

    public static void onFollowClick(HdActivity activity, View view) {
        JSONObject params = new JSONObject();
        try {
            // A partner id that is not an integer sends nothing and leaves the button visible.
            params.put("user_id", Integer.parseInt(activity.friendUID));
            params.put("follow", true);
        } catch (JSONException | NumberFormatException e) {
            return;
        }
        activity.sharePresenter.submitShareRecord(params);
        // The button hides as soon as the request is submitted, whatever its outcome.
        view.setVisibility(View.GONE);
    }

    public static void onAvatarClick(HdActivity activity, View view) {
        try {
            // A partner id that is not an integer opens no profile.
            UserProfileActivity.start(activity, Integer.parseInt(activity.friendUID), true);
        } catch (NumberFormatException ignored) {
            // not a user id
        }
    }

    /** The call goes on in the background. */
    public static void onMinimizeClick(HdActivity activity, View view) {
        activity.moveTaskToBack(true);
    }

    public static void onChatClick(HdActivity activity, View view) {
        // Toggles the chat panel and, on opening, jumps to the latest message.
        boolean show = activity.binding.llChat.getVisibility() != View.VISIBLE;
        activity.binding.llChat.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            activity.messageController.scrollToEnd();
        }
    }

    public static void onReportClick(HdActivity activity, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("friendUserId", activity.friendUID);
        IntentUtils.startActivityWithBundle(activity, ReportUserActivity.class, bundle);
    }

    public static void onBeautyClick(HdActivity activity, View view) {
        view.setSelected(!view.isSelected());
    }

    public static void onSendMessageClick(HdActivity activity, View view) {
        activity.sendChatMessage();
    }

    public static void onEmojiClick(HdActivity activity, View view) {
        activity.binding.etMessage.requestFocus();
    }

    public static void onInputDismissClick(HdActivity activity, View view) {
        // Hides the keyboard and closes the chat panel together.
        activity.hideInput();
        activity.binding.llChat.setVisibility(View.GONE);
    }

    /** The gift dialog's choice: the gift goes to the partner when the balance covers it. */
    public static void onDialogValueConfirmed(HdActivity activity, String value) {
        activity.dialog.dismiss();
        // The dialog's value is an index into giftBeans; for example "2" picks the third gift.
        activity.selectGift = activity.giftBeans.get(Integer.parseInt(value));
        UserBean me = PreferencesUtils.getObject(UserBean.class);
        // A missing stored user counts as too little balance; either way a recharge prompt appears
        // instead of sending.
        if (me == null || me.getTotalBalance() < activity.selectGift.getPrice()) {
            activity.dialog = DialogUtils.showPlpCzTipDialog(activity, v -> {
                activity.dialog.dismiss();
                IntentUtils.startActivity(activity, ShellActivity.class);
            });
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("gift_id", activity.selectGift.getId());
            // The gift goes out only when the partner id parses as an integer.
            params.put("to_user_id", Integer.parseInt(activity.friendUID));
        } catch (JSONException | NumberFormatException e) {
            return;
        }
        activity.userPresenter.sendGifts(params);
    }

    /** A report reason picked from the options: the report screen opens for the partner. */
    public static void onOptionItemClick(HdActivity activity, String[] options, View view) {
        onReportClick(activity, view);
    }

    public static void onLayoutChanged(HdActivity activity) {
        // The panel's height is the whole window's height while it is shown, 0 while it is hidden.
        int height = activity.binding.llChat.getVisibility() == View.VISIBLE ? activity.binding.getRoot().getHeight() : 0;
        // Scrolls only when the height changes to another positive value; for example, a keyboard
        // shrinking the window from 2000 to 1200 keeps the last message in view, while closing the
        // panel just records 0.
        if (height != activity.chatPanelHeight && height > 0 && activity.messageController != null) {
            activity.messageController.scrollToEnd();
        }
        activity.chatPanelHeight = height;
    }

    /** The partner never joined the room: the call ends. */
    public static void runDelayedCheck(HdActivity activity) {
        // Ends the call only if it is still running and the partner never joined; no length is
        // recorded.
        if (activity.isInCallSession && !activity.mediaCallPeerJoined) {
            activity.handleRemoteMediaCallEnded("peer_not_joined", false);
        }
    }
}
