/*
 * Handles clicks on the plot detail screen and its dialogs, choosing the branch by action. Actions
 * 0 to 3 are dialog buttons that open ShellActivity, leave the screen or start the audio. Actions
 * 4 to 8 are screen controls for item clicks, the leave prompt, play and pause, and the device
 * icon. Action 9 and above pick choice 0 or 1. From action 4 on, each branch first calls
 * Utils.isRecentDuplicate with 1000 and the shared key "clickView", and ignores the tap when it
 * reports a duplicate. Because the key is shared, a tap on one control can suppress a tap on
 * another.
 */
package com.jalrerio.yuanho.ui.home;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.databinding.ActivityPlotDetailBinding;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.PlotDataBean;
import com.jalrerio.yuanho.ui.plp.ShellActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;

public final class PlotDetailClickListener implements View.OnClickListener {

    public final int action;
    public final PlotDetailActivity activity;

    public PlotDetailClickListener(PlotDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Actions 0 and 1 dismiss without a null check, so they expect activity.dialog to
                // be set.
                activity.dialog.dismiss();
                IntentUtils.startActivity(activity, ShellActivity.class);
                break;
            case 1:
                activity.dialog.dismiss();
                // Action 1 is the confirm button of the leave prompt built by action 6.
                activity.finish();
                break;
            case 2: {
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }
                if (activity.isActivityAlive()) {
                    // The playing flag is raised before audioPath is played. A HomeEventListener
                    // with action 5 is passed to play().
                    activity.playing = true;
                    AudioPlayer.instance.play(activity.audioPath, new HomeEventListener(activity, 5));
                }
                break;
            }
            case 3: {
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.finish();
                }
                break;
            }
            case 4: {
                if (!Utils.isRecentDuplicate(1000, "clickView")) {
                    YhLog.logInfo("clickItem 1");
                    // Action 4 checks isItemClickable first, while action 5 calls handleItemClick
                    // without that check.
                    if (activity.isItemClickable()) {
                        activity.handleItemClick();
                    }
                }
                break;
            }
            case 5: {
                if (!Utils.isRecentDuplicate(1000, "clickView")) {
                    activity.handleItemClick();
                }
                break;
            }
            case 6: {
                if (!Utils.isRecentDuplicate(1000, "clickView")) {
                    activity.dialog = DialogUtils.showMessageDialog(activity,
                            activity.getString(R.string.label_plot_detail_logout),
                            new PlotDetailClickListener(activity, 1));
                }
                break;
            }
            case 7: {
                if (!Utils.isRecentDuplicate(1000, "clickView")) {
                    AudioPlayer player = AudioPlayer.instance;
                    // A playing player is paused and shows ic_plot_zt. Otherwise the existing
                    // MediaPlayer is resumed, ic_plot_bf is shown and handler message 0 is queued
                    // 10 ms out.
                    if (player.isPlaying()) {
                        activity.playing = false;
                        player.pause();
                        activity.binding.ivPlay.setImageResource(R.mipmap.ic_plot_zt);
                    } else {
                        activity.playing = true;
                        MediaPlayer mediaPlayer = player.mediaPlayer;
                        // With no MediaPlayer nothing resumes, yet the flag and icon still switch
                        // to playing.
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                        activity.binding.ivPlay.setImageResource(R.mipmap.ic_plot_bf);
                        Handler handler = activity.handler;
                        if (handler != null) {
                            // Removing pending message 0 first keeps a single one queued.
                            handler.removeMessages(0);
                            activity.handler.sendEmptyMessageDelayed(0, 10L);
                        }
                    }
                }
                break;
            }
            case 8: {
                if (!Utils.isRecentDuplicate(1000, "clickView")) {
                    ActivityPlotDetailBinding binding = activity.binding;
                    // The icon shows the state being switched to: when on, it becomes
                    // ic_plot_sb_gb, and when off, ic_plot_sb_dk. deviceOn flips afterwards.
                    if (activity.deviceOn) {
                        binding.ivDevice.setImageResource(R.mipmap.ic_plot_sb_gb);
                    } else {
                        binding.ivDevice.setImageResource(R.mipmap.ic_plot_sb_dk);
                    }
                    activity.deviceOn = !activity.deviceOn;
                }
                break;
            }
            case 9:
                selectChoice(0);
                break;
            default:
                selectChoice(1);
                break;
        }
    }

    // Jumps playback to the start time of the chosen branch and resumes audio.
    private void selectChoice(int index) {
        if (Utils.isRecentDuplicate(1000, "clickView")) {
            return;
        }
        // The choice panel is hidden even when no jump follows.
        activity.binding.layoutChoice.setVisibility(View.GONE);
        PlotDataBean plotData = activity.plotData;
        // At least two choices must exist, because index is 0 or 1 from the actions above. With
        // fewer, playback stays where it is.
        if (plotData != null && plotData.getChoices() != null && activity.plotData.getChoices().size() > 1) {
            AudioPlayer player = AudioPlayer.instance;
            // startTime is "m:ss", scaled to ms, e.g. "0:12" seeks to 12000.
            activity.seekTo(Utils.parseMinuteSecond(activity.plotData.getChoices().get(index).getStartTime()) * 1000);
            activity.playing = true;
            MediaPlayer mediaPlayer = player.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            activity.binding.ivPlay.setImageResource(R.mipmap.ic_plot_bf);
        }
    }
}
