/*
 * Collects the views of the interaction call screen into one object whose fields a screen reads
 * after inflation. inflate builds the layout with no parent and hands its root to bind. bind looks
 * up the twenty-six required child views one at a time and calls the constructor only when every
 * lookup has succeeded. If a lookup returns null, bind stops at that view and reports its resource
 * name instead of building an object. The constructor only stores references and checks nothing.
 */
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
import com.google.gson.internal.ExceptionHelpers;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

/**
 * Binds activity_hd: the interaction call's videos, controls and chat.
 */
public final class ActivityHdBinding implements ViewBinding {
    public final RelativeLayout rootView;
    /**
     * One of two NERtcVideoView fields; localVideoView is the other, and bind looks each up by its
     * own id.
     */
    public final NERtcVideoView remoteVideoView;
    public final FrameLayout localVideoContainer;
    public final NERtcVideoView localVideoView;
    public final MyImageView ivAvatar;
    public final TextView tvName;
    public final TextView tvTime;
    public final TextView tvFollow;
    /**
     * Several fields with the iv prefix, this one included, are typed TextView. bind assigns each
     * lookup to a TextView local, so a view under this id that is not a TextView fails there with
     * ClassCastException.
     */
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

    /**
     * Stores the twenty-seven arguments in parameter order with no null or type checks. bind
     * passes them in exactly this order, so adding a view means changing the fields, this
     * parameter list and the call at the end of bind together.
     */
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

    /**
     * Returns the RelativeLayout stored at construction; bind casts the inflated root to that type
     * before calling the constructor.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates activity_hd with a null parent and attachToRoot false, so the root is attached to
     * nothing and its own layout_ attributes are not applied until the caller adds it to a parent.
     */
    public static ActivityHdBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_hd, null, false));
    }

    /**
     * Builds the binding from an already inflated activity_hd root, or reports the first required
     * view it cannot find.
     */
    public static ActivityHdBinding bind(View rootView) {
        // Holds the id of the lookup in progress. When a lookup fails, the labelled block is left
        // with id still set, so the message after the block names exactly the missing view.
        int id;
        // Each break jumps past the return at the end of the block. Only a run in which all
        // twenty-six lookups return non-null reaches the constructor.
        missingId: {
            id = R.id.remoteVideoView;
            // findChildViewById searches the views below the root for the id and returns null when
            // none matches. The result's class is checked only when it is assigned to the typed
            // local.
            NERtcVideoView remoteVideoView = ViewBindings.findChildViewById(rootView, id);
            if (remoteVideoView == null) {
                break missingId;
            }
            id = R.id.localVideoContainer;
            FrameLayout localVideoContainer = ViewBindings.findChildViewById(rootView, id);
            if (localVideoContainer == null) {
                break missingId;
            }
            id = R.id.localVideoView;
            NERtcVideoView localVideoView = ViewBindings.findChildViewById(rootView, id);
            if (localVideoView == null) {
                break missingId;
            }
            // Example: if the layout lacks ivAvatar, the three video lookups above succeed and id
            // becomes R.id.ivAvatar. This check then breaks out, and the message reads Missing
            // required view with ID: followed by ivAvatar's resource name. No later view is looked
            // up.
            id = R.id.ivAvatar;
            MyImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.tvFollow;
            TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
            if (tvFollow == null) {
                break missingId;
            }
            id = R.id.ivReport;
            TextView ivReport = ViewBindings.findChildViewById(rootView, id);
            if (ivReport == null) {
                break missingId;
            }
            id = R.id.ivMinimize;
            TextView ivMinimize = ViewBindings.findChildViewById(rootView, id);
            if (ivMinimize == null) {
                break missingId;
            }
            id = R.id.ivClose;
            TextView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.llChat;
            LinearLayout llChat = ViewBindings.findChildViewById(rootView, id);
            if (llChat == null) {
                break missingId;
            }
            id = R.id.chatMessageLayout;
            MessageLayout chatMessageLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatMessageLayout == null) {
                break missingId;
            }
            id = R.id.ivEmoji;
            TextView ivEmoji = ViewBindings.findChildViewById(rootView, id);
            if (ivEmoji == null) {
                break missingId;
            }
            id = R.id.etMessage;
            EditText etMessage = ViewBindings.findChildViewById(rootView, id);
            if (etMessage == null) {
                break missingId;
            }
            id = R.id.tvSend;
            TextView tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }
            id = R.id.vInputDismiss;
            TextView vInputDismiss = ViewBindings.findChildViewById(rootView, id);
            if (vInputDismiss == null) {
                break missingId;
            }
            id = R.id.ivMute;
            TextView ivMute = ViewBindings.findChildViewById(rootView, id);
            if (ivMute == null) {
                break missingId;
            }
            id = R.id.ivSpeaker;
            TextView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeaker == null) {
                break missingId;
            }
            id = R.id.ivCamera;
            TextView ivCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivCamera == null) {
                break missingId;
            }
            id = R.id.ivSwitchCamera;
            TextView ivSwitchCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchCamera == null) {
                break missingId;
            }
            id = R.id.ivBeauty;
            TextView ivBeauty = ViewBindings.findChildViewById(rootView, id);
            if (ivBeauty == null) {
                break missingId;
            }
            id = R.id.ivGift;
            TextView ivGift = ViewBindings.findChildViewById(rootView, id);
            if (ivGift == null) {
                break missingId;
            }
            id = R.id.tvRecharge;
            TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
            if (tvRecharge == null) {
                break missingId;
            }
            id = R.id.ivChat;
            TextView ivChat = ViewBindings.findChildViewById(rootView, id);
            if (ivChat == null) {
                break missingId;
            }
            id = R.id.ivHangUp;
            TextView ivHangUp = ViewBindings.findChildViewById(rootView, id);
            if (ivHangUp == null) {
                break missingId;
            }
            // The field is mainNavigationBarPadding but the layout id is
            // main_navigation_bar_padding, so renaming one does not rename the other.
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(rootView, id);
            if (mainNavigationBarPadding == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded. The cast throws ClassCastException if the
            // root is not a RelativeLayout. The argument order must match the constructor, because
            // many neighbouring parameters share the TextView type and a swap would still compile.
            return new ActivityHdBinding((RelativeLayout) rootView, remoteVideoView, localVideoContainer, localVideoView, ivAvatar, tvName, tvTime, tvFollow, ivReport, ivMinimize, ivClose, llChat, chatMessageLayout, ivEmoji, etMessage, tvSend, vInputDismiss, ivMute, ivSpeaker, ivCamera, ivSwitchCamera, ivBeauty, ivGift, tvRecharge, ivChat, ivHangUp, mainNavigationBarPadding);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        // This call sits outside the labelled block so that every break lands here.
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Reached only if throwMissingView returns normally; the caller then receives null instead
        // of a binding.
        return null;
    }
}
