/*
 * A dialog that records voice through the shared AudioPlayer instance while a wave animation runs
 * and a main-looper ticker counts seconds. In onCreate, the voice button gets a touch listener
 * built with this dialog, the wave view and the button. stopRecording ends a take and hands its
 * length and file path to recordListener, while discardRecording stops the take and deletes the
 * file. Both stop paths clear isRecording and the pending ticks. dismiss discards any take still
 * running, so closing the dialog mid-take reports nothing.
 */
package com.jalrerio.yuanho.util;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.share.PublishDynamicActivity;

import java.io.File;

/**
 * 录音弹窗：录音波纹动画、时长计时、完成 / 取消回调。
 */
public class VoiceRecordDialog extends Dialog {

    public static final int TICK_MESSAGE = 0;

    // 每秒计时一次，录满 300 秒自动结束并关闭
    public final Handler tickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A tick that arrives after recording stopped is ignored and posts no next tick, which
            // ends the chain.
            if (msg.what == TICK_MESSAGE && isRecording) {
                elapsedSeconds++;
                // At 300 seconds the take is finished first so the listener receives it. dismiss
                // then finds isRecording false and skips discarding.
                if (elapsedSeconds >= 300) {
                    stopRecording();
                    dismiss();
                } else {
                    sendEmptyMessageDelayed(TICK_MESSAGE, 1000);
                }
            }
        }
    };

    public OnRecordListener recordListener;
    public AnimationDrawable waveAnimation;
    public ImageView cancelMarkView;
    public TextView hintView;
    /**
     * Gates the ticker and both stop methods. Each stop clears it first, so a second call does
     * nothing.
     */
    public boolean isRecording;
    public boolean willCancel;
    public float touchStartY;
    /**
     * Counted up by the ticker and passed as the duration. Nothing in this class resets it.
     */
    public int elapsedSeconds;

    public VoiceRecordDialog(PublishDynamicActivity context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice_record);
        cancelMarkView = findViewById(R.id.iv_cancel_mark);
        hintView = findViewById(R.id.tv_hint);
        ImageView closeButton = findViewById(R.id.iv_close_dialog);
        LinearLayout voiceButton = findViewById(R.id.btn_voice);
        ImageView waveView = findViewById(R.id.iv_voice_wave);
        waveView.setImageResource(R.drawable.play_ai_voice);
        // The cast works only if play_ai_voice is an AnimationDrawable; any other drawable throws
        // ClassCastException here.
        waveAnimation = (AnimationDrawable) waveView.getDrawable();
        closeButton.setOnClickListener(v -> dismiss());
        hintView.setText("开始录制");
        waveView.setVisibility(View.INVISIBLE);
        cancelMarkView.setVisibility(View.INVISIBLE);
        voiceButton.setOnTouchListener(new VoiceRecordTouchListener(this, waveView, voiceButton));
    }

    public final void discardRecording() {
        if (!isRecording) {
            return;
        }
        isRecording = false;
        tickHandler.removeMessages(TICK_MESSAGE);
        if (waveAnimation != null) {
            waveAnimation.stop();
        }
        AudioPlayer player = AudioPlayer.instance;
        player.stopRecord();
        String path = player.recordFilePath;
        // The partial file is deleted and the listener is not called.
        if (path != null) {
            new File(path).delete();
        }
    }

    public final void stopRecording() {
        if (!isRecording) {
            return;
        }
        isRecording = false;
        tickHandler.removeMessages(TICK_MESSAGE);
        if (waveAnimation != null) {
            waveAnimation.stop();
        }
        AudioPlayer player = AudioPlayer.instance;
        player.stopRecord();
        String audioPath = player.recordFilePath;
        // The listener is called only when a non-empty path exists; otherwise the take is dropped
        // silently.
        if (recordListener != null && audioPath != null && !audioPath.isEmpty()) {
            recordListener.onRecordFinish(elapsedSeconds, audioPath);
        }
    }

    @Override
    public void dismiss() {
        // Discarding before dismiss deletes an unfinished take instead of delivering it.
        if (isRecording) {
            discardRecording();
        }
        // Removing every pending message stops the ticker even if a tick is already queued.
        tickHandler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    /**
     * 录音结果回调：完成（时长与文件路径）或取消。
     */
    public interface OnRecordListener {
        void onRecordFinish(int durationSeconds, String filePath);

        void onRecordCancel();
    }
}
