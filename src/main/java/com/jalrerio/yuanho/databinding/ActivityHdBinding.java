package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageLayout;
import com.jalrerio.yuanho.util.MyImageView;
import com.google.gson.internal.b_2;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

/**
 * Binds activity_hd: the interaction call's videos, controls and chat.
 */
public final class ActivityHdBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final NERtcVideoView remoteVideoView;
    public final FrameLayout localVideoContainer;
    public final NERtcVideoView localVideoView;
    public final MyImageView ivAvatar;
    public final TextView tvName;
    public final TextView tvTime;
    public final TextView tvFollow;
    public final TextView ivReport;
    public final TextView ivMinimize;
    public final TextView ivClose;
    public final LinearLayout llChat;
    public final MessageLayout chatMessageLayout;
    public final TextView ivEmoji;
    public final EditText etMessage;
    public final TextView tvSend;
    public final TextView vInputDismiss;
    public final TextView ivMute;
    public final TextView ivSpeaker;
    public final TextView ivCamera;
    public final TextView ivSwitchCamera;
    public final TextView ivBeauty;
    public final TextView ivGift;
    public final TextView tvRecharge;
    public final TextView ivChat;
    public final TextView ivHangUp;
    public final View mainNavigationBarPadding;

    public ActivityHdBinding(RelativeLayout rootView, NERtcVideoView remoteVideoView, FrameLayout localVideoContainer, NERtcVideoView localVideoView, MyImageView ivAvatar, TextView tvName, TextView tvTime, TextView tvFollow, TextView ivReport, TextView ivMinimize, TextView ivClose, LinearLayout llChat, MessageLayout chatMessageLayout, TextView ivEmoji, EditText etMessage, TextView tvSend, TextView vInputDismiss, TextView ivMute, TextView ivSpeaker, TextView ivCamera, TextView ivSwitchCamera, TextView ivBeauty, TextView ivGift, TextView tvRecharge, TextView ivChat, TextView ivHangUp, View mainNavigationBarPadding) {
        this.rootView = rootView;
        this.remoteVideoView = remoteVideoView;
        this.localVideoContainer = localVideoContainer;
        this.localVideoView = localVideoView;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.tvFollow = tvFollow;
        this.ivReport = ivReport;
        this.ivMinimize = ivMinimize;
        this.ivClose = ivClose;
        this.llChat = llChat;
        this.chatMessageLayout = chatMessageLayout;
        this.ivEmoji = ivEmoji;
        this.etMessage = etMessage;
        this.tvSend = tvSend;
        this.vInputDismiss = vInputDismiss;
        this.ivMute = ivMute;
        this.ivSpeaker = ivSpeaker;
        this.ivCamera = ivCamera;
        this.ivSwitchCamera = ivSwitchCamera;
        this.ivBeauty = ivBeauty;
        this.ivGift = ivGift;
        this.tvRecharge = tvRecharge;
        this.ivChat = ivChat;
        this.ivHangUp = ivHangUp;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityHdBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_hd, null, false));
    }

    public static ActivityHdBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.remoteVideoView;
            NERtcVideoView remoteVideoView = ViewBindings.a(id, rootView);
            if (remoteVideoView == null) {
                break missingId;
            }
            id = R.id.localVideoContainer;
            FrameLayout localVideoContainer = ViewBindings.a(id, rootView);
            if (localVideoContainer == null) {
                break missingId;
            }
            id = R.id.localVideoView;
            NERtcVideoView localVideoView = ViewBindings.a(id, rootView);
            if (localVideoView == null) {
                break missingId;
            }
            id = R.id.ivAvatar;
            MyImageView ivAvatar = ViewBindings.a(id, rootView);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.a(id, rootView);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvTime;
            TextView tvTime = ViewBindings.a(id, rootView);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.tvFollow;
            TextView tvFollow = ViewBindings.a(id, rootView);
            if (tvFollow == null) {
                break missingId;
            }
            id = R.id.ivReport;
            TextView ivReport = ViewBindings.a(id, rootView);
            if (ivReport == null) {
                break missingId;
            }
            id = R.id.ivMinimize;
            TextView ivMinimize = ViewBindings.a(id, rootView);
            if (ivMinimize == null) {
                break missingId;
            }
            id = R.id.ivClose;
            TextView ivClose = ViewBindings.a(id, rootView);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.llChat;
            LinearLayout llChat = ViewBindings.a(id, rootView);
            if (llChat == null) {
                break missingId;
            }
            id = R.id.chatMessageLayout;
            MessageLayout chatMessageLayout = ViewBindings.a(id, rootView);
            if (chatMessageLayout == null) {
                break missingId;
            }
            id = R.id.ivEmoji;
            TextView ivEmoji = ViewBindings.a(id, rootView);
            if (ivEmoji == null) {
                break missingId;
            }
            id = R.id.etMessage;
            EditText etMessage = ViewBindings.a(id, rootView);
            if (etMessage == null) {
                break missingId;
            }
            id = R.id.tvSend;
            TextView tvSend = ViewBindings.a(id, rootView);
            if (tvSend == null) {
                break missingId;
            }
            id = R.id.vInputDismiss;
            TextView vInputDismiss = ViewBindings.a(id, rootView);
            if (vInputDismiss == null) {
                break missingId;
            }
            id = R.id.ivMute;
            TextView ivMute = ViewBindings.a(id, rootView);
            if (ivMute == null) {
                break missingId;
            }
            id = R.id.ivSpeaker;
            TextView ivSpeaker = ViewBindings.a(id, rootView);
            if (ivSpeaker == null) {
                break missingId;
            }
            id = R.id.ivCamera;
            TextView ivCamera = ViewBindings.a(id, rootView);
            if (ivCamera == null) {
                break missingId;
            }
            id = R.id.ivSwitchCamera;
            TextView ivSwitchCamera = ViewBindings.a(id, rootView);
            if (ivSwitchCamera == null) {
                break missingId;
            }
            id = R.id.ivBeauty;
            TextView ivBeauty = ViewBindings.a(id, rootView);
            if (ivBeauty == null) {
                break missingId;
            }
            id = R.id.ivGift;
            TextView ivGift = ViewBindings.a(id, rootView);
            if (ivGift == null) {
                break missingId;
            }
            id = R.id.tvRecharge;
            TextView tvRecharge = ViewBindings.a(id, rootView);
            if (tvRecharge == null) {
                break missingId;
            }
            id = R.id.ivChat;
            TextView ivChat = ViewBindings.a(id, rootView);
            if (ivChat == null) {
                break missingId;
            }
            id = R.id.ivHangUp;
            TextView ivHangUp = ViewBindings.a(id, rootView);
            if (ivHangUp == null) {
                break missingId;
            }
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.a(id, rootView);
            if (mainNavigationBarPadding == null) {
                break missingId;
            }
            return new ActivityHdBinding((RelativeLayout) rootView, remoteVideoView, localVideoContainer, localVideoView, ivAvatar, tvName, tvTime, tvFollow, ivReport, ivMinimize, ivClose, llChat, chatMessageLayout, ivEmoji, etMessage, tvSend, vInputDismiss, ivMute, ivSpeaker, ivCamera, ivSwitchCamera, ivBeauty, ivGift, tvRecharge, ivChat, ivHangUp, mainNavigationBarPadding);
        }
        b_2.v("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
