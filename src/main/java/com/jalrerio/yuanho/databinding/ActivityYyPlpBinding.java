/*
 * Gathers the views of the voice bottle screen in typed final fields and exposes several of them a
 * second time under other field names. There is no inflate or bind method, so all twenty views
 * arrive through the constructor and nothing here checks them. The constructor first stores each
 * argument under its own name. It then points each of the thirteen aliases at one of those same
 * objects, so writing through either name changes the same view.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Views of the voice bottle screen (activity_yy_plp).
 */
public final class ActivityYyPlpBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final ImageView ivMkf;
    public final ImageView ivMkfLine;
    public final ImageView ivRight;
    public final LottieAnimationView ivVoiceDh;
    /**
     * lavLaoDh has no alias, while lavRengDh is also reachable as loadingView.
     */
    public final LottieAnimationView lavLaoDh;
    public final LottieAnimationView lavRengDh;
    public final View mainNavigationBarPadding;
    /**
     * Player view from the xyz.doikki video player library; it is stored as given and has no
     * alias.
     */
    public final VideoView playerVideo;
    public final TextView tvCancel;
    public final TextView tvDurationTip;
    public final TextView tvLaoCount;
    public final TextView tvMkfDesc;
    public final TextView tvMkfTip;
    public final TextView tvSendBtn;
    public final TextView tvSendCount;
    public final TextView tvSendTip;
    public final TextView tvTbrdBtn;
    public final TextView tvTime;
    public final TextView tvTipMsg;
    /** The same views under the names the screen code reads. */
    public final ImageView ivRecord;
    public final TextView tvRecordTip;
    public final LottieAnimationView recordAnimView;
    public final TextView tvRecordTime;
    /**
     * Holds the tvCancel view, so it is typed TextView.
     */
    public final TextView recordingLayout;
    public final LottieAnimationView loadingView;
    /**
     * The seven idleView fields alias, in order, tvMkfDesc, ivMkfLine, tvSendTip, tvSendCount,
     * tvTbrdBtn, tvSendBtn and tvLaoCount; idleView2 is the only ImageView among them.
     */
    public final TextView idleView1;
    public final ImageView idleView2;
    public final TextView idleView3;
    public final TextView idleView4;
    public final TextView idleView5;
    public final TextView idleView6;
    public final TextView idleView7;

    public ActivityYyPlpBinding(RelativeLayout rootView, ImageView ivBack, ImageView ivMkf, ImageView ivMkfLine, ImageView ivRight, LottieAnimationView ivVoiceDh, LottieAnimationView lavLaoDh, LottieAnimationView lavRengDh, View mainNavigationBarPadding, VideoView playerVideo, TextView tvCancel, TextView tvDurationTip, TextView tvLaoCount, TextView tvMkfDesc, TextView tvMkfTip, TextView tvSendBtn, TextView tvSendCount, TextView tvSendTip, TextView tvTbrdBtn, TextView tvTime, TextView tvTipMsg) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivMkf = ivMkf;
        this.ivMkfLine = ivMkfLine;
        this.ivRight = ivRight;
        this.ivVoiceDh = ivVoiceDh;
        this.lavLaoDh = lavLaoDh;
        this.lavRengDh = lavRengDh;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.playerVideo = playerVideo;
        this.tvCancel = tvCancel;
        this.tvDurationTip = tvDurationTip;
        this.tvLaoCount = tvLaoCount;
        this.tvMkfDesc = tvMkfDesc;
        this.tvMkfTip = tvMkfTip;
        this.tvSendBtn = tvSendBtn;
        this.tvSendCount = tvSendCount;
        this.tvSendTip = tvSendTip;
        this.tvTbrdBtn = tvTbrdBtn;
        this.tvTime = tvTime;
        this.tvTipMsg = tvTipMsg;
        // Aliases are assigned from the parameters after the primary fields, so each pair holds
        // one object: binding.ivRecord == binding.ivMkf is true. Changing which argument feeds a
        // primary field also changes what its alias sees.
        this.ivRecord = ivMkf;
        this.tvRecordTip = tvMkfTip;
        this.recordAnimView = ivVoiceDh;
        this.tvRecordTime = tvTime;
        this.recordingLayout = tvCancel;
        // loadingView reuses lavRengDh, so showing, hiding or playing one does the same to the
        // other.
        this.loadingView = lavRengDh;
        this.idleView1 = tvMkfDesc;
        this.idleView2 = ivMkfLine;
        this.idleView3 = tvSendTip;
        this.idleView4 = tvSendCount;
        this.idleView5 = tvTbrdBtn;
        this.idleView6 = tvSendBtn;
        this.idleView7 = tvLaoCount;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
