/*
 * Runs a three-second countdown with one-second ticks on a TextView. Each tick lowers count and
 * writes it into the label_plp_tcgb format string. On finish the view is re-enabled, relabelled
 * and given the round8_fc4a46 background.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.jalrerio.yuanho.R;

// 创建倒计时（3秒倒计时）
class CloseCountDownTimer extends CountDownTimer {
    public final Context context;
    public int count = 3;
    public final TextView textView;

    public CloseCountDownTimer(TextView textView, Context context) {
        super(3000, 1000);
        this.textView = textView;
        this.context = context;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // count is lowered before formatting, so the first tick shows 2, not 3.
        count--;
        String tip = java.lang.String.format(context.getString(R.string.label_plp_tcgb), count);
        textView.setText(tip);
    }

    @Override
    public final void onFinish() {
        // 倒计时结束
        textView.setEnabled(true);
        textView.setText(context.getString(R.string.label_plp_zdl));
        textView.setBackgroundResource(R.drawable.round8_fc4a46);
    }
}
