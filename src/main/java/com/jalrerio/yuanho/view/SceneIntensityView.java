/*
 * Shows an intensity from 0 to 10 as a stack of 30 horizontal bars anchored to the right edge,
 * with widths stepping linearly from 66% of the width at the top to 18% at the bottom. The level
 * is mapped to a count of filled bars, counted up from the bottom. Filled bars take a color from a
 * four-stop vertical gradient sampled at each bar's center, and the rest use inactiveColor.
 * setLevel and setInactiveColor invalidate. Attaching reloads inactiveColor from resources.
 */
package com.jalrerio.yuanho.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;

public class SceneIntensityView extends View {
    private static final int BAR_COUNT = 30;
    private static final int MAX_INTENSITY = 10;
    /**
     * Fraction of the width covered by the top bar.
     */
    private static final float TRAPEZOID_TOP_RATIO = 0.66f;
    /**
     * Fraction of the width covered by the bottom bar.
     */
    private static final float TRAPEZOID_BOTTOM_RATIO = 0.18f;
    public static final int[] gradientColors = {
            0xFFB273FF,
            0xFF657AFF,
            0xFF52AAFF,
            0xFF62E5FF
    };
    /**
     * Positions for gradientColors. They must be ascending and match the colors in length for
     * colorAt to work.
     */
    public static final float[] gradientStops = {0f, 0.4f, 0.7f, 1f};

    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int inactiveColor;
    public int level = 0;

    public SceneIntensityView(Context context, @Nullable AttributeSet set) {
        super(context, set);
        inactiveColor = ContextCompat.getColor(context, R.color.theme_scene_intensity_bar_inactive);
    }

    public void setLevel(int level) {
        // Clamped to 0..MAX_INTENSITY.
        this.level = Math.max(0, Math.min(MAX_INTENSITY, level));
        invalidate();
    }

    public int getLevel() {
        return level;
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        invalidate();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This overwrites any color set by setInactiveColor before attaching.
        inactiveColor = ContextCompat.getColor(getContext(), R.color.theme_scene_intensity_bar_inactive);
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) return;

        float topX = width * TRAPEZOID_TOP_RATIO;
        float bottomX = width * TRAPEZOID_BOTTOM_RATIO;
        // Example: height 270 gives gap 2 and block (270 - 58) / 30 ≈ 7.07.
        float gapHeight = height / 135f;
        // Bars and the gaps between them fill the full height
        float blockHeight = (height - gapHeight * (BAR_COUNT - 1)) / BAR_COUNT;
        int activeCount = getFilledBarCount();

        for (int index = 0; index < BAR_COUNT; index++) {
            float progress = index / (float) (BAR_COUNT - 1);
            float startX = topX - (topX - bottomX) * progress;
            // Left edge of the bar. The bar runs from here to the right edge, so index 0 spans
            // 0.34w..w and index 29 spans 0.82w..w.
            float centerX = width - startX;
            float blockTop = index * (blockHeight + gapHeight);
            // Index counts from the top, so a bar is active when its distance from the bottom is
            // below activeCount. Bottom bars fill first.
            boolean active = (BAR_COUNT - 1 - index) < activeCount;
            barPaint.setColor(active
                    ? colorAt((blockTop + blockHeight / 2f) / height)
                    : inactiveColor);
            canvas.drawRect(centerX, blockTop, width, blockTop + blockHeight, barPaint);
        }
    }

    private int getFilledBarCount() {
        if (level <= 0) {
            return 0;
        }
        // Level × 3, rounded. Example: level 1 gives 3 bars and 10 gives 30. The max with 1 keeps
        // any positive level from showing zero bars.
        return Math.max(1, Math.round(level * BAR_COUNT / (float) MAX_INTENSITY));
    }

    /**
     * Piecewise-linear lookup between neighboring stops. Example: 0.55 lies between 0.4 and 0.7
     * with local progress 0.5, giving the halfway mix of colors 1 and 2.
     */
    private static int colorAt(float progress) {
        float clamped = Math.max(0f, Math.min(1f, progress));
        if (clamped <= gradientStops[0]) {
            return gradientColors[0];
        }

        for (int index = 1; index < gradientStops.length; index++) {
            if (clamped <= gradientStops[index]) {
                float start = gradientStops[index - 1];
                float end = gradientStops[index];
                float localProgress = (clamped - start) / (end - start);
                return blend(gradientColors[index - 1], gradientColors[index], localProgress);
            }
        }
        return gradientColors[gradientColors.length - 1];
    }

    /**
     * Mixes each RGB channel linearly and truncates toward zero. Color.rgb returns an opaque
     * color.
     */
    private static int blend(int startColor, int endColor, float progress) {
        int red = (int) (Color.red(startColor) + (Color.red(endColor) - Color.red(startColor)) * progress);
        int green = (int) (Color.green(startColor) + (Color.green(endColor) - Color.green(startColor)) * progress);
        int blue = (int) (Color.blue(startColor) + (Color.blue(endColor) - Color.blue(startColor)) * progress);
        return Color.rgb(red, green, blue);
    }
}
