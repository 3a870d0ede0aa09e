/*
 * Draws a list of levels between 0 and 1, either as a smoothed curve when style is 1 or as rounded
 * bottom-anchored bars for any other style. Levels come from setFrequencyData or from
 * randomizeLevels. setFrequencyData parses comma-separated tokens and rescales them against their
 * own widened min and max. randomizeLevels fills 48 values from a seeded Random. The constructor
 * fills random levels first, so the view draws something before any data arrives. Every setter
 * changes the shared paints, levels or style and then invalidates so onDraw repaints.
 */
package com.jalrerio.yuanho.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.FrequencyPlayer;

import java.util.ArrayList;
import java.util.Random;

/**
 * Dynamic waveform view.
 *
 * Two rendering styles:
 * - style 1 (default): smooth wavy curve
 * - any other style: vertical rounded bars
 *
 * Bar alpha and color can be adjusted.
 *
 * Levels are parsed from comma-separated frequency data
 * or seeded with deterministic random data.
 */
public class DynamicWaveformView extends View {

    /**
     * Number of levels randomizeLevels produces.
     */
    private static final int DEFAULT_NUM_BARS = 48;

    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final android.graphics.Path wavePath = new android.graphics.Path();
    public final ArrayList<Float> levels = new ArrayList<>();
    /**
     * Fixed seed 7 makes every instance start with the same random levels until setSeed is called.
     */
    public final Random random = new Random(7);
    public int style = 1;

    public DynamicWaveformView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        int brandColor = ContextCompat.getColor(context, R.color.theme_brand_primary);
        barPaint.setColor(brandColor);
        barPaint.setAlpha(120);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2.0f * getResources().getDisplayMetrics().density);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(brandColor);
        linePaint.setAlpha(200);
        randomizeLevels();
    }

    public int getStyle() { return style; }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (levels.isEmpty()) return;

        // Curve mode maps level 1 to y = pad and level 0 to y = h - pad.
        if (style == 1) {
            int count = levels.size();
            // The x step divides by count - 1, so at least two points are needed.
            if (count < 2) return;
            float w = getWidth();
            float h = getHeight();
            float pad = 8f * getResources().getDisplayMetrics().density;
            float ch = h - pad * 2;
            wavePath.reset();
            float lx = 0;
            float ly = (1f - levels.get(0)) * ch + pad;
            wavePath.moveTo(lx, ly);
            for (int i = 1; i < count; i++) {
                // Points are spread evenly, so the first lands at x = 0 and the last at x = w.
                float cx = i * w / (count - 1);
                float cy = (1f - levels.get(i)) * ch + pad;
                float ctrlX = (lx + cx) / 2;
                float ctrlY = (ly + cy) / 2;
                // Each quad segment uses the previous point as control and ends at the midpoint to
                // the current point, so the curve passes smoothly through the midpoints.
                wavePath.quadTo(lx, ly, ctrlX, ctrlY);
                lx = cx;
                ly = cy;
            }
            // The loop stops at the last midpoint, so this line finishes the curve at the final
            // point.
            wavePath.lineTo(lx, ly);
            canvas.drawPath(wavePath, linePaint);
        } else {
            float w = getWidth();
            float h = getHeight();
            float gap = 2.0f * getResources().getDisplayMetrics().density;
            float minBarW = 2.0f * getResources().getDisplayMetrics().density;
            // Width is shared among bars after subtracting the gaps, with a 2dp floor. Example: w
            // = 480, density 2, 48 bars gives gap 4 and (480 - 188) / 48 ≈ 6.08 px.
            float barWidth = Math.max(minBarW, (w - gap * (levels.size() - 1)) / levels.size());
            float currentX = 0f;
            for (float level : levels) {
                float currentHeight = h * level;
                RectF rect = new RectF(currentX, h - currentHeight, currentX + barWidth, h);
                canvas.drawRoundRect(rect, barWidth / 2f, barWidth / 2f, barPaint);
                currentX += barWidth + gap;
                // With the minimum width, bars can run past the view, so drawing stops once x
                // passes the right edge.
                if (currentX > w) break;
            }
        }
    }

    public void setBarAlpha(int alpha) {
        // Clamps to 0..255 and applies to both paints, replacing the constructor defaults of 120
        // and 200.
        int clampedAlpha = Math.max(0, Math.min(255, alpha));
        barPaint.setAlpha(clampedAlpha);
        linePaint.setAlpha(clampedAlpha);
        invalidate();
    }

    public void setBarColor(int color) {
        // Paint.setColor also sets alpha from the color's own alpha byte, replacing any earlier
        // setBarAlpha value.
        barPaint.setColor(color);
        linePaint.setColor(color);
        invalidate();
    }

    public void setFrequencyData(@Nullable String frequencyData) {
        levels.clear();
        // Null or empty input falls back to random levels.
        if (TextUtils.isEmpty(frequencyData)) {
            randomizeLevels();
            invalidate();
            return;
        }
        String[] parts = frequencyData.split(",");
        ArrayList<Float> rawLevels = new ArrayList<>(parts.length);
        for (String part : parts) {
            String trimmed = part.trim();
            float value;
            // Empty tokens, as in "1,,3", count as 0.
            if (TextUtils.isEmpty(trimmed)) {
                value = 0f;
            } else {
                try {
                    value = Float.parseFloat(trimmed);
                } catch (NumberFormatException ignored) {
                    // Tokens that are not plain numbers are converted by
                    // FrequencyPlayer.getProgressFromCommand.
                    value = FrequencyPlayer.getProgressFromCommand(trimmed);
                }
            }
            rawLevels.add(value);
        }
        // Input made only of commas, such as ",,", splits into no parts, so this falls back to
        // random levels.
        if (rawLevels.isEmpty()) { randomizeLevels(); invalidate(); return; }

        float min = rawLevels.get(0);
        float max = rawLevels.get(0);
        for (int i = 1; i < rawLevels.size(); i++) {
            float v = rawLevels.get(i);
            if (v < min) min = v;
            if (v > max) max = v;
        }
        // Widening by 2 on each side keeps the extremes off 0 and 1. Example: raw 10 and 20 give
        // min 8, max 22, range 14, and levels ≈ 0.14 and 0.86.
        min -= 2f;
        max += 2f;
        // Falls back to 1 if the range is not positive, so the division below is never by zero or
        // negative.
        float range = (max - min) <= 0f ? 1f : max - min;
        for (float value : rawLevels) {
            float level = (value - min) / range;
            levels.add(Math.max(0f, Math.min(1f, level)));
        }
        invalidate();
    }

    /** Set a deterministic random seed for this view. */
    public void setSeed(int seed) {
        // Reseeding and regenerating gives the same 48 levels for the same seed.
        random.setSeed((long) seed);
        randomizeLevels();
        invalidate();
    }

    /** Switch rendering style: 1 draws a curve, other values draw bars. */
    public void setStyle(int newStyle) { this.style = newStyle; invalidate(); }

    /**
     * Does not invalidate, so callers must trigger the redraw themselves.
     */
    public final void randomizeLevels() {
        levels.clear();
        for (int i = 0; i < DEFAULT_NUM_BARS; i++) {
            // Each value lies in [0.2, 0.9).
            float height = random.nextFloat() * 0.7f + 0.2f;
            levels.add(height);
        }
    }
}
