package com.jalrerio.yuanho.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.base.InviteAcceptClickListener;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.VerifyCardCallHelper;
import com.jalrerio.yuanho.util.MyImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Timer;

/**
 * The ringing screen of an interaction or call invite. As the caller ("isCall" true) it sends the
 * invite and waits: the peer's agreement opens the call screen, a refusal, a busy peer or no answer
 * within INVITE_TIMEOUT ends it, and cancel withdraws the invite. As the one invited it offers
 * accept and refuse, and closes when the caller cancels.
 */
public class InviteHdActivity extends BaseActivity {
    /** How long an invite rings, in ms. */
    public static final long INVITE_TIMEOUT = 30_000L;

    public String friendUID;
    public String friendName;
    public String friendAvatar;
    public String callType;
    public long callId;
    public boolean isCall;
    /** Set while this screen's own invite waits for an answer. */
    public boolean invitePending;
    public Timer inviteTimer;
    private BroadcastReceiver signalReceiver;

    @Override
    public void initView() {
        setContentView(R.layout.activity_invite_hd);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        friendUID = intent.getStringExtra("friendUID");
        friendName = intent.getStringExtra("friendName");
        friendAvatar = intent.getStringExtra("friendAvatar");
        callType = intent.getStringExtra("callType");
        callId = VerifyCardHdActivity.readLong(intent, "callId");
        isCall = intent.getBooleanExtra("isCall", false);
        if (TextUtils.isEmpty(friendUID)) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvName)).setText(TextUtils.isEmpty(friendName) ? friendUID : friendName);
        if (!TextUtils.isEmpty(friendAvatar)) {
            ImageLoaderUtil.getInstance().loadCircleImage(this, (MyImageView) findViewById(R.id.ivAvatar), friendAvatar);
        }
        TextView tip = findViewById(R.id.tvTip);
        findViewById(R.id.tvCancel).setOnClickListener(new InviteClickListener(this, 0));
        findViewById(R.id.tvRefuse).setOnClickListener(new InviteClickListener(this, 1));
        findViewById(R.id.tvAccept).setOnClickListener(new InviteClickListener(this, 2));
        findViewById(R.id.tvCancel).setVisibility(isCall ? View.VISIBLE : View.GONE);
        findViewById(R.id.tvRefuse).setVisibility(isCall ? View.GONE : View.VISIBLE);
        findViewById(R.id.tvAccept).setVisibility(isCall ? View.GONE : View.VISIBLE);
        tip.setText(isCall ? getString(R.string.label_hd_calling) : getString(inviteTipRes(callType)));

        signalReceiver = new SignalReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("agree");
        filter.addAction("refuse");
        filter.addAction("busyness");
        filter.addAction("cancel");
        ContextCompat.registerReceiver(this, signalReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        if (isCall) {
            sendInvite();
        }
    }

    private static int inviteTipRes(String callType) {
        if ("verify".equals(callType)) {
            return R.string.label_hd_yq_dialog_verify;
        } else if ("voice_call".equals(callType)) {
            return R.string.label_hd_yq_dialog_voice;
        } else if ("video_call".equals(callType)) {
            return R.string.label_hd_yq_dialog_video;
        }
        return R.string.label_hd_yq_dialog;
    }

    /**
     * The invite carries the call's fields (room, type, id, gift and length) for the peer's call
     * screen; a plain interaction gets a room named after this user and the time.
     */
    private void sendInvite() {
        Intent intent = getIntent();
        String roomNum = intent.getStringExtra("roomNum");
        if (TextUtils.isEmpty(roomNum)) {
            roomNum = "hd_" + PreferencesUtils.getString("userId", "") + "_" + System.currentTimeMillis();
            intent.putExtra("roomNum", roomNum);
        }
        JSONObject data = new JSONObject();
        try {
            data.put("roomNum", roomNum);
            if (!TextUtils.isEmpty(callType)) {
                data.put("callType", callType);
            }
            if (callId > 0) {
                data.put("callId", callId);
            }
            data.put("callMinutes", intent.getIntExtra("callMinutes", 0));
            data.put("callSeconds", intent.getIntExtra("callSeconds", 0));
        } catch (JSONException e) {
            return;
        }
        PreferencesUtils.putBoolean("busyness", true);
        FrApplication.sendSignaling(friendUID, data.toString(), "interact");
        invitePending = true;
        inviteTimer = new Timer();
        inviteTimer.schedule(new InviteHdTimeoutTask(this), INVITE_TIMEOUT);
    }

    /** The peer agreed: the call screen opens with this invite's fields. */
    private void enterCall() {
        invitePending = false;
        Intent intent = new Intent(this, VerifyCardCallHelper.isCallType(callType) ? VerifyCardHdActivity.class : HdActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra("isCaller", true);
        // The call screen's control tabs send to the partner stored here, as on the called side.
        PreferencesUtils.putString("friendId", friendUID);
        startActivity(intent);
        finish();
    }

    /** Ends this screen without a call: the caller's call is cancelled and the invite no longer blocks new ones. */
    public final void close(int toastRes) {
        invitePending = false;
        if (isCall) {
            VerifyCardCallHelper.cancelCall(callId);
        }
        PreferencesUtils.putBoolean("busyness", false);
        if (toastRes != 0) {
            ToastUtils.show2(getString(toastRes), 1);
        }
        finish();
    }

    private String scene() {
        return TextUtils.isEmpty(callType) ? "interact" : callType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inviteTimer != null) {
            inviteTimer.cancel();
        }
        if (signalReceiver != null) {
            unregisterReceiver(signalReceiver);
        }
    }

    /** The peer's answers, broadcast by the application's signaling listener. */
    public final class SignalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("agree".equals(action) && isCall && invitePending) {
                enterCall();
            } else if ("refuse".equals(action) && isCall) {
                close(R.string.label_hd_df_js);
            } else if ("busyness".equals(action) && isCall) {
                close(R.string.label_hd_busy);
            } else if ("cancel".equals(action) && !isCall) {
                close(R.string.label_hd_canceled);
            }
        }
    }

    // Static entries of InviteClickListener and InviteHdTimeoutTask.

    /** The caller withdraws the invite. */
    public static void onCancelClick(InviteHdActivity activity, View view) {
        FrApplication.sendSignaling(activity.friendUID, "", "cancel");
        HdInteractImHelper.sendCancel(activity.friendUID, activity.scene());
        activity.close(0);
    }

    /** The one invited refuses. */
    public static void onRefuseClick(InviteHdActivity activity, View view) {
        FrApplication.sendSignaling(activity.friendUID, "", "refuse");
        HdInteractImHelper.sendReject(activity.friendUID, activity.scene());
        activity.close(0);
    }

    /** The one invited accepts as in the invite dialog: a paid call is accepted on the server first. */
    public static void onAcceptClick(InviteHdActivity activity, View view) {
        Bundle extras = activity.getIntent().getExtras() == null ? new Bundle() : activity.getIntent().getExtras();
        new InviteAcceptClickListener(FrApplication.instance, activity.callId, activity.callType, activity.friendUID,
                activity.friendName, activity.friendAvatar, extras).onClick(view);
        activity.finish();
    }
}
