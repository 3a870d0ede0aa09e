/*
 * Runs a timed online-match screen. The user starts a search, a 30-second countdown runs on a
 * main-looper Handler, and a broadcast receiver records a matched partner that the next countdown
 * tick turns into a success dialog. One int, matchState, drives the screen: 0 is idle, 1 is
 * searching, 2 is the failure dialog after the countdown runs out, and 3 is the success dialog.
 * updateUiForState maps each value to view visibility, video playback, the countdown and dialogs.
 * Presenter replies arrive in requestSuccess, tagged by a function name, or in requestFail, which
 * drops the screen back to idle; onDestroy tears down the dialog, player, handler, receiver and
 * the nine pulsing avatar animations.
 */
package com.jalrerio.yuanho.ui.plp;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityOnlineMatchBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.message.PlpChatActivity;
import com.jalrerio.yuanho.util.ActionClickListener;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.PayAnalyticsHelper;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.SimCardUtil;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;
import com.gyf.immersionbar.ImmersionBar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 在线匹配页面
 */
public class OnlineMatchActivity extends BaseActivity implements IBaseView {
    public static final int ID = 0;
    /**
     * One scale set per head or ivQp image; startAvatarAnimations rebuilds all nine on every pulse
     * cycle, so these fields always point at the newest cycle.
     */
    public AnimatorSet avatarAnimation1, avatarAnimation2, avatarAnimation3, avatarAnimation4, avatarAnimation5,
            avatarAnimation6, avatarAnimation7, avatarAnimation8, avatarAnimation9;
    /**
     * init and the later callbacks dereference this without checks, so initView must have set it
     * before init runs.
     */
    public ActivityOnlineMatchBinding binding;
    /**
     * Created in init with this activity as its view, so replies come back to requestSuccess or
     * requestFail.
     */
    public UserPresenter presenter;
    /**
     * Filled from the getUserInfo reply and null until then; every reader in this class checks it
     * for null first.
     */
    public UserBean selfUser;
    /**
     * Taken from the matchConfig reply's total match count; it stays 0 until that reply, so a
     * sex-1 user who starts earlier gets the 20 cost.
     */
    public int freeMatchCount;
    // 本次匹配的消耗值，用于上报（男性用户免费次数耗尽时为20，否则为0）
    public int matchCost = 0;
    /**
     * Main-looper handler whose message 0 is the one-second countdown tick. onDestroy sets it to
     * null, and every send site checks for null, so no tick is scheduled after teardown.
     */
    public Handler countdownHandler;

    /**
     * Written by LocalReceiver and read by the countdown tick, both on the main thread.
     * startMatching clears it so a partner from an earlier search can't end a new one at once.
     */
    public UserBean matchedUser;
    /**
     * Seconds left in the current search; set to 30 on entering state 1 and lowered once per tick.
     */
    public int remainingSeconds;
    /**
     * Same as the idle value 0 that other code writes as a literal.
     */
    public static final int DEFAULT_STATE = 0;
    /**
     * 0 idle, 1 searching, 2 timed out, 3 matched; updateUiForState does nothing for any other
     * value.
     */
    public int matchState;
    /**
     * Direction of the avatar pulse, flipped at the end of each cycle.
     */
    public boolean scalingUp = true;
    /**
     * Registered in init and unregistered in onDestroy.
     */
    public LocalReceiver receiver;

    /**
     * The dialog currently shown (failure, success, or the one returned in requestFail), kept so
     * every state change and onDestroy can dismiss it before another appears.
     */
    public Dialog dialog;
    /**
     * Limits the automatic first search in requestSuccess to the first getUserInfo reply.
     */
    public boolean firstConfigDone = false;

    /**
     * Inflates the layout without a parent, checks each required view and builds the binding by
     * hand; the labeled block is left early, with id holding the missing view, so the exception
     * after it can name that resource.
     */
    @Override
    public void initView() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_online_match, null, false);
        // When a check fails this still holds the failing id, which the error message turns into a
        // resource name.
        int id;
        // 逐个查找布局中的必需控件，缺失时报错
        missingId:
        {
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.ivFriendHead;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.ivHead1;
            ImageView ivHead1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivHead1 == null) {
                break missingId;
            }
            id = R.id.ivHead2;
            ImageView ivHead2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivHead2 == null) {
                break missingId;
            }
            id = R.id.ivHead3;
            ImageView ivHead3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivHead3 == null) {
                break missingId;
            }
            id = R.id.ivHead4;
            ImageView ivHead4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivHead4 == null) {
                break missingId;
            }
            id = R.id.ivHead5;
            ImageView ivHead5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivHead5 == null) {
                break missingId;
            }
            id = R.id.ivHead6;
            ImageView ivHead6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivHead6 == null) {
                break missingId;
            }
            id = R.id.ivHead7;
            ImageView ivHead7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivHead7 == null) {
                break missingId;
            }
            id = R.id.ivMatchBg;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.ivMatchingStatus;
            ImageView ivMatchingStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMatchingStatus == null) {
                break missingId;
            }
            id = R.id.ivMatchingStatusBq;
            ImageView ivMatchingStatusBq = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMatchingStatusBq == null) {
                break missingId;
            }
            id = R.id.ivMyHead;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.ivPlanet;
            ImageView ivPlanet = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPlanet == null) {
                break missingId;
            }
            id = R.id.ivQp1;
            ImageView ivQp1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivQp1 == null) {
                break missingId;
            }
            id = R.id.ivQp2;
            ImageView ivQp2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivQp2 == null) {
                break missingId;
            }
            id = R.id.ivRight;
            ImageView ivRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }
            id = R.id.llStart;
            RelativeLayout llStart = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (llStart == null) {
                break missingId;
            }
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(rootView, id);
            if (mainNavigationBarPadding == null) {
                break missingId;
            }
            id = R.id.playerMatchDh;
            VideoView playerMatchDh = (VideoView) ViewBindings.findChildViewById(rootView, id);
            if (playerMatchDh == null) {
                break missingId;
            }
            id = R.id.rlHeads;
            RelativeLayout rlHeads = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlHeads == null) {
                break missingId;
            }
            // The layout's root must be a RelativeLayout; otherwise this cast throws
            // ClassCastException.
            RelativeLayout root = (RelativeLayout) rootView;
            id = R.id.rlMatching;
            RelativeLayout rlMatching = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlMatching == null) {
                break missingId;
            }
            id = R.id.rlMatchingCg;
            RelativeLayout rlMatchingCg = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlMatchingCg == null) {
                break missingId;
            }
            id = R.id.rlTitle;
            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.tvCancelMatching;
            TextView tvCancelMatching = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCancelMatching == null) {
                break missingId;
            }
            id = R.id.tvCancelMatching2;
            TextView tvCancelMatching2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCancelMatching2 == null) {
                break missingId;
            }
            id = R.id.tvChat;
            TextView tvChat = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvChat == null) {
                break missingId;
            }
            id = R.id.tvFriendName;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.tvJxMatching;
            TextView tvJxMatching = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvJxMatching == null) {
                break missingId;
            }
            id = R.id.tvOnlineCount;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.tvShellCount;
            TextView tvShellCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvShellCount == null) {
                break missingId;
            }
            id = R.id.tvStart;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.tvStatusTip;
            TextView tvStatusTip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStatusTip == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            // The argument order must match the binding constructor exactly.
            binding = new ActivityOnlineMatchBinding(root, ivBack, ivHead1, ivHead2, ivHead3, ivHead4,
                    ivHead5, ivHead6, ivHead7, ivMatchingStatus, ivMatchingStatusBq, ivPlanet, ivQp1, ivQp2,
                    ivRight, llStart, mainNavigationBarPadding, playerMatchDh, rlHeads, rlMatching,
                    rlMatchingCg, tvCancelMatching, tvCancelMatching2, tvChat, tvJxMatching, tvShellCount,
                    tvStatusTip);
            // Content is set only after every check has passed, so a broken layout throws before
            // anything is shown.
            setContentView(root);
            BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content),
                    new ActivityInsetsListener(this, 3));
            // Returning here skips the throw below; falling out of the block means a lookup
            // failed.
            return;
        }
        // Reached only through a break, so id is the missing view's id; getResourceName gives its
        // package:type/name form.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Creates the presenter, the countdown handler and the receiver, wires the clicks and prepares
     * the muted, looping background video; it relies on binding from initView.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        // 状态栏透明+文字深色
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // 初始化presenter
        presenter = new UserPresenter(this);

        presenter.fetchFavorites();

        // 初始化handler
        countdownHandler = new Handler(Looper.getMainLooper()) {
            // Only message 0 is handled. A tick that arrives outside state 1 does nothing and
            // schedules no further tick, which is how leaving the search stops the countdown.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (matchState == 1) {
                            // Entering state 1 sets 30 and sends the first tick after 1 s, so the
                            // 30th tick, about 30 s after the start, brings the value to 0.
                            remainingSeconds = remainingSeconds - 1;
                            binding.tvStatusTip.setText(getString(R.string.label_zxpp_matching));
                            // Zero is checked before the partner, so a partner recorded just
                            // before the last tick still ends in state 2.
                            if (remainingSeconds == 0) {
                                // 匹配倒计时到达0秒
                                if (countdownHandler != null) {
                                    // Drops any other pending tick so none fires after the switch
                                    // to state 2.
                                    countdownHandler.removeMessages(0);
                                }
                                matchState = 2;
                                updateUiForState();
                            } else {
                                // Only this tick reads the partner field, so a match shows up
                                // within about a second of LocalReceiver storing it.
                                if (matchedUser != null) {
                                    matchState = 3;
                                    updateUiForState();
                                } else {
                                    if (countdownHandler != null) {
                                        countdownHandler.removeMessages(0);
                                        // Removing before sending keeps a single pending tick, so
                                        // the countdown can't run at double speed.
                                        countdownHandler.sendEmptyMessageDelayed(0, 1000L);
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        };
        // 注册广播接收器，监听在线匹配事件
        IntentFilter filter = new IntentFilter();
        // Must match the action that LocalReceiver switches on.
        filter.addAction("online_match");
        receiver = new LocalReceiver();
        // Not exported; paired with the unregisterReceiver call in onDestroy.
        registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        // 添加点击事件
        binding.ivBack.setOnClickListener(new OnlineMatchClickListener(OnlineMatchActivity.this, 7));
        binding.ivRight.setOnClickListener(new OnlineMatchClickListener(OnlineMatchActivity.this, 8));
        binding.llStart.setOnClickListener(new OnlineMatchClickListener(OnlineMatchActivity.this, 9));
        binding.tvJxMatching.setOnClickListener(new OnlineMatchClickListener(OnlineMatchActivity.this, 10));
        binding.tvCancelMatching.setOnClickListener(new OnlineMatchClickListener(OnlineMatchActivity.this, 11));
        binding.tvCancelMatching2.setOnClickListener(new OnlineMatchClickListener(OnlineMatchActivity.this, 1));
        binding.tvChat.setOnClickListener(new OnlineMatchClickListener(OnlineMatchActivity.this, 2));
        presenter.fetchVersion();
        // 初始化背景视频
        try {
            // openFd works only on assets stored uncompressed in the APK. When it throws, the
            // IOException is logged and the player settings below are skipped.
            binding.playerMatchDh.setAssetFileDescriptor(getAssets().openFd("dh_plp_match_bg.mp4"));
            binding.playerMatchDh.setLooping(true); // 设置循环播放
            binding.playerMatchDh.setMute(true); // 设置静音
            binding.playerMatchDh.setEnableAudioFocus(false); // 禁用音频焦点
            binding.playerMatchDh.setScreenScaleType(5); // 填充屏幕
        } catch (IOException e) {
            // Only logged; the receiver and click listeners are already set up at this point.
            YhLog.logError("match video load fail: " + e.getMessage());
        }
    }

    /**
     * Dismisses the dialog while the window still exists, which avoids a leaked-window error, then
     * stops the video, countdown, receiver and animations before the superclass call.
     */
    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        // 停止背景视频并释放播放器
        if (binding != null) {
            pauseBackgroundVideo();
            // Frees the player; nothing in this class uses it after this point.
            binding.playerMatchDh.release();
        }
        // 停止匹配倒计时
        if (countdownHandler != null) {
            countdownHandler.removeMessages(2);
            countdownHandler.removeMessages(0);
            // Clears every pending message and Runnable, which also covers the two specific
            // removals above.
            countdownHandler.removeCallbacksAndMessages(null); // 移除所有的Runnable和消息
            // Nulling it makes the tick and state code skip scheduling, because each send site
            // checks for null.
            countdownHandler = null;
        }
        // 移除广播监听
        unregisterReceiver(receiver);
        // 取消动画
        if (avatarAnimation1 != null && avatarAnimation1.isRunning())
            avatarAnimation1.cancel();
        // startAvatarAnimations assigns all nine fields together, so the null check on
        // avatarAnimation1 stands for the whole group.
        if (avatarAnimation1 != null && avatarAnimation2.isRunning())
            avatarAnimation2.cancel();
        if (avatarAnimation1 != null && avatarAnimation3.isRunning())
            avatarAnimation3.cancel();
        if (avatarAnimation1 != null && avatarAnimation4.isRunning())
            avatarAnimation4.cancel();
        if (avatarAnimation1 != null && avatarAnimation5.isRunning())
            avatarAnimation5.cancel();
        if (avatarAnimation1 != null && avatarAnimation6.isRunning())
            avatarAnimation6.cancel();
        if (avatarAnimation1 != null && avatarAnimation7.isRunning())
            avatarAnimation7.cancel();
        if (avatarAnimation1 != null && avatarAnimation8.isRunning())
            avatarAnimation8.cancel();
        if (avatarAnimation1 != null && avatarAnimation9.isRunning())
            avatarAnimation9.cancel();
        super.onDestroy();
    }

    /**
     * Swallows the first back press in every non-idle state, including while the failure or
     * success dialog is up, so the user must leave through the on-screen buttons; repeat events
     * and other keys take the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (matchState != 0 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false; // 匹配中禁用返回
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on every stop, not only when finishing, so sending the app to the background also
     * triggers this presenter call.
     */
    @Override
    public void onStop() {
        super.onStop();
        presenter.fetchTags();
    }

    /**
     * The event fires on every resume, including returns from the background, not only on the
     * first entry.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 用户进入在线匹配，实时统计
        UmengAnalytics.trackEvent(this, "plp_match_enter", null);
    }

    /**
     * 暂停并隐藏背景视频
     */
    public void pauseBackgroundVideo() {
        // The planet image is hidden along with the video, so the idle and result states show
        // neither; state 1 makes both visible again.
        binding.playerMatchDh.pause();
        binding.playerMatchDh.setVisibility(View.GONE);
        binding.ivPlanet.setVisibility(View.GONE);
    }

    /**
     * 创建缩放动画集合。
     *
     * @param view       要动画的视图
     * @param startScale 初始缩放值
     * @param endScale   结束缩放值
     * @return AnimatorSet 动画集合
     */
    public static AnimatorSet createScaleSet(View view, float startScale, float endScale) {
        // Both axes get the same range, so the view scales evenly about its pivot, which defaults
        // to its center.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", startScale, endScale);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", startScale, endScale);

        // Each run lasts 1000 ms, which sets the length of one pulse cycle in
        // startAvatarAnimations.
        scaleX.setDuration(1000);
        scaleY.setDuration(1000);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        scaleX.setInterpolator(interpolator);
        scaleY.setInterpolator(interpolator);

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new LinearInterpolator());
        // Both axes start at the same moment, so they stay in step.
        set.playTogether(scaleX, scaleY);

        return set;
    }

    /**
     * 启动一个带有延迟的动画。
     *
     * @param set   动画集合
     * @param delay 开始前的延迟时间（毫秒）
     */
    public static void startWithDelay(AnimatorSet set, long delay) {
        // A null set is ignored. A running set is left alone, so its delay isn't changed mid-run
        // and it isn't restarted.
        if (set != null && !set.isRunning()) {
            set.setStartDelay(delay);
            set.start();
        }
    }

    /**
     * Starts a search. It may refuse and close the screen after the device check; otherwise it
     * resets the partner and cost, enters state 1 (which starts the countdown) and calls the
     * presenter.
     */
    public void startMatching() {
        // 开启匹配前进行设备校验
        UserBean bean = (UserBean) PreferencesUtils.getObject(UserBean.class);
        // The check is skipped when the isTestFwq preference is set. It reads the user stored in
        // preferences rather than selfUser, so it can apply even before getUserInfo has replied.
        if (!PreferencesUtils.getBoolean("isTestFwq")) {
            // Only a stored user with sex 2 and group id 1 is checked; everyone else goes straight
            // on.
            if (bean != null && bean.getSex() == 2 && bean.getGroupId() == 1) {
                // Both must hold to refuse: recharge enabled from the store setting and no SIM
                // detected.
                if (Utils.isRechargeEnabledFromStore() && !SimCardUtil.hasInsertedSim(OnlineMatchActivity.this)) {
                    // 设备校验不通过时提示功能不可用，并退出当前界面
                    ToastUtils.show(R.string.label_device_exception, Toast.LENGTH_SHORT);
                    finish();
                    // Returning after finish keeps the search from starting on a closing screen.
                    return;
                }
            }
        }

        // 男性用户且免费次数耗尽时记录消耗值20
        matchedUser = null;
        // Reset before the cost check so a cost left over from an earlier, unreported search isn't
        // carried into this one.
        matchCost = 0;
        // With sex 1 and freeMatchCount 0 the cost is 20; with freeMatchCount 3, or any other sex,
        // it stays 0. The matchStart reply reports the value and clears it.
        if (selfUser != null && selfUser.getSex() == 1 && freeMatchCount <= 0) {
            matchCost = 20;
        }
        // updateUiForState decides only from matchState, so the state must be set before the call.
        matchState = 1;
        // 开启匹配
        updateUiForState();
        // Issued after the UI switch, so the search view and countdown are already running; if the
        // call fails, requestFail returns the screen to idle.
        presenter.fetchPointRecords();
    }

    /**
     * With a partner, opens the chat screen for that partner's id and finishes this one; without
     * one, returns to idle.
     */
    public void goToChatOrReset() {
        if (matchedUser != null) {
            // A helper creates the chat info; only the id is filled in here, as the string form of
            // the partner's int id.
            ChatInfoBean bean = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.newChatInfo(1);
            bean.setId(String.valueOf(matchedUser.getId()));
            PreferencesUtils.putBoolean("isXzsMsg", false);
            PreferencesUtils.putBoolean("isPlpMsg", true);
            Intent intent = new Intent(OnlineMatchActivity.this, PlpChatActivity.class);
            intent.putExtra("ChatInfo", bean);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so going back from the chat
            // screen doesn't return to a finished search.
            finish();
        } else {
            // Returning to idle also stops the countdown and dismisses any dialog inside
            // updateUiForState.
            matchState = 0;
            updateUiForState();
        }
    }

    /**
     * Each branch sets the visibility of most views itself, so the method can be called from any
     * previous state; the result branches also build and show a dialog.
     */
    public void updateUiForState() {
        if (matchState == DEFAULT_STATE) {
            binding.rlHeads.setVisibility(View.VISIBLE);
            binding.llStart.setVisibility(View.VISIBLE);
            binding.rlMatching.setVisibility(View.GONE);
            // 先停止背景视频
            pauseBackgroundVideo();
            binding.tvStatusTip.setVisibility(View.GONE);
            binding.tvCancelMatching.setVisibility(View.GONE);
            binding.rlMatchingCg.setVisibility(View.GONE);
            binding.ivMatchingStatusBq.setVisibility(View.GONE);
            binding.tvChat.setVisibility(View.GONE);
            binding.tvCancelMatching2.setVisibility(View.GONE);
            binding.tvJxMatching.setVisibility(View.GONE);
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            // Stopping the tick here ends a search whenever the screen returns to idle, including
            // through requestFail.
            if (countdownHandler != null) {
                countdownHandler.removeMessages(0);
            }
        } else if (matchState == 1) {// 匹配中
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            // Every entry into state 1 restarts the count at 30, so a new search after a timeout
            // gets the full time.
            remainingSeconds = 30;
            // Clearing first means re-entering state 1 never leaves two ticks queued.
            if (countdownHandler != null) {
                countdownHandler.removeMessages(0);
                countdownHandler.sendEmptyMessageDelayed(0, 1000L);
            }
            binding.rlHeads.setVisibility(View.VISIBLE);
            binding.llStart.setVisibility(View.GONE);
            binding.rlMatching.setVisibility(View.VISIBLE);
            binding.tvStatusTip.setVisibility(View.VISIBLE);
            binding.tvStatusTip.setText(getString(R.string.label_zxpp_matching));
            binding.tvCancelMatching.setVisibility(View.VISIBLE);
            binding.ivPlanet.setVisibility(View.VISIBLE);
            // 启动背景视频轮播
            binding.playerMatchDh.setVisibility(View.VISIBLE);
            // Playback starts only here; every other state pauses and hides the player through
            // pauseBackgroundVideo.
            binding.playerMatchDh.start();
            binding.rlMatchingCg.setVisibility(View.GONE);
            binding.ivMatchingStatus.setVisibility(View.GONE);
            binding.ivMatchingStatusBq.setVisibility(View.GONE);
            binding.tvChat.setVisibility(View.GONE);
            binding.tvCancelMatching2.setVisibility(View.GONE);
            binding.tvJxMatching.setVisibility(View.GONE);
        } else if (matchState == 2) {
            // 暂停匹配页面背景视频
            pauseBackgroundVideo();
            // State 2 shows the same layout as idle and adds the failure dialog on top.
            binding.rlMatching.setVisibility(View.GONE);
            binding.rlHeads.setVisibility(View.VISIBLE);
            binding.llStart.setVisibility(View.VISIBLE);
            binding.tvStatusTip.setVisibility(View.GONE);
            binding.tvCancelMatching.setVisibility(View.GONE);
            binding.rlMatchingCg.setVisibility(View.GONE);
            binding.ivMatchingStatusBq.setVisibility(View.GONE);
            binding.tvChat.setVisibility(View.GONE);
            binding.tvCancelMatching2.setVisibility(View.GONE);
            binding.tvJxMatching.setVisibility(View.GONE);
            // 匹配失败
            if (isFinishing()) {
                return;
            }
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            // The failure dialog's cancel and confirm buttons reach this activity through
            // listeners with action numbers 0 and 3.
            OnlineMatchClickListener listenerCancel = new OnlineMatchClickListener(this, 0);
            OnlineMatchClickListener listenerConfirm = new OnlineMatchClickListener(this, 3);
            final Dialog dialog = new Dialog(this, R.style.DialogTheme);
            dialog.setContentView(R.layout.dialog_zxpp_fail);
            Window window = dialog.getWindow();
            // The helper gets the window with all-zero padding and returns its layout params,
            // which are then set to full width, content height and centered.
            WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            TextView tvCancel = dialog.findViewById(R.id.tvCancel);
            TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);
            dialog.setCancelable(false); // 设置dialog点击外围不隐藏dialog
            tvCancel.setOnClickListener(new ActionClickListener(13, dialog, listenerCancel));
            tvConfirm.setOnClickListener(new ActionClickListener(14, dialog, listenerConfirm));
            // Showing a dialog for a finishing activity can fail with a window token error, hence
            // the check right before show.
            if (!isFinishing()) {
                dialog.show();
            }
            // Stored even when not shown, so the next state change or onDestroy still finds it.
            this.dialog = dialog;
        } else if (matchState == 3) {
            // 暂停匹配页面背景视频
            pauseBackgroundVideo();
            binding.rlMatching.setVisibility(View.GONE);
            binding.rlHeads.setVisibility(View.VISIBLE);
            binding.llStart.setVisibility(View.VISIBLE);
            binding.tvStatusTip.setVisibility(View.GONE);
            binding.tvCancelMatching.setVisibility(View.GONE);
            binding.rlMatchingCg.setVisibility(View.GONE);
            binding.ivMatchingStatusBq.setVisibility(View.GONE);
            binding.tvChat.setVisibility(View.GONE);
            binding.tvCancelMatching2.setVisibility(View.GONE);
            binding.tvJxMatching.setVisibility(View.GONE);
            // 匹配成功
            presenter.fetchTags();
            // Both presenter calls come before the finishing check, so they run even if the screen
            // is closing.
            presenter.fetchVersion();
            if (isFinishing()) {
                return;
            }
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            // 对方性别缺失时，根据自己性别推断对方性别：自己男→对方女(2)，自己女→对方男(1)
            if (matchedUser != null && matchedUser.getSex() == 0 && selfUser != null) {
                // Only a missing sex of 0 is filled in: a self sex of 1 gives 2, and any other
                // self value, including 0, gives 1.
                matchedUser.setSex(selfUser.getSex() == 1 ? 2 : 1);
            }
            // 对方年龄缺失时，根据 birthday 计算年龄
            if (matchedUser != null && matchedUser.getAge() <= 0) {
                // Runs only when the partner has no positive age; the receiver defaults a missing
                // age to 0.
                String birthday = matchedUser.getBirthday();
                int computedAge = 0;
                if (!TextUtils.isEmpty(birthday)) {
                    try {
                        // The birthday is read as hyphen-separated year, month and day; the year
                        // alone gives a rough age.
                        String[] parts = birthday.split("-");
                        if (parts.length >= 1) {
                            int birthYear = Integer.parseInt(parts[0]);
                            java.util.Calendar now = java.util.Calendar.getInstance();
                            // The base age is the difference of calendar years, e.g. born in year
                            // Y and now in year Y+30 gives 30 before the correction below.
                            computedAge = now.get(java.util.Calendar.YEAR) - birthYear;
                            // 若当前月日早于出生月日，再减 1 岁
                            if (parts.length >= 3) {
                                // The correction needs all three parts, and Calendar.MONTH is
                                // zero-based, hence +1. With birth month 8 and day 15, a current
                                // month of 3 lowers 30 to 29; on month 8, day 15 the age stays 30.
                                int birthMonth = Integer.parseInt(parts[1]);
                                int birthDay = Integer.parseInt(parts[2]);
                                int nowMonth = now.get(java.util.Calendar.MONTH) + 1;
                                int nowDay = now.get(java.util.Calendar.DAY_OF_MONTH);
                                if (nowMonth < birthMonth
                                        || (nowMonth == birthMonth && nowDay < birthDay)) {
                                    computedAge--;
                                }
                            }
                            // A birth year later than the current year is clamped to 0.
                            computedAge = Math.max(computedAge, 0);
                        }
                    } catch (Exception ignored) {
                        // Any parse error, such as a non-numeric part, leaves the age at 0, which
                        // hides the age row below.
                        computedAge = 0;
                    }
                }
                // Written back even when 0, so the dialog below reads the same value.
                matchedUser.setAge(computedAge);
            }
            // In the success dialog, the chat button uses action number 5 and close uses 6.
            OnlineMatchClickListener listenerChat = new OnlineMatchClickListener(this, 5);
            OnlineMatchClickListener listenerClose = new OnlineMatchClickListener(this, 6);
            final Dialog dialog = new Dialog(this, R.style.DialogTheme);
            dialog.setContentView(R.layout.dialog_zxpp_success);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            ImageView ivAvatar = dialog.findViewById(R.id.ivAvatar);
            TextView tvNickname = dialog.findViewById(R.id.tvNickname);
            LinearLayout llAge = dialog.findViewById(R.id.llAge);
            ImageView ivSex = dialog.findViewById(R.id.ivSex);
            TextView tvAge = dialog.findViewById(R.id.tvAge);
            TextView tvUserId = dialog.findViewById(R.id.tvUserId);
            TextView tvChat = dialog.findViewById(R.id.tvChat);
            ImageView ivClose = dialog.findViewById(R.id.ivClose);
            dialog.setCancelable(false); // 设置dialog点击外围不隐藏dialog
            // With no partner the dialog still appears, showing the layout's default content.
            if (matchedUser != null) {
                if (!TextUtils.isEmpty(matchedUser.getAvatar())) {
                    ImageLoaderUtil.getInstance().loadCircleImage(this, ivAvatar, matchedUser.getAvatar());
                }
                tvNickname.setText(matchedUser.getNickname());
                // The string resource formats the partner's int id.
                tvUserId.setText(getString(R.string.label_zxpp_user_id, matchedUser.getId()));
                int age = matchedUser.getAge();
                // The sex icon lives inside llAge, so a missing age hides it too; sex 1 picks one
                // icon and any other value picks the other.
                if (age > 0) {
                    llAge.setVisibility(View.VISIBLE);
                    tvAge.setText(String.valueOf(age));
                    if (matchedUser.getSex() == 1) {
                        ivSex.setImageResource(com.jalrerio.yuanho.R.mipmap.ic_sex_nan_tb);
                    } else {
                        ivSex.setImageResource(com.jalrerio.yuanho.R.mipmap.ic_zxpp_sex_nv);
                    }
                    // 年龄/性别可见时，用户ID与其保持 12dp 间距
                    android.view.ViewGroup.MarginLayoutParams mlp = (android.view.ViewGroup.MarginLayoutParams) tvUserId.getLayoutParams();
                    // 12 dp in pixels: a density of 3.0 gives 36 px, and because the cast
                    // truncates, a density of 2.75 gives 33 px.
                    mlp.setMarginStart((int) (12 * getResources().getDisplayMetrics().density));
                    tvUserId.setLayoutParams(mlp);
                } else {
                    llAge.setVisibility(View.GONE);
                    // 无年龄时去掉用户ID的左间距
                    android.view.ViewGroup.MarginLayoutParams mlp = (android.view.ViewGroup.MarginLayoutParams) tvUserId.getLayoutParams();
                    // Set to 0 explicitly so the user id sits flush once the age row is gone.
                    mlp.setMarginStart(0);
                    tvUserId.setLayoutParams(mlp);
                }
            }
            tvChat.setOnClickListener(new ActionClickListener(8, dialog, listenerChat));
            ivClose.setOnClickListener(new ActionClickListener(9, dialog, listenerClose));
            if (!isFinishing()) {
                dialog.show();
            }
            // Stored so the next state change or onDestroy can dismiss it.
            this.dialog = dialog;
        }
    }

    /**
     * Builds nine fresh scale sets from the from value to the to value for the seven heads, ivQp1
     * and ivQp2, then starts them staggered. The first set's end listener calls this method again
     * with the range reversed, giving an endless pulse.
     */
    public void startAvatarAnimations(float from, float to) {
        avatarAnimation1 = createScaleSet(binding.ivHead1, from, to);
        avatarAnimation2 = createScaleSet(binding.ivHead2, from, to);
        avatarAnimation3 = createScaleSet(binding.ivHead3, from, to);
        avatarAnimation4 = createScaleSet(binding.ivHead4, from, to);
        avatarAnimation5 = createScaleSet(binding.ivHead5, from, to);
        avatarAnimation6 = createScaleSet(binding.ivHead6, from, to);
        avatarAnimation7 = createScaleSet(binding.ivHead7, from, to);
        avatarAnimation8 = createScaleSet(binding.ivQp1, from, to);
        avatarAnimation9 = createScaleSet(binding.ivQp2, from, to);
        // Only avatarAnimation1 carries the listener. With no delay and a 1000 ms length it ends
        // before the others, so the next cycle replaces the fields while sets up to 280 ms behind
        // are still finishing.
        avatarAnimation1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The cancel in onDestroy also ends the set; no new cycle starts after destroy.
                if (isDestroyed()) {
                    // Stops the pulse chain once the activity is destroyed.
                    return;
                }
                // The first call runs 0.8 to 1.0 with scalingUp true, so its end starts 1.0 to 0.8
                // and flips the flag; the end of that cycle starts 0.8 to 1.0 again.
                if (scalingUp) {
                    startAvatarAnimations(1.0f, 0.8f);
                } else {
                    startAvatarAnimations(0.8f, 1.0f);
                }
                scalingUp = !scalingUp;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // 启动所有动画，但起始时间不同
        startWithDelay(avatarAnimation1, 0);
        // The delays span 0 to 280 ms in no numeric order, so the images don't pulse in index
        // order.
        startWithDelay(avatarAnimation2, 120);
        startWithDelay(avatarAnimation3, 240);
        startWithDelay(avatarAnimation4, 80);
        startWithDelay(avatarAnimation5, 200);
        startWithDelay(avatarAnimation6, 40);
        startWithDelay(avatarAnimation7, 160);
        startWithDelay(avatarAnimation8, 280);
        startWithDelay(avatarAnimation9, 100);
    }

    /**
     * Dispatches presenter replies by the function name carried in UserResult; other object types
     * and unknown names are ignored.
     */
    @Override
    public void requestSuccess(Object o) {
        if (o instanceof UserResult) {
            UserResult result = (UserResult) o;
            if (result.getFunctionName() != null && result.getFunctionName().equals("getUserInfo")) {
                if (result.getData() != null) {
                    // The user is saved to preferences and then read back, so selfUser is whatever
                    // the store returns, and startMatching's device check reads the same stored
                    // user.
                    selfUser = result.getData();
                    PreferencesUtils.putObject(result.getData());
                    selfUser = PreferencesUtils.getObject(UserBean.class);
                    if (selfUser != null && selfUser.getSex() == 1) {
                        // The key includes the user id, so the tip dialog appears once per user on
                        // this device.
                        if (!PreferencesUtils.getBoolean("isShowOnlineMatchSysm" + selfUser.getId())) {
                            PreferencesUtils.putBoolean("isShowOnlineMatchSysm" + selfUser.getId(), true);
                            DialogUtils.showZxppTipDialog(this);
                        }
                        // Sex-1 users get ivRight and the count text; other users get neither.
                        binding.ivRight.setVisibility(View.VISIBLE);
                        // 设置女头像
                        binding.ivHead1.setImageResource(R.mipmap.ic_zxpp_nv1);
                        binding.ivHead2.setImageResource(R.mipmap.ic_zxpp_nv2);
                        binding.ivHead3.setImageResource(R.mipmap.ic_zxpp_nv3);
                        binding.ivHead4.setImageResource(R.mipmap.ic_zxpp_nv4);
                        binding.ivHead5.setImageResource(R.mipmap.ic_zxpp_nv5);
                        binding.ivHead6.setImageResource(R.mipmap.ic_zxpp_nv6);
                        binding.ivHead7.setImageResource(R.mipmap.ic_zxpp_nv7);
                        // 设置底部文本
                        if (freeMatchCount > 0) {
                            // freeMatchCount is 0 until matchConfig arrives, so this first shows
                            // the 20 form; the matchConfig branch later rewrites the text.
                            binding.tvShellCount.setVisibility(View.VISIBLE);
                            binding.tvShellCount.setText(String.format(getString(R.string.label_free_match_count), freeMatchCount));
                        } else {
                            binding.tvShellCount.setVisibility(View.VISIBLE);
                            binding.tvShellCount.setText(String.format(getString(R.string.label_ai_chat_bk), 20));
                        }
                    } else {
                        // Other users see no count text, and startMatching never gives them a
                        // cost.
                        binding.ivRight.setVisibility(View.GONE);
                        // 隐藏底部文本
                        binding.tvShellCount.setVisibility(View.GONE);
                        // 设置男头像
                        binding.ivHead1.setImageResource(R.mipmap.ic_zxpp_nan1);
                        binding.ivHead2.setImageResource(R.mipmap.ic_zxpp_nan2);
                        binding.ivHead3.setImageResource(R.mipmap.ic_zxpp_nan3);
                        binding.ivHead4.setImageResource(R.mipmap.ic_zxpp_nan4);
                        binding.ivHead5.setImageResource(R.mipmap.ic_zxpp_nan5);
                        binding.ivHead6.setImageResource(R.mipmap.ic_zxpp_nan6);
                        binding.ivHead7.setImageResource(R.mipmap.ic_zxpp_nan7);

                        // 首次获取用户信息后，未在匹配中则直接开始匹配
                        if (!firstConfigDone) {
                            // Set before startMatching so a later getUserInfo reply can't start
                            // another search; only this branch starts one automatically.
                            firstConfigDone = true;
                            // A search in progress or an open result dialog is left alone.
                            if (matchState == DEFAULT_STATE) {
                                startMatching();
                            }
                        }
                    }
                    // Runs after every successful getUserInfo reply, and each run builds a new
                    // group of nine animations.
                    startAvatarAnimations(0.8f, 1.0f);
                }
            } else if (result.getFunctionName() != null && result.getFunctionName().equals("updateUser")) {
                // A successful updateUser reply triggers fetchFavorites again.
                presenter.fetchFavorites();
            } else if (result.getFunctionName() != null && result.getFunctionName().equals("matchStart")) {
                // 上报本次匹配的消耗
                PayAnalyticsHelper.reportConsume(this, "online_match", "", matchCost);
                // Cleared after reporting, so a repeated matchStart reply reports 0 instead of the
                // same cost twice.
                matchCost = 0;
                binding.tvCancelMatching.setVisibility(View.VISIBLE);
            } else if (result.getFunctionName() != null && result.getFunctionName().equals("matchStop")) {
            } else if (result.getFunctionName() != null && result.getFunctionName().equals("matchConfig")) {
                // The reply's total count becomes the free count used by startMatching's cost
                // check and by the text below; this branch changes only the text, not its
                // visibility.
                freeMatchCount = result.getTotalMatchCount();
                if (freeMatchCount > 0) {
                    binding.tvShellCount.setText(String.format(getString(R.string.label_free_match_count), freeMatchCount));
                } else {
                    binding.tvShellCount.setText(String.format(getString(R.string.label_ai_chat_bk), 20));
                }
            }
        }
    }

    /**
     * Records the partner carried by an online_match broadcast; it never changes matchState, which
     * it leaves to the countdown tick.
     */
    public class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // requireNonNull throws if a broadcast arrives without an action; only online_match is
            // handled.
            switch (Objects.requireNonNull(intent.getAction())) {
                // 接收匹配到的对方用户信息
                case "online_match":
                    // 0 is the default when the extra is missing, and the check below rejects it.
                    int matchUserId = intent.getIntExtra("matchUserId", 0);
                    String nickName = intent.getStringExtra("nickName");
                    String avatar = intent.getStringExtra("avatar");
                    // 仅在匹配数据完整时记录匹配用户
                    if (matchUserId > 0 && !TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(avatar)) {
                        // A broadcast that arrives while idle or after a result still overwrites
                        // matchedUser; startMatching clears the field before each search.
                        matchedUser = new UserBean();
                        matchedUser.setId(matchUserId);
                        matchedUser.setNickname(nickName);
                        matchedUser.setAvatar(avatar);
                        // A missing age or sex defaults to 0, and the success branch then fills it
                        // from birthday and selfUser.
                        matchedUser.setAge(intent.getIntExtra("age", 0));
                        matchedUser.setSex(intent.getIntExtra("sex", 0));
                        matchedUser.setBirthday(intent.getStringExtra("birthday"));
                        // 用户匹配到一个伙伴，实时统计
                        HashMap umParams = new HashMap<>();
                        // The partner's id is passed in the event parameters as a string.
                        umParams.put("match_user_id", String.valueOf(matchUserId));
                        UmengAnalytics.trackEvent(OnlineMatchActivity.this, "plp_match_success", umParams);
                    }
                    break;
            }
        }
    }

    /**
     * Any failed request returns the screen to idle first, which stops the countdown and dismisses
     * the current dialog before a new one is shown.
     */
    @Override
    public void requestFail(int code, String msg) {
        // 接口失败退回到初始（未匹配状态），避免停留在匹配中
        matchState = 0;
        updateUiForState();
        // 错误码 10007 时弹出提示弹窗
        if (code == 10007) {
            // The returned dialog is kept in dialog so the next state change or onDestroy
            // dismisses it; its listener uses action number 4.
            dialog = DialogUtils.showPlpCzTipDialog(this, new OnlineMatchClickListener(this, 4));
        } else {
            // Any other code shows only the failure message, as a long toast.
            ToastUtils.show2(msg, Toast.LENGTH_LONG);
        }
    }
}
