/*
 * Drives the voice bottle page of PlpYyActivity. playState goes from 0 (idle) to 1 (recording)
 * here, while preview and send need state 2, which this listener never sets. Most kinds drop taps
 * flagged by Utils.isRecentDuplicate(1000, "clickView") and taps while act.busy is true; busy is
 * set when a catch or an upload is started. Recording and preview tick through act.timerHandler:
 * message 0 is queued when recording starts and message 1 when playback starts, each 1000 ms
 * ahead. The finished recording reaches act.filePath through PlpVoiceCallback kind 1 and is
 * uploaded by the send button.
 */
package com.jalrerio.yuanho.ui.plp;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.PermissionUtils;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.DialogDismissListener;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.SimCardUtil;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;
import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 语音漂流瓶页面的点击监听，kind 区分不同按钮
public final class PlpYyClickListener implements View.OnClickListener {
    public final int kind;
    public final PlpYyActivity activity;

    public PlpYyClickListener(PlpYyActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlpYyActivity act = activity;
        switch (kind) {
            case 0: {
                // 停止录音并重置
                if (!Utils.isRecentDuplicate(1000, "clickView") && !act.busy) {
                    AudioPlayer.instance.stopRecord();
                    Handler h = act.timerHandler;
                    // Only the playback tick, message 1, is removed before resetUi restores the
                    // page.
                    if (h != null) h.removeMessages(1);
                    act.resetUi();
                }
                return;
            }
            case 1:
                // Kind 1 closes the catch dialog before opening ShellActivity.
                act.catchDialog.dismiss();
                IntentUtils.startActivity(act, ShellActivity.class);
                return;
            case 2:
                // === 返回 ===
                act.finish();
                return;
            case 3: {
                // === 规则说明弹窗 ===
                Dialog dialog = new Dialog(act, R.style.DialogTheme);
                dialog.setContentView(R.layout.dialog_yy_plp_gzsm);
                Window window = dialog.getWindow();
                // The window is sized from the params that padDecorView returns: full width,
                // content height, centred.
                WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.CENTER);
                window.setAttributes(lp);

                TextView tv_sygz = dialog.findViewById(R.id.tvSygz);
                TextView tv_sfsm = dialog.findViewById(R.id.tvSfsm);
                String text = act.getString(R.string.label_yy_plp_gzsm2);
                SpannableString spannable = new SpannableString(text);
                // Each rule string must contain a full-width colon "：". The label up to that colon
                // is coloured; without a colon, indexOf gives -1 and setSpan throws. One
                // ForegroundColorSpan instance is applied to both strings.
                int colonIndex = text.indexOf("：");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFECC2"));
                spannable.setSpan(colorSpan, 0, colonIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_sygz.setText(spannable);

                String text1 = act.getString(R.string.label_yy_plp_gzsm3);
                SpannableString spannable1 = new SpannableString(text1);
                int sfsmColonIndex = text1.indexOf("：");
                spannable1.setSpan(colorSpan, 0, sfsmColonIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_sfsm.setText(spannable1);

                // The OK button dismisses through DialogDismissListener kind 6; a tap outside also
                // cancels, since the dialog is cancelable.
                dialog.findViewById(R.id.tvQd).setOnClickListener(new DialogDismissListener(dialog, 6));
                dialog.setCancelable(true);
                if (!act.isFinishing()) {
                    dialog.show();
                }
                return;
            }
            case 4: {
                // === 录音按钮 ===
                if (!Utils.isRecentDuplicate(1000, "clickView") && !act.busy) {
                    act.binding.tvSendTip.setVisibility(View.GONE);
                    // A tap in state 0 starts recording. A tap in state 1 ends recording only once
                    // 3 seconds have elapsed: at 2 it is ignored, and at 3 showPlayingState runs.
                    // Other states do nothing.
                    int state = act.playState;
                    if (state == 0) {
                        // 请求录音权限
                        if (PermissionUtils.checkAndRequestPermission(act, "android.permission.RECORD_AUDIO")) {
                            // These UI changes and the recording run only when
                            // checkAndRequestPermission returns true; a false result leaves the
                            // page idle until another tap.
                            act.binding.ivRecord.setImageResource(R.mipmap.ic_yy_plp_play);
                            act.binding.tvRecordTip.setText(act.getString(R.string.label_yy_plp_mkf_wc));
                            act.binding.recordAnimView.setVisibility(View.VISIBLE);
                            act.binding.tvRecordTime.setVisibility(View.VISIBLE);
                            act.binding.recordingLayout.setVisibility(View.VISIBLE);
                            // 隐藏空闲状态下的组件
                            act.binding.idleView1.setVisibility(View.GONE);
                            act.binding.idleView2.setVisibility(View.GONE);
                            act.binding.idleView3.setVisibility(View.GONE);
                            act.binding.idleView4.setVisibility(View.GONE);
                            act.binding.idleView5.setVisibility(View.GONE);
                            act.binding.idleView6.setVisibility(View.GONE);
                            act.binding.idleView7.setVisibility(View.GONE);
                            // playState becomes 1 and elapsedSeconds 0 before the timer is queued,
                            // so the count starts from zero for this recording.
                            act.playState = 1;
                            act.binding.recordAnimView.playAnimation();
                            act.elapsedSeconds = 0;
                            // 启动每秒一次的计时
                            Handler h = act.timerHandler;
                            if (h != null) {
                                // Any pending message 0 is removed first, so a second start cannot
                                // leave two one-second timers queued. With no handler, recording
                                // still starts but no tick is scheduled here.
                                h.removeMessages(0);
                                act.timerHandler.sendEmptyMessageDelayed(0, 1000);
                            }

                            // 开始录音
                            AudioPlayer.instance.startRecord(new PlpVoiceCallback(act, 1));
                        }
                    } else if (state == 1 && act.elapsedSeconds >= 3) {
                        // 录音满 3 秒后才能结束录音
                        act.showPlayingState();
                    }
                }
                return;
            }
            case 5: {
                // === 试听预览语音（播放/暂停切换）===
                if (!Utils.isRecentDuplicate(1000, "clickView") && !act.busy && act.playState == 2
                        && !TextUtils.isEmpty(act.filePath)) {
                    AudioPlayer player = AudioPlayer.instance;
                    if (player.isPlaying()) {
                        // 暂停
                        player.stopPlay();
                        Handler h = act.timerHandler;
                        if (h != null) h.removeMessages(1);
                        LottieAnimationView anim = act.binding.recordAnimView;
                        anim.pauseAnimation();
                    } else {
                        // 从头播放
                        act.binding.tvRecordTime.setText("00:00");
                        player.startPlay(act.filePath, new PlpVoiceCallback(act, 0));
                        act.binding.recordAnimView.playAnimation();
                        Handler h = act.timerHandler;
                        if (h != null) {
                            h.removeMessages(1);
                            act.timerHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                }
                return;
            }
            case 6: {
                // === 捞瓶子 ===
                if (!Utils.isRecentDuplicate(1000, "clickView") && !act.busy) {
                    int state = act.playState;
                    // In state 2 this button resets the page through resetUi instead of catching;
                    // in state 1 the tap does nothing.
                    if (state == 2) {
                        act.resetUi();
                    } else if (state == 0) {
                        UmengAnalytics.trackEvent(act, "plp_yy_catch_click", null);
                        // busy is set and the pending bottle and animation flags are cleared
                        // before the request, so the new catch starts with no bottle held and
                        // further taps are dropped.
                        act.busy = true;
                        act.hasPendingBottle = false;
                        act.pendingBottle = null;
                        act.lottieRunning = false;
                        act.animPlaying = false;
                        // The sex filter is stored per user, defaulting to 0: userId "123" reads
                        // key "plpSex123". is_same_city is always sent as 0.
                        int sex = PreferencesUtils.getInt("plpSex" + PreferencesUtils.getString("userId", ""), 0);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("sex", sex);
                            jsonObject.put("is_same_city", 0);
                        } catch (JSONException e) {
                            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                            return;
                        }
                        act.action = "catch";
                        act.shellPresenter.catchBottle(jsonObject);
                    }
                }
                return;
            }
            default: {
                // === 发送 ===
                if (!Utils.isRecentDuplicate(1000, "clickView") && !act.busy) {
                    if (act.playState == 2) {
                        int seconds = act.elapsedSeconds;
                        // Sending needs between 3 and 60 seconds inclusive, so 2 or 61 shows
                        // send_tip2. Any playState other than 2 shows send_tip instead.
                        if (seconds <= 60 && seconds >= 3) {
                            UserBean currentUser = PreferencesUtils.getObject(UserBean.class);
                            // When isTestFwq is false, a stored user with sex 2 and group 1 gets a
                            // device exception toast instead of sending if recharge is enabled and
                            // no SIM is inserted.
                            if (!PreferencesUtils.getBoolean("isTestFwq") && currentUser != null && currentUser.getSex() == 2
                                    && currentUser.getGroupId() == 1 && Utils.isRechargeEnabledFromStore() && !SimCardUtil.hasInsertedSim(act)) {
                                ToastUtils.showResource(R.string.label_device_exception, 0);
                            } else if (!TextUtils.isEmpty(act.filePath)) {
                                act.binding.loadingView.setVisibility(View.VISIBLE);
                                act.binding.loadingView.playAnimation();

                                // 上传录音文件
                                ArrayList<File> files = new ArrayList<>();
                                files.add(new File(act.filePath));
                                HashMap<String, String> params = new HashMap<>();
                                params.put("dir", "bottle_voice");
                                // The file is uploaded under dir "bottle_voice", and busy is set
                                // right after, so further taps are dropped until it is cleared
                                // elsewhere.
                                act.userPresenter.uploadFiles(files, params, null);
                                act.busy = true;
                            }
                        } else {
                            act.binding.tvSendTip.setVisibility(View.VISIBLE);
                            act.binding.tvSendTip.setText(act.getString(R.string.label_yy_plp_send_tip2));
                        }
                    } else {
                        act.binding.tvSendTip.setVisibility(View.VISIBLE);
                        act.binding.tvSendTip.setText(act.getString(R.string.label_yy_plp_send_tip));
                    }
                }
                return;
            }
        }
    }
}
