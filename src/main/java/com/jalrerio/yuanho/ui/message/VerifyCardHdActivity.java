/*
 * Runs a paid call screen: init reads the call's extras, marks the user busy, wires the buttons
 * and the two control tabs, starts a one-second timer loop and joins the NERtc room named by
 * roomNum. The static entries below are what the app's listener classes call; the timer ticks
 * through updateCallTimer, and onCallConnected restarts it from zero. Every way out (hang-up,
 * partner leaving, room closed, time used up, destroy) goes through endCall, which the
 * isInCallSession flag lets run only once. The static instance field lets handleViewClick reach
 * the open screen.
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
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.databinding.ActivityVerifyCardHdBinding;
import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.model.UserModel;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.home.HdClassicFragment;
import com.jalrerio.yuanho.ui.home.HdDrawStrokeFragment;
import com.jalrerio.yuanho.ui.plp.ReportUserActivity;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.VerifyCardCallHelper;
import com.jalrerio.yuanho.util.YhLog;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;

/**
 * A paid call (verify card, paid voice or video): a call of a bought length over NERtc. The
 * length runs from when the partner joins; the used time is reported every HEARTBEAT_SECONDS and
 * the call ends when it is used up, when either side hangs up, or when the room is closed.
 */
public class VerifyCardHdActivity extends BaseActivity {
    /**
     * The used time is reported when second is a multiple of this, so at 10, 20, 30 seconds and so
     * on.
     */
    public static final int HEARTBEAT_SECONDS = 10;
    /** RTC leave and disconnect reasons of a user removed by the server and a closed room. */
    public static final int REASON_KICKED = 2;
    /**
     * Checked together with REASON_SELF_KICKED by isSelfKickedOrRoomClosed.
     */
    public static final int REASON_ROOM_CLOSED = 30206;
    public static final int REASON_SELF_KICKED = 30204;
    /** The open call screen; null while none is open. */
    public static VerifyCardHdActivity instance;

    /**
     * Set in initView, which the static handlers rely on before they touch any view.
     */
    public ActivityVerifyCardHdBinding binding;
    public String friendUID;
    public String friendName;
    public String callType;
    public String roomNum;
    /**
     * 0 when the extra is missing or not a number; reportUsage and the server-side end are skipped
     * then.
     */
    public long callId;
    /**
     * 0 means no bought length: the display counts up and the time never ends the call.
     */
    public int callSecondsTotal;
    public boolean isVoice;
    public boolean isInCallSession;
    public boolean connected;
    public boolean muted;
    public boolean cameraOff;
    /**
     * Seconds since the partner joined; the heartbeat and the duration sent to the chat both use
     * it.
     */
    public int second;
    public Handler timerHandler;
    public Dialog dialog;
    private BroadcastReceiver hangupReceiver;

    @Override
    public void initView() {
        binding = ActivityVerifyCardHdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The consumer hands the navigation bar height to onNavBarHeightChanged, which sizes the
        // padding view.
        getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new ActivityIntegerConsumer(this, 12));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        instance = this;
        Intent intent = getIntent();
        friendUID = intent.getStringExtra("friendUID");
        friendName = intent.getStringExtra("friendName");
        callType = intent.getStringExtra("callType");
        roomNum = intent.getStringExtra("roomNum");
        callId = readLong(intent, "callId");
        int minutes = (int) readLong(intent, "callMinutes");
        int seconds = (int) readLong(intent, "callSeconds");
        // Seconds win over minutes: callSeconds 90 gives 90, while callMinutes 5 with no
        // callSeconds gives 300.
        callSecondsTotal = seconds > 0 ? seconds : minutes * 60;
        isVoice = "voice_call".equals(callType);
        // Leaving here comes before the busy flag, the receiver and the RTC join, so onDestroy
        // finds nothing to undo: hangupReceiver is null and isInCallSession is false.
        if (TextUtils.isEmpty(friendUID) || TextUtils.isEmpty(roomNum)) {
            finish();
            return;
        }
        // Marks the user busy while the screen is up; endCall and a failed RTC init set it back to
        // false.
        PreferencesUtils.putBoolean("busyness", true);
        binding.tvName.setText(TextUtils.isEmpty(friendName) ? friendUID : friendName);
        View[] buttons = {binding.ivBack, binding.ivHangUp, binding.ivMute, binding.ivSpeaker, binding.ivSwitchCamera,
                binding.ivCamera, binding.ivReport, binding.tvFirstTab, binding.tvSecondTab, binding.ivClose};
        // Each listener gets the button's index in the array, so reordering the array changes
        // which action a button gets.
        for (int kind = 0; kind < buttons.length; kind++) {
            buttons[kind].setOnClickListener(new VerifyCardHdClickListener(this, kind));
        }
        // Voice calls hide the camera toggle and camera switch.
        binding.ivCamera.setVisibility(isVoice ? View.GONE : View.VISIBLE);
        binding.ivSwitchCamera.setVisibility(isVoice ? View.GONE : View.VISIBLE);
        binding.viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        binding.viewPager.addOnPageChangeListener(new VerifyCardPageChangeListener(this));
        applyTabTextStyles(0);

        // A message 1 runs one tick and queues the next one a second later; removing message 1, as
        // endCall does, breaks the loop.
        timerHandler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) {
                timerHandler.post(new VerifyCardRunnable(this, 1));
                timerHandler.sendEmptyMessageDelayed(1, 1000L);
            }
            return true;
        });
        hangupReceiver = new HangupReceiver();
        IntentFilter filter = new IntentFilter("hangup");
        filter.addAction("command");
        filter.addAction("customCommand");
        // Not exported, so only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(this, hangupReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        joinRoom();
    }

    /** A number extra given as any number or as text; 0 when missing or not a number. */
    static long readLong(Intent intent, String key) {
        // Strings are read too: a "15" extra gives 15, "abc" gives 0, and an Integer 5 gives 5.
        Object value = intent.getExtras() == null ? null : intent.getExtras().get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void joinRoom() {
        try {
            // If init throws, the busy flag is cleared and the screen closes with isInCallSession
            // still false, so onDestroy does not run endCall.
            NERtcEx.getInstance().init(getApplicationContext(), HdActivity.NERTC_APP_KEY, new VerifyCardRtcCallback(this), new NERtcOption());
        } catch (Exception e) {
            YhLog.logError("NERtcEx init failed: " + e.getMessage());
            PreferencesUtils.putBoolean("busyness", false);
            finish();
            return;
        }
        NERtcEx.getInstance().enableLocalAudio(true);
        long uid;
        try {
            // A missing or non-numeric user id joins as uid 0.
            uid = Long.parseLong(PreferencesUtils.getString("userId", "0"));
        } catch (NumberFormatException e) {
            uid = 0;
        }
        // Set before joining, so a failed join is only logged and the screen still counts as in a
        // call that endCall can end.
        isInCallSession = true;
        if (NERtcEx.getInstance().joinChannel("", roomNum, uid) != 0) {
            YhLog.logError("NERtcEx joinChannel failed");
        }
    }

    /** The partner joined: the bought time starts running. */
    public final void startCallSession() {
        // Later join notices while the call is connected post nothing, so the clock is not reset.
        if (!connected) {
            binding.getRoot().post(new VerifyCardRunnable(this, 0));
        }
    }

    /**
     * Position 0 colours the first tab's text white and the second's as a hint; position 1 does
     * the reverse.
     */
    public final void applyTabTextStyles(int position) {
        binding.tvFirstTab.setTextColor(getColor(position == 0 ? R.color.white : R.color.theme_text_hint));
        binding.tvSecondTab.setTextColor(getColor(position == 1 ? R.color.white : R.color.theme_text_hint));
    }

    /** The server closed the room (a moderation decision). */
    public final void onModerationRoomDismissed() {
        ToastUtils.show2(getString(R.string.label_hd_ended), 1);
        endCall(false);
    }

    /** The partner left the room: the call is over. */
    public final void onRemoteRtcLeave() {
        endCall(false);
    }

    /**
     * Ends the call once: the time used is reported, the partner told (when this side ends it)
     * and the call's length goes into the chat.
     */
    public final void endCall(boolean notifyPeer) {
        // A second caller, such as onDestroy after a hang-up or another tick past the end, returns
        // here with nothing done.
        if (!isInCallSession) {
            return;
        }
        isInCallSession = false;
        if (timerHandler != null) {
            timerHandler.removeMessages(1);
        }
        // Only the side that ends the call sends the hang-up signal; a connected call puts its
        // length in the chat, and one never connected puts a cancel there.
        if (notifyPeer) {
            FrApplication.sendSignaling(friendUID, "", "hangup");
            if (connected) {
                HdInteractImHelper.sendDuration(friendUID, callType, second);
            } else {
                HdInteractImHelper.sendCancel(friendUID, callType);
            }
        }
        // The final usage goes out before the call is ended on the server.
        reportUsage();
        if (callId > 0) {
            VerifyCardCallHelper.endCall(callId);
        }
        // Leaving and releasing the RTC engine here means the next call has to run init again.
        NERtcEx.getInstance().leaveChannel();
        NERtcEx.getInstance().release();
        PreferencesUtils.putBoolean("busyness", false);
        finish();
    }

    private void reportUsage() {
        if (callId <= 0) {
            return;
        }
        // Success needs no action; errors are only logged and do not stop the call from ending.
        UserModel.sendVerificationHeartbeat(callId, second, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
            }

            @Override
            public void onError(int code, String message) {
                YhLog.logInfo("verification heartbeat error " + code + " " + message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only when init finished early, before registering.
        if (hangupReceiver != null) {
            unregisterReceiver(hangupReceiver);
        }
        // A screen destroyed while still in a call ends it as this side's hang-up and tells the
        // partner.
        if (isInCallSession) {
            endCall(true);
        }
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The partner's hang-up, and the commands the partner's control tabs send for this side's
     * device, broadcast by the application's signaling listener.
     */
    public final class HangupReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action, "command" or "customCommand", passes its "command" extra to the
            // device.
            if ("hangup".equals(intent.getAction())) {
                endCall(false);
            } else {
                // Remote codes carry no channel: they go out as a level, as the swipe mode's do.
                BleUtils.sendCommand(null, 5, intent.getStringExtra("command"));
            }
        }
    }

    /**
     * The two tab pages: the partner's device in classic mode and by swiping. Both send their
     * commands to the partner ("friendId") while their tab is shown (setUserVisibleHint).
     */
    public static final class TabsAdapter extends FragmentPagerAdapter {
        public TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Positions other than 1 get the classic page, which is given the device stored in
            // preferences.
            if (position == 1) {
                return new HdDrawStrokeFragment();
            }
            HdClassicFragment classic = new HdClassicFragment();
            classic.device = PreferencesUtils.getObject(DeviceBean.class);
            return classic;
        }
    }

    // Static entries of the app's listener classes into this screen.

    public static void onNavBarHeightChanged(VerifyCardHdActivity activity, Integer height) {
        // Sets the bottom padding view's height to the reported navigation bar height.
        activity.binding.mainNavigationBarPadding.getLayoutParams().height = height;
    }

    /**
     * Only REASON_KICKED counts as the partner being removed.
     */
    public static boolean isRemoteUserKicked(int reason) {
        return reason == REASON_KICKED;
    }

    public static boolean isSelfKickedOrRoomClosed(int reason) {
        return reason == REASON_SELF_KICKED || reason == REASON_ROOM_CLOSED;
    }

    public static void onCallConnected(VerifyCardHdActivity activity) {
        activity.connected = true;
        // Starting from zero makes the time paid for count from the partner's join, not from
        // opening the screen.
        activity.second = 0;
        // Removing queued ticks first keeps only one timer loop running if this is called again.
        activity.timerHandler.removeMessages(1);
        activity.timerHandler.sendEmptyMessageDelayed(1, 1000L);
    }

    /** One second of the call: the remaining time shows; the time used is reported now and then. */
    public static void updateCallTimer(VerifyCardHdActivity activity) {
        activity.second++;
        int remaining = activity.callSecondsTotal - activity.second;
        // With a total of 300 and second 10 the display shows 290; with no total it shows the 10
        // seconds used; the value never goes below zero.
        activity.binding.tvTime.setText(Utils.formatDuration(Math.max(0, activity.callSecondsTotal > 0 ? remaining : activity.second)));
        if (activity.second % HEARTBEAT_SECONDS == 0) {
            activity.reportUsage();
        }
        // At second 300 of 300 this posts the end; ticks that land before endCall removes the loop
        // post it again, and the isInCallSession guard turns those repeats into no-ops.
        if (activity.callSecondsTotal > 0 && remaining <= 0) {
            activity.binding.getRoot().post(new VerifyCardRunnable(activity, 2));
        }
    }

    public static void onCallTimeout(VerifyCardHdActivity activity) {
        finishCall(activity);
    }

    public static void finishCall(VerifyCardHdActivity activity) {
        activity.endCall(true);
    }

    /**
     * Acts on whatever call screen is open and does nothing when none is.
     */
    public static void handleViewClick(View view) {
        if (instance != null) {
            finishCall(instance);
        }
    }

    public static void onBackClick(VerifyCardHdActivity activity, View view) {
        // The call keeps running in the background; only the task moves back.
        activity.moveTaskToBack(true);
    }

    public static void onHangUpClick(VerifyCardHdActivity activity, View view) {
        finishCall(activity);
    }

    public static void onCloseClick(VerifyCardHdActivity activity, View view) {
        finishCall(activity);
    }

    public static void onMuteClick(VerifyCardHdActivity activity, View view) {
        // The icon's selected state follows muted.
        activity.muted = !activity.muted;
        NERtcEx.getInstance().muteLocalAudioStream(activity.muted);
        view.setSelected(activity.muted);
    }

    public static void onSpeakerClick(VerifyCardHdActivity activity, View view) {
        // The new state comes from the SDK, not from a field, so it follows the speaker even if it
        // changed elsewhere.
        boolean on = !NERtcEx.getInstance().isSpeakerphoneOn();
        NERtcEx.getInstance().setSpeakerphoneOn(on);
        view.setSelected(on);
    }

    public static void onSwitchCameraClick(VerifyCardHdActivity activity, View view) {
        NERtcEx.getInstance().switchCamera();
    }

    public static void onCameraClick(VerifyCardHdActivity activity, View view) {
        // Turning the camera off also hides the local preview.
        activity.cameraOff = !activity.cameraOff;
        NERtcEx.getInstance().muteLocalVideoStream(activity.cameraOff);
        activity.binding.localVideoContainer.setVisibility(activity.cameraOff ? View.GONE : View.VISIBLE);
    }

    public static void onReportClick(VerifyCardHdActivity activity, View view) {
        Bundle bundle = new Bundle();
        // The report screen gets the partner's id under the key "friendUserId".
        bundle.putString("friendUserId", activity.friendUID);
        IntentUtils.startActivityWithBundle(activity, ReportUserActivity.class, bundle);
    }

    public static void onFirstTabClick(VerifyCardHdActivity activity, View view) {
        activity.binding.viewPager.setCurrentItem(0);
    }

    public static void onSecondTabClick(VerifyCardHdActivity activity, View view) {
        activity.binding.viewPager.setCurrentItem(1);
    }

    /** A confirmation dialog's value ends the call. */
    public static void onDialogValueConfirmed(VerifyCardHdActivity activity, String value) {
        // The dialog is dismissed before endCall so it does not outlive the finished screen.
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        finishCall(activity);
    }
}
