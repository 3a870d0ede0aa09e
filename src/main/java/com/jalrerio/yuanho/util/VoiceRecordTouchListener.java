/*
 * Shares its gesture state with VoiceRecordDialog through fields on the dialog: start Y, recording
 * flag, cancel flag and elapsed seconds. Down resets that state and starts recording. Move toggles
 * cancel mode as the finger crosses the threshold. Up or cancel decides between discarding and
 * stopping, then always dismisses the dialog. Every event returns true, so the view keeps
 * receiving the rest of the gesture.
 */
package com.jalrerio.yuanho.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrerio.yuanho.tx.video.AudioPlayer;

/**
 * Press-and-hold handler of the voice record dialog: pressing starts recording,
 * releasing sends it and sliding up more than 150px cancels it.
 */
public final class VoiceRecordTouchListener implements View.OnTouchListener {
    public final VoiceRecordDialog dialog;
    public final ImageView micIcon;
    public final LinearLayout container;

    public VoiceRecordTouchListener(VoiceRecordDialog dialog, ImageView micIcon, LinearLayout container) {
        this.dialog = dialog;
        this.micIcon = micIcon;
        this.container = container;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case android.view.MotionEvent.ACTION_DOWN: {
                dialog.touchStartY = motionEvent.getRawY();
                micIcon.setVisibility(View.VISIBLE);
                dialog.cancelMarkView.setVisibility(View.VISIBLE);
                dialog.hintView.setText("松手发送，上移取消");
                // Elapsed time restarts at 0 on each press, so the 3-second minimum below is
                // measured from this touch.
                dialog.elapsedSeconds = 0;
                dialog.isRecording = true;
                dialog.willCancel = false;
                dialog.cancelMarkView.setColorFilter(Color.GRAY);
                final AnimationDrawable dialogAnim = dialog.waveAnimation;
                if (dialogAnim != null) dialogAnim.start();
                // A ThrowHelper instance serves as the recorder's callback, and its onCompletion
                // does nothing.
                AudioPlayer.instance.startRecord(new ThrowHelper(1));
                // Queues message 0 on tickHandler one second after the press.
                dialog.tickHandler.sendEmptyMessageDelayed(0, 1000);
                return true;
            }

            case android.view.MotionEvent.ACTION_MOVE: {
                // Screen Y grows downward, so the value is positive when the finger moves up.
                // Starting at 900 and now at 700 gives 200.
                final float onScrollStateChanged = dialog.touchStartY - motionEvent.getRawY();
                // Each branch also checks willCancel, so the colours and tint change only when the
                // 150 px line is crossed, not on every move. Exactly 150 does not count as
                // cancelling.
                if (onScrollStateChanged > 150 && !dialog.willCancel) {
                    dialog.willCancel = true;
                    dialog.cancelMarkView.setColorFilter(Color.RED);
                    container.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFEBEEF6")));
                    return true;
                }
                if (onScrollStateChanged <= 150 && dialog.willCancel) {
                    dialog.willCancel = false;
                    dialog.cancelMarkView.setColorFilter(Color.GRAY);
                    container.setBackgroundTintList(null);
                    return true;
                }
                return true;
            }

            case android.view.MotionEvent.ACTION_UP:
            case android.view.MotionEvent.ACTION_CANCEL: {
                // Cancel mode wins over recording. A slide-up cancel discards without calling
                // onRecordCancel.
                if (dialog.willCancel) {
                    dialog.discardRecording();
                } else if (dialog.isRecording) {
                    // Recordings shorter than 3 seconds are dropped.
                    if (dialog.elapsedSeconds < 3) {
                        // A recording of 2 seconds, for example, is discarded and the listener, if
                        // any, is told it was cancelled.
                        dialog.discardRecording();
                        VoiceRecordDialog.OnRecordListener recordListener = dialog.recordListener;
                        if (recordListener != null) recordListener.onRecordCancel();
                    } else {
                        dialog.stopRecording();
                    }
                }
                // The dialog closes on every release, whichever branch ran.
                dialog.dismiss();
                return true;
            }

            default:
                // Other actions are consumed without effect so the gesture stays with this view.
                return true;
        }
    }
}
