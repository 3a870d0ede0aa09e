/*
 * Draws six overlapping sine-based lines whose height follows a smoothed loudness level fed
 * through setDecibel. setDecibel maps decibels to targetLevel and moves currentLevel part of the
 * way toward it, then onDraw rebuilds every path from the per-line tables and currentLevel.
 * onSizeChanged installs one horizontal gradient shader on all twelve paints. Each line is drawn
 * twice, a wide faint glow under a thinner core stroke.
 */
package com.jalrerio.yuanho.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 6 条彩色正弦线波形，振幅随分贝变化，两端收敛到各自的基线。
 */
public class VoiceWaveView extends View {

    /**
     * Index 0 is the main line; the same index in every array and table below describes the same
     * line.
     */
    public final Paint[] strokePaints = new Paint[6];
    public final Paint[] glowPaints = new Paint[6];
    public final Path[] wavePaths = new Path[6];

    /**
     * Per-line multiplier applied to the shared amplitude ampBase computed in onDraw.
     */
    public final float[] amplitudes = {1.0f, 0.78f, 0.62f, 0.88f, 0.52f, 0.7f};
    /**
     * Periods of the base sine across the full width: angle spans 0..PI and is doubled, so 1.35
     * gives 1.35 full periods.
     */
    public final float[] frequencies = {1.35f, 1.75f, 2.15f, 1.55f, 2.45f, 1.95f};
    public final float[] harmonics = {1.0f, -0.85f, 1.2f, -1.05f, 0.72f, -1.35f};
    /**
     * Baseline shift per line as a fraction of ampBase, scaled further by 0.55 in onDraw.
     */
    public final float[] offsets = {0.0f, 0.1f, -0.08f, 0.06f, -0.12f, 0.04f};
    /**
     * Filled with i * 0.85 radians in the constructor so the lines start out of step with one
     * another.
     */
    public final float[] phases = new float[6];

    public float level;
    /**
     * Smoothed level in 0.1..1.0 that onDraw uses; targetLevel holds what setDecibel last mapped.
     */
    public float currentLevel = 0.1f;
    public float targetLevel = 0.1f;
    public ValueAnimator animator;
    public boolean animating;
    public LinearGradient gradient;

    public VoiceWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        for (int i = 0; i < 6; i++) {
            boolean main = i == 0;
            Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(main ? 2.6f * getResources().getDisplayMetrics().density
                    : (1.1f + (6 - i) * 0.08f) * getResources().getDisplayMetrics().density);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaints[i] = strokePaint;

            Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            glowPaint.setStyle(Paint.Style.STROKE);
            glowPaint.setStrokeWidth(main ? 7f * getResources().getDisplayMetrics().density
                    : 3.2f * getResources().getDisplayMetrics().density);
            glowPaint.setStrokeCap(Paint.Cap.ROUND);
            glowPaints[i] = glowPaint;

            wavePaths[i] = new Path();
            phases[i] = i * 0.85f;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops any animator and resets both levels to the 0.1 floor so the view is flat if it is
        // attached again.
        animating = false;
        if (animator != null) { animator.cancel(); animator = null; }
        targetLevel = 0.1f; currentLevel = 0.1f; invalidate();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return;

        float density = getResources().getDisplayMetrics().density;
        float centerY = h * 0.5f;
        float inset = 4f * density;
        // Shared amplitude: the half-height minus inset, divided by 1.666 and scaled by level.
        // E.g. h = 100px at density 2 gives (50 - 8) / 1.666 ≈ 25.2px at level 1.0 and about 2.5px
        // at 0.1.
        float ampBase = Math.max(1f, centerY - inset) / 1.666f * currentLevel;
        float clipTop = inset;
        float clipBottom = h - inset;

        // 从后往前画，主线 (index 0) 位于最上层
        for (int lineIndex = 5; lineIndex >= 0; lineIndex--) {
            Path path = wavePaths[lineIndex];
            path.reset();
            float amp = amplitudes[lineIndex] * ampBase;
            float frequency = frequencies[lineIndex];
            float phase = phases[lineIndex];
            float verticalOffset = offsets[lineIndex] * ampBase * 0.55f;
            float lineY = centerY + verticalOffset;
            boolean primary = lineIndex == 0;
            // The path starts on the baseline, where the envelope is zero.
            path.moveTo(0, clamp(lineY, clipTop, clipBottom));

            final int step = 2;
            // Samples every 2px; when w is odd the last sample falls at w - 1.
            for (int x = 0; x <= w; x += step) {
                float ratio = x / (float) w;
                double angle = ratio * Math.PI;
                float pinch = (float) Math.sin(angle);
                pinch *= pinch;
                // sin^4 包络，两端振幅为 0
                double envelope = pinch * pinch;

                // Three sines are summed: the base, a faster one at 1.65x weighted 0.38, and a
                // slower counter-phased one at 0.55x weighted 0.22, so a peak can reach 1.6 times
                // amp before clamping.
                double wave1 = Math.sin(angle * 2 * frequency + phase);
                double wave2 = Math.sin(angle * 2 * (frequency * 1.65f) + phase * 1.35f);
                double wave3 = Math.sin(angle * 2 * (frequency * 0.55f) - phase * 0.7f);

                float y = (float) (lineY
                        + amp * wave1 * envelope
                        + amp * 0.38f * wave2 * envelope
                        + amp * 0.22f * wave3 * envelope);
                // Keeps the curve inside the inset band at the top and bottom of the view.
                y = clamp(y, clipTop, clipBottom);
                path.lineTo(x, y);
            }
            // Alpha rises with level: the main core goes from 159 at 0.1 to 240 at 1.0, and side
            // line i at level 1.0 gets 112 - 4i before the clamps below.
            int coreAlpha = (int) (primary ? 150f + currentLevel * 90f : 42f + currentLevel * 70f - lineIndex * 4);
            int glowAlpha = (int) (primary ? 55f + currentLevel * 50f : 18f + currentLevel * 28f);
            coreAlpha = Math.max(primary ? 120 : 30, Math.min(255, coreAlpha));
            glowAlpha = Math.max(12, Math.min(120, glowAlpha));
            strokePaints[lineIndex].setAlpha(coreAlpha);
            glowPaints[lineIndex].setAlpha(glowAlpha);
            // The glow is stroked first so the core sits on top of it.
            canvas.drawPath(path, glowPaints[lineIndex]);
            canvas.drawPath(path, strokePaints[lineIndex]);
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        // The gradient spans the width left to right and is shared by every paint, so colour
        // depends only on x; it is rebuilt on each size change.
        gradient = new LinearGradient(0, 0, w, 0,
                new int[]{0xFF00E8FF, 0xFF4F7BFF, 0xFF9B5CFF},
                new float[]{0.0f, 0.46f, 1.0f},
                Shader.TileMode.CLAMP);
        for (int i = 0; i < strokePaints.length; i++) {
            strokePaints[i].setShader(gradient);
            glowPaints[i].setShader(gradient);
        }
    }

    /** 分贝 40–100 线性映射到 0.1–1.0，当前值平滑趋近目标值。 */
    public void setDecibel(int db) {
        // E.g. 70 dB maps to 0.1 + 30 / 60 * 0.9 = 0.55.
        if (db < 40) targetLevel = 0.1f;
        else if (db >= 100) targetLevel = 1.0f;
        else targetLevel = 0.1f + (db - 40) / 60f * 0.9f;
        // Rising closes half the gap per call and falling only 22%, so the wave jumps up fast and
        // decays slowly: from 0.1 toward 1.0 one call gives 0.55; from 1.0 toward 0.1 it gives
        // 0.802. Smoothing advances only when this method is called.
        float factor = targetLevel >= currentLevel ? 0.5f : 0.22f;
        currentLevel = currentLevel + factor * (targetLevel - currentLevel);
        invalidate();
    }
}
