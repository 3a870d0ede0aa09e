/*
 * Runs one of two delayed jobs, with mode also setting what activity and payload are cast to. Mode
 * 0 paints a RealNameAuthActivity TextView, given as the payload, with a horizontal LinearGradient
 * exactly as wide as its measured text: two colours in dark mode and four otherwise. Any other
 * mode handles the result of a voice recording on UserVoiceCardActivity, with a Boolean payload.
 */
package com.jalrerio.yuanho.ui.mine;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;

/**
 * Mine activity delayed tasks - TextView gradient / voice recording result handling
 */
public final class MineTaskRunnable implements Runnable {
    public final int mode;
    public final BaseActivity activity;
    public final Object payload;

    public MineTaskRunnable(BaseActivity activity, Object payload, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0: {
                // RealNameAuthActivity - gradient text color
                RealNameAuthActivity context = (RealNameAuthActivity) activity;
                TextView tv = (TextView) payload;
                String text = tv.getText().toString();
                // The width is measured from the current text so the gradient spans just the text;
                // empty text measures 0 and returns without setting a shader.
                float tw = tv.getPaint().measureText(text);
                if (tw <= 0) return;

                int[] colors;
                float[] pos;
                if (ThemeManager.isDarkMode(context)) {
                    colors = new int[]{-3317260, -9893492};
                    pos = new float[]{0f, 1f};
                } else {
                    colors = new int[]{-4978994, -9173087, -11925144, -14612665};
                    pos = new float[]{0f, 0.2f, 0.45f, 0.97f};
                }
                // The gradient runs from x=0 to the text width, pos sets where each colour sits
                // (the second light colour at 20% of the width), CLAMP keeps the edge colours past
                // the ends, and invalidate redraws with the new shader.
                tv.getPaint().setShader(new LinearGradient(0, 0, tw, 0, colors, pos, Shader.TileMode.CLAMP));
                tv.invalidate();
                return;
            }
            default: {
                // UserVoiceCardActivity - recording result callback
                UserVoiceCardActivity context = (UserVoiceCardActivity) activity;
                // The payload must be a non-null Boolean; it is unboxed at the check below.
                Boolean stopped = (Boolean) payload;
                Handler h = context.timerHandler;

                // This runs later, so the screen may already be closing; it returns if the
                // activity is finishing or destroyed, or if binding is null.
                if (context.isFinishing() || context.isDestroyed() || context.binding == null) return;

                // A false payload drops pending timer messages with what 0, shows the empty-audio
                // toast and resets to view state 0.
                if (!stopped) {
                    h.removeMessages(0);
                    ToastUtils.show2(context.getString(R.string.label_publish_audio_empty), 1);
                    context.reset();
                    context.updateViewState(0);
                } else if (context.state == 1) {
                    h.removeMessages(0);
                    String url = AudioPlayer.instance.recordPath;
                    // The path is stored as recordedUrl even when the check below rejects the
                    // recording.
                    context.recordedUrl = url;
                    // Both a path and at least 3 elapsed seconds are needed for view state 2; at 2
                    // seconds the too-short toast shows and the state resets, while 5 seconds with
                    // an empty path resets with no toast.
                    if (!TextUtils.isEmpty(url) && context.elapsedSeconds >= 3) {
                        context.updateViewState(2);
                    } else {
                        if (context.elapsedSeconds < 3) {
                            ToastUtils.show2(context.getString(R.string.label_yy_plp_send_tip2), 1);
                        }
                        context.reset();
                        context.updateViewState(0);
                    }
                }
            }
        }
    }
}
