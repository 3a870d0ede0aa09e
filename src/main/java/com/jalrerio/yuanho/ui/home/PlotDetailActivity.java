package com.jalrerio.yuanho.ui.home;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.databinding.ActivityPlotDetailBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.PlotPresenter;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.PlotBean;
import com.jalrerio.yuanho.ui.bean.PlotDataBean;
import com.jalrerio.yuanho.ui.bean.PlotResult;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.PayAnalyticsHelper;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * 剧情详情页: plays a downloaded plot (PlotListActivity's folder plot&lt;id&gt;: plot.json, plot.MP3,
 * images/). plot.json is a list of PlotDataBean lines with "m:ss" start and end times; while the
 * audio plays, message 0 ticks every 100 ms and shows the line under the play position (role, text,
 * picture), sends its command to the devices when the device switch is on, offers its choices at its
 * end (the chosen branch's start time is sought) or jumps to its seek_to; the tick runs while the
 * page lives. A paid plot that is not
 * bought stops after free_duration seconds and asks to buy it (PlotBuyPromptRunnable).
 */
public class PlotDetailActivity extends BaseActivity implements IBaseView {

    public ActivityPlotDetailBinding binding;
    public PlotPresenter presenter;
    public PlotBean plot;
    public String plotDir;
    public String audioPath;
    public final ArrayList<PlotDataBean> plotList = new ArrayList<>();
    /** The line under the play position, null before the first one starts. */
    public PlotDataBean plotData;
    public Dialog dialog;
    public Dialog completeDialog;
    public boolean playing;
    /** Commands of the lines go to the devices only while this is on. */
    public boolean deviceOn = true;
    /** The free part of an unbought plot has been used up. */
    public boolean buyAsked;
    /** Where the last jump goes, until the player's position gets there (a seek takes a moment); -1 for none. */
    public int seekTarget = -1;
    public Handler handler;

    @Override
    public final void initView() {
        binding = ActivityPlotDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightListener(this, 12));
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        presenter = new PlotPresenter(this);
        plot = (PlotBean) getIntent().getSerializableExtra("plotBean");
        if (plot == null) {
            finish();
            return;
        }
        plotDir = FrApplication.instance.getFilesDir().getPath() + "/plot/plot" + plot.getId();
        audioPath = plotDir + "/plot.MP3";
        try {
            String json = new String(Files.readAllBytes(new File(plotDir, "plot.json").toPath()), StandardCharsets.UTF_8);
            ArrayList<PlotDataBean> list = new Gson().fromJson(json, new PlotDataListTypeToken().getType());
            if (list != null) {
                plotList.addAll(list);
            }
        } catch (Exception e) {
            YhLog.logError("plot.json: " + e.getMessage());
        }
        binding.tvTitle.setText(plot.getTitle());
        binding.layoutChoice.setVisibility(View.GONE);
        binding.ivBack.setOnClickListener(new PlotDetailClickListener(this, 6));
        binding.llContent.setOnClickListener(new PlotDetailClickListener(this, 4));
        binding.ivNext.setOnClickListener(new PlotDetailClickListener(this, 5));
        binding.ivPlay.setOnClickListener(new PlotDetailClickListener(this, 7));
        binding.ivDevice.setOnClickListener(new PlotDetailClickListener(this, 8));
        binding.tvChoice1.setOnClickListener(new PlotDetailClickListener(this, 9));
        binding.tvChoice2.setOnClickListener(new PlotDetailClickListener(this, 10));
        binding.ivDevice.setImageResource(R.mipmap.ic_plot_sb_dk);
        handler = new Handler(Looper.getMainLooper(), this::onTick);
        if (plotList.isEmpty() || !new File(audioPath).isFile()) {
            ToastUtils.show2(getString(R.string.label_plot_detail_error), 1);
            return;
        }
        startPlay();
    }

    /** Plays the plot from its start. */
    public final void startPlay() {
        plotData = null;
        buyAsked = false;
        binding.layoutChoice.setVisibility(View.GONE);
        playing = true;
        AudioPlayer.instance.play(audioPath, new HomeEventListener(this, 5));
        binding.ivPlay.setImageResource(R.mipmap.ic_plot_bf);
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 10L);
    }

    public final boolean onTick(Message msg) {
        if (msg.what != 0 || !isActivityAlive()) {
            return true;
        }
        // The tick runs while the page lives, so a replay or a resume from any button is followed.
        handler.sendEmptyMessageDelayed(0, 100L);
        MediaPlayer mediaPlayer = AudioPlayer.instance.mediaPlayer;
        if (mediaPlayer == null || !playing) {
            return true;
        }
        int position;
        try {
            position = mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return true;
        }
        if (seekTarget >= 0) {
            if (Math.abs(position - seekTarget) > 500) {
                position = seekTarget;
            } else {
                seekTarget = -1;
            }
        }
        // An unbought paid plot plays its free part only.
        if (!buyAsked && plot.getIsBuy() != 1 && plot.getPrice() > 0 && position >= plot.getFreeDuration() * 1000) {
            buyAsked = true;
            pausePlay();
            handler.post(new PlotBuyPromptRunnable(this));
            return true;
        }
        // The end of the shown line comes first: its choice or its jump.
        if (plotData != null && position >= timeOf(plotData.getEndTime())) {
            if (plotData.getChoices() != null && plotData.getChoices().size() > 1) {
                // The line ends with a choice: playback waits for it.
                pausePlay();
                binding.tvChoice1.setText(plotData.getChoices().get(0).getOption());
                binding.tvChoice2.setText(plotData.getChoices().get(1).getOption());
                binding.layoutChoice.setVisibility(View.VISIBLE);
                return true;
            }
            if (!TextUtils.isEmpty(plotData.getSeekTo())) {
                seekTo(timeOf(plotData.getSeekTo()));
                return true;
            }
        }
        PlotDataBean line = lineAt(position);
        if (line != null && line != plotData) {
            showLine(line);
        }
        return true;
    }

    /** The line whose time span holds the position, or null between lines. */
    public final PlotDataBean lineAt(int positionMs) {
        for (PlotDataBean line : plotList) {
            if (positionMs >= timeOf(line.getStartTime()) && positionMs < timeOf(line.getEndTime())) {
                return line;
            }
        }
        return null;
    }

    /** "m:ss" in milliseconds; an empty time is 0. */
    public static int timeOf(String time) {
        return TextUtils.isEmpty(time) ? 0 : Utils.parseMinuteSecond(time) * 1000;
    }

    public final void showLine(PlotDataBean line) {
        plotData = line;
        binding.tvRoleName.setText(line.getRoleName() != null ? line.getRoleName() : "");
        binding.tvText.setText(line.getText() != null ? line.getText() : "");
        if (!TextUtils.isEmpty(line.getTipText())) {
            ToastUtils.show2(line.getTipText(), 1);
        }
        if (!TextUtils.isEmpty(line.getImg())) {
            File image = new File(plotDir + "/images", line.getImg());
            if (image.isFile()) {
                ImageLoaderUtil.loadFitCenterFromFile(this, binding.ivBg, image.getPath());
            }
        }
        if (deviceOn && !TextUtils.isEmpty(line.getCommand())) {
            BleUtils.sendToAllDevices(line.getCommand());
        }
    }

    /** Jumps to a place of the story (a choice's branch, a line's seek_to); the line there shows next. */
    public final void seekTo(int positionMs) {
        MediaPlayer mediaPlayer = AudioPlayer.instance.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(positionMs);
        }
        seekTarget = positionMs;
        plotData = null;
    }

    public final void pausePlay() {
        playing = false;
        if (AudioPlayer.instance.isPlaying()) {
            AudioPlayer.instance.pause();
        }
        binding.ivPlay.setImageResource(R.mipmap.ic_plot_zt);
        BleUtils.sendToAllDevices("00");
    }

    /** Continues after a pause (a bought plot, a choice). */
    public final void resumePlay() {
        playing = true;
        MediaPlayer mediaPlayer = AudioPlayer.instance.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        binding.ivPlay.setImageResource(R.mipmap.ic_plot_bf);
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 10L);
    }

    public final boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /** The page is alive and on screen. */
    public final boolean isPageActive() {
        return isActivityAlive() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /** A tap on the text skips the line, unless the story waits for a choice. */
    public final boolean isItemClickable() {
        return playing && plotData != null && binding.layoutChoice.getVisibility() != View.VISIBLE;
    }

    /** Skips to the end of the shown line. */
    public final void handleItemClick() {
        if (plotData == null || binding.layoutChoice.getVisibility() == View.VISIBLE) {
            return;
        }
        // The line stays the shown one, so its choice or jump still follows.
        MediaPlayer mediaPlayer = AudioPlayer.instance.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(timeOf(plotData.getEndTime()));
        }
        seekTarget = timeOf(plotData.getEndTime());
        if (!playing) {
            resumePlay();
        }
    }

    @Override
    public final void requestSuccess(Object object) {
        if (!isActivityAlive() || !(object instanceof PlotResult)) {
            return;
        }
        PlotResult result = (PlotResult) object;
        if ("plotBuy".equals(result.getFunctionName())) {
            PayAnalyticsHelper.reportConsume(this, "plot_unlock", String.valueOf(plot.getId()), plot.getPrice());
            plot.setIsBuy(1);
            ToastUtils.show2(result.getMessage(), 1);
            resumePlay();
        }
    }

    @Override
    public final void requestFail(int code, String msg) {
        if (!isActivityAlive()) {
            return;
        }
        // 10007: the balance is too low, offer the top-up.
        if (code == 10007) {
            dialog = DialogUtils.showPlpCzTipDialog(this, new PlotDetailClickListener(this, 0));
        } else {
            ToastUtils.show2(msg, 1);
        }
    }

    @Override
    public final void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        playing = false;
        AudioPlayer.instance.stopPlay();
        BleUtils.sendToAllDevices("00");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (completeDialog != null && completeDialog.isShowing()) {
            completeDialog.dismiss();
        }
        super.onDestroy();
    }
}
