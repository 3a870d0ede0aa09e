/*
 * Drives a voice drift-bottle screen: a looping asset video plays behind controls for recording a
 * clip of up to 60 seconds, previewing it, sending it and catching someone else's clip.
 * ShellPresenter and UserPresenter are handed this activity as their IBaseView, and their results
 * arrive in requestSuccess and requestFail. Those callbacks update the quota badges, report
 * analytics and, for a catch, start the lavLaoDh animation. A catch result is parked in
 * pendingBottle and hasPendingBottle, and it is shown only when PlpYyCatchAnimListener forwards
 * that animation's end to onAnimationDone. timerHandler ticks the recording counter and the
 * playback position, and initView must assign binding before init or any other method touches it.
 */
package com.jalrerio.yuanho.ui.plp;

import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityYyPlpBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.ShellPresenter;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.BottleBean;
import com.jalrerio.yuanho.ui.bean.BottleConfigBean;
import com.jalrerio.yuanho.ui.bean.ShellResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PayAnalyticsHelper;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;
import com.airbnb.lottie.LottieAnimationView;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 语音漂流瓶页面：录制、试听、扔出与打捞语音瓶。
 *
 * <p>状态（playState）：0→待录音 1→录音中 2→录音结束待试听</p>
 */
public class PlpYyActivity extends BaseActivity implements IBaseView {
    public static final int ID = 0;
    /**
     * Values of playState: the recording tick counts only while it is STATE_RECORDING,
     * showPlayingState moves it to STATE_RECORDED, and resetUi moves it back to STATE_READY.
     */
    private static final int STATE_READY = 0, STATE_RECORDING = 1, STATE_RECORDED = 2;
    public ActivityYyPlpBinding binding;
    public ShellPresenter shellPresenter;
    public UserPresenter userPresenter;
    public int playState = STATE_READY;
    /**
     * The value "catch" marks a catch request in flight for requestFail; the success path and both
     * failure paths set it back to "" once that catch is settled.
     */
    public String action = "";
    /**
     * Path of the recorded clip; after a successful upload its file length is sent as size, so by
     * then it must name that file.
     */
    public String filePath;
    /**
     * Whole seconds recorded, advanced by timer message 0 and capped at 60; the upload sends this
     * value as duration.
     */
    public int elapsedSeconds;
    /**
     * Cleared here when a catch settles (dialog shown, nothing caught, or rolled back) and when
     * the reset animation ends or is cancelled.
     */
    public boolean busy; // 业务繁忙标志，true=正在处理
    /**
     * Set true only by the catch listener's onAnimationStart; while it is false, that listener
     * does not forward cancel or end events to onAnimationDone.
     */
    public boolean animPlaying; // 捕获动画已开始播放
    /**
     * True from playCatchAnimation until onAnimationDone, onDestroy or a failed catch clears it;
     * while it is false, onAnimationDone only clears busy and hides the overlay, without looking
     * at any result.
     */
    public boolean lottieRunning; // 捕获动画流程进行中
    /**
     * True means the catch request has answered, even when nothing was caught and pendingBottle is
     * null; the result is consumed on the animation's end, not on its cancel.
     */
    public boolean hasPendingBottle; // 捕获请求已返回，动画结束后需处理结果
    /**
     * ignoreAnimEvents mutes all three catch-listener callbacks, while animCancelling mutes only
     * onAnimationCancel; both are raised around lavLaoDh.cancelAnimation() and lowered again in
     * finally blocks.
     */
    public boolean ignoreAnimEvents; // 为 true 时忽略 Lottie 动画事件（避免事件时序问题）
    public boolean animCancelling; // 为 true 时忽略 onAnimationCancel
    public BottleBean pendingBottle; // 捕获到的瓶子，动画结束后弹窗展示
    /**
     * Also receives the dialog shown for failure code 10007; onAnimationDone dismisses any dialog
     * still showing here before it creates the next one.
     */
    public Dialog catchDialog; // 当前活动弹窗引用，防重复弹出
    /**
     * Stays null until a getBottleConfig success arrives; a count above 0 means a free quota,
     * which makes the reported price 0.
     */
    public BottleConfigBean bottleConfig;
    // 定时器
    public Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each tick adds one second and reposts itself after 1000 ms. When elapsedSeconds
                // reaches 60 (for example 59 → 60), the tick is not reposted and showPlayingState
                // ends the recording. A tick that arrives in any other state does nothing, which
                // ends the chain.
                case 0: // 录音计时
                    if (playState == STATE_RECORDING) {
                        elapsedSeconds++;
                        binding.tvTime.setText(Utils.formatDuration(elapsedSeconds));
                        if (elapsedSeconds >= 60) {
                            // 满 60 秒自动停止录音
                            if (timerHandler != null) {
                                timerHandler.removeMessages(0);
                            }
                            showPlayingState();
                        } else if (timerHandler != null) {
                            // Removing the pending tick before reposting keeps only one tick
                            // queued, even if the chain was started twice.
                            timerHandler.removeMessages(0);
                            timerHandler.sendEmptyMessageDelayed(0, 1000L);
                        }
                    }
                    break;
                // Shows the position in whole seconds, for example 12 500 ms → 12 →
                // formatDuration(12); once the shared player stops playing, the chain is not
                // reposted.
                case 1: // 播放进度
                    AudioPlayer player = AudioPlayer.INSTANCE;
                    if (player.isPlaying()) {
                        binding.tvTime.setText(Utils.formatDuration(player.getCurrentPosition() / 1000));
                        if (timerHandler != null) {
                            timerHandler.removeMessages(1);
                            timerHandler.sendEmptyMessageDelayed(1, 1000L);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public final void init(Bundle bundle) {
        // init reads binding, so initView must already have run.
        shellPresenter = new ShellPresenter(this);
        shellPresenter.loadShellConfig();
        userPresenter = new UserPresenter(this);
        // 返回键返回上一个页面
        binding.ivBack.setOnClickListener(new PlpYyClickListener(this, 2));
        binding.ivRight.setOnClickListener(new PlpYyClickListener(this, 3));
        // 状态栏使用浅色字体
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // 背景视频播放控制器
        StandardVideoController controller = new StandardVideoController(this);
        controller.setEnableOrientation(false);
        controller.setCanChangePosition(false);
        controller.setEnableInNormal(false);
        controller.setGestureEnabled(false);
        controller.setDoubleTapTogglePlayEnabled(false);
        binding.playerVideo.setVideoController(controller);
        // 视频等比例缩放，充满全屏，可能被裁剪
        binding.playerVideo.setScreenScaleType(5);
        // 循环播放
        binding.playerVideo.setLooping(true);
        // 监听音频焦点改变状态
        binding.playerVideo.setEnableAudioFocus(true);
        // 设置播放速度
        binding.playerVideo.setSpeed(1.0f);
        // 设置视频资源
        try {
            // If the asset can't be opened, init returns here. The video then never starts, and
            // the animation listeners, the random tip and the remaining click listeners are not
            // attached.
            AssetFileDescriptor fd = getAssets().openFd("dh_plp_yy_bg.mp4");
            binding.playerVideo.setAssetFileDescriptor(fd);
        } catch (IOException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        binding.playerVideo.start();
        // 捕获/重置动画回调
        PlpYyCatchAnimListener catchAnimListener = new PlpYyCatchAnimListener(this);
        binding.lavLaoDh.addAnimatorListener(catchAnimListener);
        PlpYyResetAnimListener resetAnimListener = new PlpYyResetAnimListener(this);
        binding.lavRengDh.addAnimatorListener(resetAnimListener);
        showRandomTip();
        // 按钮点击监听
        binding.ivMkf.setOnClickListener(new PlpYyClickListener(this, 4));
        binding.ivVoiceDh.setOnClickListener(new PlpYyClickListener(this, 5));
        binding.tvTbrdBtn.setOnClickListener(new PlpYyClickListener(this, 6));
        binding.tvSendBtn.setOnClickListener(new PlpYyClickListener(this, 7));
        binding.tvCancel.setOnClickListener(new PlpYyClickListener(this, 0));
    }

    @Override
    public final void initView() {
        // The layout is inflated without a parent, and each required view is then checked in turn.
        // id always holds the last id looked up, so on failure it names the missing view.
        View root = getLayoutInflater().inflate(R.layout.activity_yy_plp, null, false);
        int id = R.id.ivBack;
        // 逐个查找布局中的必需控件，任一缺失则跳出并报错
        missing:
        {
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivBack == null) break missing;
            id = R.id.ivMkf;
            ImageView ivMkf = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivMkf == null) break missing;
            id = R.id.ivMkfLine;
            ImageView ivMkfLine = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivMkfLine == null) break missing;
            id = R.id.ivRight;
            ImageView ivRight = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivRight == null) break missing;
            id = R.id.ivVoiceDh;
            LottieAnimationView ivVoiceDh = (LottieAnimationView) ViewBindings.findChildViewById(root, id);
            if (ivVoiceDh == null) break missing;
            id = R.id.ivYyTitle;
            // ivYyTitle, llBottomBtns, rlPanel, rlTitle and tvTitle must be present but are not
            // kept in the binding.
            if ((ImageView) ViewBindings.findChildViewById(root, id) == null) break missing;
            id = R.id.lavLaoDh;
            LottieAnimationView lavLaoDh = (LottieAnimationView) ViewBindings.findChildViewById(root, id);
            if (lavLaoDh == null) break missing;
            id = R.id.lavRengDh;
            LottieAnimationView lavRengDh = (LottieAnimationView) ViewBindings.findChildViewById(root, id);
            if (lavRengDh == null) break missing;
            id = R.id.llBottomBtns;
            if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) break missing;
            id = R.id.main_navigation_bar_padding;
            View navigationBarPadding = ViewBindings.findChildViewById(root, id);
            if (navigationBarPadding == null) break missing;
            id = R.id.playerVideo;
            VideoView playerVideo = (VideoView) ViewBindings.findChildViewById(root, id);
            if (playerVideo == null) break missing;
            // The layout root must be a RelativeLayout; otherwise this cast fails.
            RelativeLayout rootLayout = (RelativeLayout) root;
            id = R.id.rlPanel;
            if ((RelativeLayout) ViewBindings.findChildViewById(root, id) == null) break missing;
            id = R.id.rlTitle;
            if ((RelativeLayout) ViewBindings.findChildViewById(root, id) == null) break missing;
            id = R.id.tvCancel;
            TextView tvCancel = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvCancel == null) break missing;
            id = R.id.tvDurationTip;
            TextView tvDurationTip = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvDurationTip == null) break missing;
            id = R.id.tvLaoCount;
            TextView tvLaoCount = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvLaoCount == null) break missing;
            id = R.id.tvMkfDesc;
            TextView tvMkfDesc = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvMkfDesc == null) break missing;
            id = R.id.tvMkfTip;
            TextView tvMkfTip = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvMkfTip == null) break missing;
            id = R.id.tvSendBtn;
            TextView tvSendBtn = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvSendBtn == null) break missing;
            id = R.id.tvSendCount;
            TextView tvSendCount = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvSendCount == null) break missing;
            id = R.id.tvSendTip;
            TextView tvSendTip = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvSendTip == null) break missing;
            id = R.id.tvTbrdBtn;
            TextView tvTbrdBtn = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTbrdBtn == null) break missing;
            id = R.id.tvTime;
            TextView tvTime = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTime == null) break missing;
            id = R.id.tvTipMsg;
            TextView tvTipMsg = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTipMsg == null) break missing;
            id = R.id.tvTitle;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) break missing;
            binding = new ActivityYyPlpBinding(rootLayout, ivBack, ivMkf, ivMkfLine, ivRight, ivVoiceDh,
                    lavLaoDh, lavRengDh, navigationBarPadding, playerVideo, tvCancel, tvDurationTip,
                    tvLaoCount, tvMkfDesc, tvMkfTip, tvSendBtn, tvSendCount, tvSendTip, tvTbrdBtn,
                    tvTime, tvTipMsg);
            setContentView(rootLayout);
            BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content),
                    new ActivityInsetsListener(this, 7));
            return;
        }
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dropping every pending tick and nulling the handler stops a queued tick from writing to
        // the views of a destroyed screen; every other use of the handler checks for null.
        if (timerHandler != null) {
            timerHandler.removeMessages(0);
            timerHandler.removeMessages(1);
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
        // Discards any parked catch result, so no later animation event can open the bottle
        // dialog.
        hasPendingBottle = false;
        pendingBottle = null;
        lottieRunning = false;
        binding.tvDurationTip.setVisibility(View.VISIBLE);
        binding.lavRengDh.setVisibility(View.GONE);
        binding.lavRengDh.cancelAnimation();
        // ignoreAnimEvents is raised only around lavLaoDh.cancelAnimation(), so the catch-listener
        // callbacks that this cancel triggers return at once; the finally lowers the flag even if
        // the cancel throws.
        ignoreAnimEvents = true;
        try {
            binding.lavLaoDh.setVisibility(View.GONE);
            binding.lavLaoDh.cancelAnimation();
        } finally {
            ignoreAnimEvents = false;
        }
        binding.ivVoiceDh.cancelAnimation();
        binding.playerVideo.release();
        // The shared AudioPlayer's MediaPlayer is stopped, released and nulled; when there is no
        // player, the method simply ends.
        AudioPlayer player = AudioPlayer.INSTANCE;
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.stop();
        player.mediaPlayer.release();
        player.mediaPlayer = null;
    }

    // 捕获动画完成：有结果时显示瓶子弹窗，否则恢复 busy
    public static void onAnimationDone(PlpYyActivity activity, boolean fromCancel) {
        // Outcome by case. Not running: busy is cleared and the overlay hidden. Running with a
        // result and fromCancel: the overlay is hidden, but the result and busy are kept. Running
        // with a result on end: the result is consumed, and a dialog opens if the bottle has an
        // id, otherwise busy is cleared. Running without a result: busy is cleared only on cancel.
        // animPlaying is cleared first, so no further event from this run is forwarded here.
        activity.animPlaying = false;
        if (activity.lottieRunning) {
            activity.lottieRunning = false;
            activity.binding.lavLaoDh.setVisibility(View.GONE);
            activity.binding.tvDurationTip.setVisibility(View.VISIBLE);
            if (activity.hasPendingBottle) {
                // onAnimationCancel：结果留待后续处理
                if (fromCancel) {
                    return;
                }
                // onAnimationEnd：展示捕获结果
                if (!activity.isFinishing() && activity.hasPendingBottle) {
                    activity.hasPendingBottle = false;
                    activity.lottieRunning = false;
                    activity.binding.lavLaoDh.setVisibility(View.GONE);
                    activity.binding.tvDurationTip.setVisibility(View.VISIBLE);
                    BottleBean bottle = activity.pendingBottle;
                    activity.pendingBottle = null;
                    // A bottle without an id, or no bottle at all (as after code 10400), opens no
                    // dialog and only clears busy.
                    if (bottle != null && bottle.getId() != null) {
                        activity.busy = false;
                        // 关闭已显示的弹窗，防止重复弹出
                        if (activity.catchDialog != null && activity.catchDialog.isShowing()) {
                            activity.catchDialog.dismiss();
                        }
                        // Keeping the new dialog in catchDialog lets the next catch dismiss it
                        // first.
                        activity.catchDialog = PlpCatchDialog.createDialog(activity, bottle,
                                new BottleDialogListener(activity, bottle, 0),
                                new BottleDialogListener(activity, bottle, 1));
                        return;
                    }
                    activity.busy = false;
                }
                return;
            }
            // 无结果
            if (fromCancel) {
                // onAnimationCancel + 无待处理结果 → 直接恢复 busy
                activity.busy = false;
            }
            return;
        }
        // 动画流程未在进行：恢复 busy，重置 Lottie 视图
        activity.busy = false;
        activity.binding.lavLaoDh.setVisibility(View.GONE);
        activity.binding.tvDurationTip.setVisibility(View.VISIBLE);
    }

    // 恢复默认状态，停止播放，显示就绪界面
    public final void resetUi() {
        // Called by the reset animation listener on end or cancel. It stops preview playback,
        // drops both timer chains and restores the microphone icon and both bottom buttons. It
        // then returns to STATE_READY and redraws the quota badges from bottleConfig.
        binding.tvTime.setText("00:00");
        binding.tvTipMsg.setVisibility(View.GONE);
        LottieAnimationView voiceAnim = binding.ivVoiceDh;
        voiceAnim.pauseAnimation();
        AudioPlayer player = AudioPlayer.INSTANCE;
        if (player.isPlaying()) {
            player.stop();
        }
        if (timerHandler != null) {
            timerHandler.removeMessages(0);
            timerHandler.removeMessages(1);
        }
        binding.ivMkf.setImageResource(R.mipmap.ic_yy_plp_mkf);
        binding.tvMkfTip.setText(getString(R.string.label_yy_plp_mkf_tip));
        binding.ivVoiceDh.setVisibility(View.GONE);
        binding.tvTime.setVisibility(View.GONE);
        binding.tvCancel.setVisibility(View.GONE);
        binding.tvMkfDesc.setVisibility(View.VISIBLE);
        binding.ivMkfLine.setVisibility(View.VISIBLE);
        binding.tvSendTip.setVisibility(View.VISIBLE);
        binding.tvSendCount.setVisibility(View.VISIBLE);
        binding.tvTbrdBtn.setVisibility(View.VISIBLE);
        binding.tvTbrdBtn.setCompoundDrawables(null, null, null, null);
        binding.tvTbrdBtn.setBackgroundResource(R.mipmap.ic_yy_plp_btn_cancel);
        binding.tvTbrdBtn.setText(getString(R.string.label_yy_plp_tbrd));
        binding.tvSendBtn.setVisibility(View.VISIBLE);
        binding.tvSendBtn.setBackgroundResource(R.mipmap.ic_yy_plp_btn_send);
        binding.tvSendBtn.setText(getString(R.string.label_yy_plp_send));
        playState = STATE_READY;
        // A badge is shown only when its count is above 0; a null bottleConfig hides both badges.
        if (bottleConfig != null && bottleConfig.getTotalReceiveVoiceCount() > 0) {
            binding.tvLaoCount.setVisibility(View.VISIBLE);
            binding.tvLaoCount.setText(String.valueOf(bottleConfig.getTotalReceiveVoiceCount()));
        } else {
            binding.tvLaoCount.setVisibility(View.GONE);
        }
        if (bottleConfig != null && bottleConfig.getTotalSendVoiceCount() > 0) {
            binding.tvSendCount.setVisibility(View.VISIBLE);
            binding.tvSendCount.setText(String.valueOf(bottleConfig.getTotalSendVoiceCount()));
        } else {
            binding.tvSendCount.setVisibility(View.GONE);
        }
        showRandomTip();
    }

    // 请求失败回调
    @Override
    public final void requestFail(int code, String message) {
        // Code 10400 on a catch is handled as an empty catch. It is reported as consumed like a
        // success and then runs the same animation with pendingBottle null and hasPendingBottle
        // true, so onAnimationEnd clears busy without opening a dialog.
        if ("catch".equals(action) && code == 10400) {
            HashMap<String, String> params = new HashMap<>();
            params.put("has_bottle", "false");
            UmengAnalytics.trackEvent(this, "plp_yy_catch_success", params);
            if (bottleConfig != null) {
                // The reported price is 0 while a free catch count remains, and the receive price
                // otherwise; for example, count 3 → 0, and count 0 with price 10 → 10.
                PayAnalyticsHelper.reportConsume(this, "plp_catch", "", bottleConfig.getTotalReceiveVoiceCount() > 0 ? 0 : bottleConfig.getReceiveVoiceBottlePrice());
            }
            // With a free count, the config is reloaded to refresh the badges; otherwise
            // fetchFavorites is called instead.
            if (bottleConfig != null && bottleConfig.getTotalReceiveVoiceCount() > 0) {
                shellPresenter.loadShellConfig();
            } else {
                userPresenter.fetchFavorites();
            }
            action = "";
            pendingBottle = null;
            hasPendingBottle = true;
            playCatchAnimation();
            return;
        }
        // 10007 shows a tip dialog, kept in catchDialog, instead of a toast; as with every other
        // code, a catch still in flight is then rolled back below.
        if (code == 10007) {
            catchDialog = DialogUtils.showPlpCzTipDialog(this, new PlpYyClickListener(this, 1));
        } else {
            if ("catch".equals(action)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("error_code", String.valueOf(code));
                UmengAnalytics.trackEvent(this, "plp_yy_catch_fail", params);
            }
            ToastUtils.show2(message, 1);
        }
        // Any other failure during a catch rolls the flow back. Clearing animPlaying stops the
        // listener from forwarding this run's later events. Both flags mute the listener while
        // lavLaoDh.cancelAnimation() runs.
        if ("catch".equals(action)) {
            hasPendingBottle = false;
            pendingBottle = null;
            lottieRunning = false;
            binding.tvDurationTip.setVisibility(View.VISIBLE);
            busy = false;
            animPlaying = false;
            // The nested finally blocks lower animCancelling and ignoreAnimEvents even if
            // cancelAnimation throws.
            ignoreAnimEvents = true;
            try {
                animCancelling = true;
                try {
                    binding.lavLaoDh.cancelAnimation();
                } finally {
                    animCancelling = false;
                }
            } finally {
                ignoreAnimEvents = false;
            }
            binding.lavLaoDh.setVisibility(View.GONE);
            binding.tvDurationTip.setVisibility(View.VISIBLE);
            action = "";
        }
    }

    // 播放捕获动画，结束后显示瓶子或无结果
    public final void playCatchAnimation() {
        // When the activity is finishing, nothing starts, and the flags the caller just set stay
        // as they are.
        if (isFinishing()) {
            return;
        }
        // lottieRunning marks a live run; animPlaying stays false until this run's
        // onAnimationStart, so listener events before that point are not forwarded.
        lottieRunning = true;
        animPlaying = false;
        binding.tvDurationTip.setVisibility(View.INVISIBLE);
        ignoreAnimEvents = true;
        try {
            // Cancelling first restarts any run still in progress from frame 0; with both flags
            // raised, that cancel and its end event are not taken as this run's finish.
            animCancelling = true;
            try {
                binding.lavLaoDh.cancelAnimation();
            } finally {
                animCancelling = false;
            }
            binding.lavLaoDh.setAnimation("dh_plp_lao_ting_yy.json");
            binding.lavLaoDh.setProgress(0.0f);
        } finally {
            ignoreAnimEvents = false;
        }
        binding.lavLaoDh.setVisibility(View.VISIBLE);
        binding.lavLaoDh.playAnimation();
    }

    // 请求成功回调，按 functionName 分发
    @Override
    public final void requestSuccess(Object data) {
        // A ShellResult is dispatched on its function name; a UserResult carries either upload
        // URLs or user data.
        if (data instanceof ShellResult) {
            ShellResult shellResult = (ShellResult) data;
            switch (shellResult.getFunctionName()) {
                case "getBottleConfig":
                    // A null config bean leaves the previous bottleConfig and its badges
                    // untouched.
                    if (shellResult.getBottleConfigBean() != null) {
                        bottleConfig = shellResult.getBottleConfigBean();
                        if (bottleConfig.getTotalReceiveVoiceCount() > 0) {
                            binding.tvLaoCount.setVisibility(View.VISIBLE);
                            binding.tvLaoCount.setText(String.valueOf(bottleConfig.getTotalReceiveVoiceCount()));
                        } else {
                            binding.tvLaoCount.setVisibility(View.GONE);
                        }
                        if (bottleConfig.getTotalSendVoiceCount() > 0) {
                            binding.tvSendCount.setVisibility(View.VISIBLE);
                            binding.tvSendCount.setText(String.valueOf(bottleConfig.getTotalSendVoiceCount()));
                        } else {
                            binding.tvSendCount.setVisibility(View.GONE);
                        }
                    }
                    break;
                // A sent bottle is reported like a catch, but with the send count and send price;
                // the screen itself is not reset here.
                case "sendVoiceBottle":
                    if (bottleConfig != null) {
                        PayAnalyticsHelper.reportConsume(this, "plp_throw", "", bottleConfig.getTotalSendVoiceCount() > 0 ? 0 : bottleConfig.getSendVoiceBottlePrice());
                    }
                    if (bottleConfig != null && bottleConfig.getTotalSendVoiceCount() > 0) {
                        shellPresenter.loadShellConfig();
                    } else {
                        userPresenter.fetchFavorites();
                    }
                    break;
                case "receiveVoiceBottle":
                    if (bottleConfig != null) {
                        PayAnalyticsHelper.reportConsume(this, "plp_catch", "", bottleConfig.getTotalReceiveVoiceCount() > 0 ? 0 : bottleConfig.getReceiveVoiceBottlePrice());
                    }
                    if (bottleConfig != null && bottleConfig.getTotalReceiveVoiceCount() > 0) {
                        shellPresenter.loadShellConfig();
                    } else {
                        userPresenter.fetchFavorites();
                    }
                    HashMap<String, String> params = new HashMap<>();
                    // has_bottle only checks that a bean exists, while pendingBottle also needs a
                    // non-null id; a bean without an id therefore counts as caught in analytics
                    // but opens no dialog.
                    params.put("has_bottle", shellResult.getBottleBean() != null ? "true" : "false");
                    UmengAnalytics.trackEvent(this, "plp_yy_catch_success", params);
                    action = "";
                    pendingBottle = shellResult.getBottleBean() != null && shellResult.getBottleBean().getId() != null
                            ? shellResult.getBottleBean() : null;
                    // Set true even when pendingBottle is null, so that onAnimationEnd takes the
                    // result branch and clears busy.
                    hasPendingBottle = true;
                    playCatchAnimation();
                    break;
                default:
                    break;
            }
        } else if (data instanceof UserResult) {
            UserResult userResult = (UserResult) data;
            // Only the first uploaded URL is used as content; the JSON built here then goes to
            // requestShellSignIn.
            if (userResult.getFunctionName() != null && userResult.getFunctionName().equals("multiFileUploads")) {
                if (userResult.getUrls() != null && !userResult.getUrls().isEmpty()) {
                    String url = userResult.getUrls().get(0);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("content", url);
                        // The location keys end with the stored userId, so userId "42" reads
                        // "country42" and "city42"; empty values are left out of the JSON.
                        String country = PreferencesUtils.getString("country" + PreferencesUtils.getString("userId", ""), "");
                        String city = PreferencesUtils.getString("city" + PreferencesUtils.getString("userId", ""), "");
                        if (!TextUtils.isEmpty(country)) jsonObject.put("country", country);
                        if (!TextUtils.isEmpty(city)) jsonObject.put("city", city);
                        jsonObject.put("duration", elapsedSeconds);
                        // Size in whole KB by integer division; for example, 51 700 bytes → 50.
                        jsonObject.put("size", (int) (new File(filePath).length() / 1024));
                    } catch (JSONException e) {
                        // A JSON failure skips the sign-in request entirely.
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                        return;
                    }
                    shellPresenter.requestShellSignIn(jsonObject);
                }
            } else {
                // Any other UserResult is stored only when its data has an id above 0.
                if (userResult.getData() != null && userResult.getData().getId() > 0) {
                    PreferencesUtils.putObject(userResult.getData());
                }
            }
        }
    }

    // 随机显示一条提示文案
    public final void showRandomTip() {
        // nextInt(tips.length) yields an index from 0 to length − 1, so tips must not be empty.
        Random random = new Random();
        int index = random.nextInt(tips.length);
        binding.tvSendTip.setText(tips[index]);
        binding.tvSendTip.setVisibility(View.VISIBLE);
    }

    // 停止录音，进入试听状态
    public final void showPlayingState() {
        // Reached from the 60-second tick. It stops recording through the shared AudioPlayer,
        // freezes the voice animation and switches to the stop icon. The left button becomes
        // delete, and send stays visible.
        AudioPlayer.INSTANCE.stopRecord();
        playState = STATE_RECORDED;
        LottieAnimationView voiceAnim = binding.ivVoiceDh;
        voiceAnim.pauseAnimation();
        binding.ivMkf.setImageResource(R.mipmap.ic_yy_plp_stop);
        binding.tvMkfTip.setText(getString(R.string.label_yy_plp_mkf_yl));
        binding.tvCancel.setVisibility(View.GONE);
        binding.tvTbrdBtn.setVisibility(View.VISIBLE);
        binding.tvSendBtn.setVisibility(View.VISIBLE);
        binding.tvTbrdBtn.setBackgroundResource(R.mipmap.ic_yy_plp_btn_cancel);
        binding.tvTbrdBtn.setText(getString(R.string.label_delete));
        binding.tvSendBtn.setBackgroundResource(R.mipmap.ic_yy_plp_btn_send);
    }

    /**
     * Twelve lines, picked at random by showRandomTip.
     */
    public final String[] tips = {
            "专属语音瓶，邂逅私密共鸣",
            "你的温柔嗓音，等 TA 打捞",
            "录段悄悄话，等一个专属回应",
            "唱歌、独白、私密心愿，随心录",
            "唱段喜欢的歌，让声音随瓶漂流",
            "吐槽日常、分享心动，等懂的人打捞",
            "藏一句心跳的悄悄话，等陌生人撞破心事",
            "录段带情绪的嗓音，钓一个懂你的同频人",
            "你的秘密呢喃，会被哪个有缘人打捞？",
            "用声音撒个小网，捞一场不期而遇的暧昧",
            "别憋着啦，录段悄悄话让瓶子替你告白",
            "你的慵懒嗓音，正等一个人深夜偷听"
    };
}
