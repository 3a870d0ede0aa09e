package com.jalrerio.yuanho.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrerio.yuanho.view.DynamicWaveformView;

/**
 * The colour that marks a frequency by the mode it was recorded in (classic, draw, music, shake,
 * voice, others). applyStyle tints a frequency row: the mode label's text, the preview area
 * (the colour at 12 % on rounded corners), the waveform and the play icon. Any view may be null.
 */
public enum FrequencyModeStyle {
    CLASSIC(0xFF7B61FF),
    DRAW(0xFFFF6B9A),
    MUSIC(0xFF3DA5FF),
    SHAKE(0xFFFF9F1C),
    VOICE(0xFF22C55E),
    OTHER(0xFF8E8E93);

    public final int color;

    FrequencyModeStyle(int color) {
        this.color = color;
    }

    public static FrequencyModeStyle fromMode(String mode) {
        if (mode == null) {
            return OTHER;
        }
        switch (mode) {
            case "classic":
                return CLASSIC;
            case "draw":
                return DRAW;
            case "music":
                return MUSIC;
            case "shake":
                return SHAKE;
            case "voice":
                return VOICE;
            default:
                return OTHER;
        }
    }

    public void applyStyle(TextView modeView, View preview, DynamicWaveformView waveform, ImageView playIcon) {
        if (modeView != null) {
            modeView.setTextColor(color);
        }
        if (preview != null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor((color & 0x00FFFFFF) | 0x1F000000);
            background.setCornerRadius(12 * preview.getResources().getDisplayMetrics().density);
            preview.setBackground(background);
        }
        if (waveform != null) {
            waveform.setBarColor(color);
        }
        if (playIcon != null) {
            playIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
