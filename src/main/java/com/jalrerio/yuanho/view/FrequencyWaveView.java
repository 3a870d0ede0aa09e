/*
 * Plots levels as a straight polyline over a gradient-filled area and can draw a vertical cursor
 * at a progress fraction of the width. setFrequencyData converts each comma-separated token with
 * FrequencyPlayer.getProgressFromCommand. It divides the result by 100, clamps it to 0.05..1, and
 * fills 40 sine-shaped levels when nothing results. Until setFrequencyData is first called, levels
 * is empty and onDraw draws nothing. Both setters invalidate so onDraw repaints.
 */
package com.jalrerio.yuanho.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.FrequencyPlayer;

import java.util.ArrayList;

/**
 * Waveform view that displays a frequency response data sequence.
 */
public class FrequencyWaveView extends View {

    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final android.graphics.Path linePath = new android.graphics.Path();
    public final android.graphics.Path fillPath = new android.graphics.Path();
    public final ArrayList<Float> levels = new ArrayList<>();
    /**
     * Cursor position as a fraction of width, from 0 to 1. A value of 0 hides the cursor.
     */
    public float progress;

    public FrequencyWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2.0f * getResources().getDisplayMetrics().density);
        linePaint.setColor(ContextCompat.getColor(context, R.color.theme_freq_wave_line));
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int count = levels.size();
        // Fewer than two points would make the count - 1 divisor zero, so nothing is drawn.
        if (count < 2) return;

        float w = getWidth();
        float h = getHeight();
        // A 12dp pad at the top and bottom puts level 1 at y = pad and level 0 at y = h - pad.
        float pad = 12f * getResources().getDisplayMetrics().density;
        float ch = h - pad * 2;

        linePath.reset();
        fillPath.reset();

        for (int i = 0; i < count; i++) {
            float cx = i * w / (count - 1);
            float cy = (1f - levels.get(i)) * ch + pad;
            if (i == 0) {
                linePath.moveTo(cx, cy);
                // The fill outline starts on the baseline under the first point, then rises to it.
                // The path below closes it back along the baseline.
                fillPath.moveTo(cx, h - pad);
                fillPath.lineTo(cx, cy);
            } else {
                linePath.lineTo(cx, cy);
                fillPath.lineTo(cx, cy);
            }
        }
        // Drops to the baseline at the right edge. close() then returns to the start, enclosing
        // the area under the line.
        fillPath.lineTo(w, h - pad);
        fillPath.close();

        // Vertical gradient over the full height, rebuilt on each draw so it follows the current
        // height.
        Shader shader = new LinearGradient(0, 0, 0, h,
            ContextCompat.getColor(getContext(), R.color.theme_freq_wave_fill_start),
            ContextCompat.getColor(getContext(), R.color.theme_freq_wave_fill_end),
            Shader.TileMode.CLAMP);
        // The fill is drawn first so the line stroke stays on top of it.
        fillPaint.setShader(shader);
        canvas.drawPath(fillPath, fillPaint);
        canvas.drawPath(linePath, linePaint);

        if (progress > 0f) {
            float cursorX = w * progress;
            // A new Paint is created on every draw that shows the cursor.
            Paint indicator = new Paint(Paint.ANTI_ALIAS_FLAG);
            indicator.setColor(ContextCompat.getColor(getContext(), R.color.theme_btn_primary));
            indicator.setStrokeWidth(1.5f * getResources().getDisplayMetrics().density);
            canvas.drawLine(cursorX, pad, cursorX, h - pad, indicator);
        }
    }

    public void setFrequencyData(@Nullable String frequencyData) {
        levels.clear();
        if (!TextUtils.isEmpty(frequencyData)) {
            String[] parts = frequencyData.split(",");
            for (String part : parts) {
                float progress = FrequencyPlayer.getProgressFromCommand(part.trim());
                // Division by 100 means a converted value of 100 reaches full height.
                float level = progress / 100f;
                // The 0.05 floor keeps each point slightly above the baseline.
                levels.add(Math.max(0.05f, Math.min(1f, level)));
            }
        }
        if (levels.isEmpty()) {
            for (int i = 0; i < 40; i++) {
                // sin * 0.35 + 0.35 spans 0..0.7, so levels span 0.2..0.9. A step of 0.45 rad over
                // 40 points gives about 2.9 cycles.
                float wave = (float) (Math.sin(i * 0.45) * 0.35 + 0.35);
                levels.add(0.2f + wave);
            }
        }
        invalidate();
    }

    /**
     * Clamped to 0..1 before the repaint.
     */
    public void setProgress(float p) { progress = Math.max(0, Math.min(1f, p)); invalidate(); }
}
