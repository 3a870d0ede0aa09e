/*
 * Draws a row of 25 vertically centered round-capped bars whose heights come from a fixed level
 * table. While animating and visible, each bar's height is recomputed from two sine waves of a
 * time phase, and onDraw schedules the next frame itself. The animation therefore runs as a redraw
 * loop that ends as soon as a draw finds the view hidden or detached. setAnimating resets the
 * phase origin, and the visibility and attach callbacks invalidate so the loop can resume.
 */
package com.jalrerio.yuanho.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;

public class PlpVoiceWaveView extends View {
    /**
     * Static heights as fractions of the maximum bar height. The array length sets the bar count.
     */
    public static final float[] barLevels = {
            0.18f, 0.28f, 0.45f, 0.66f, 0.48f,
            0.84f, 0.72f, 0.98f, 0.65f, 0.38f,
            0.28f, 0.54f, 0.42f, 0.24f, 0.36f,
            0.64f, 0.50f, 0.90f, 0.78f, 0.96f,
            0.60f, 0.46f, 0.32f, 0.22f, 0.16f
    };
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Uptime in milliseconds when the animating flag last changed, used as the phase origin.
     */
    public long animStartTime;
    public boolean animating;

    public PlpVoiceWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        barPaint.setColor(ContextCompat.getColor(context, R.color.theme_plp_throw_on_art));
        barPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setAnimating(boolean animating) {
        // Repeated calls with the same value return early, so the phase is not restarted.
        if (this.animating == animating) return;
        this.animating = animating;
        this.animStartTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            invalidate();
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            invalidate();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Redrawing on attach restarts the frame loop, which stops posting while detached.
        invalidate();
    }

    @Override
    public final void onDetachedFromWindow() {
        // onDraw checks attachment, so no further frames are requested once detached.
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0f || height <= 0f) return;

        // Each bar gets an equal slot and a stroke 28% of the slot. Example: width 250 gives slot
        // 10 and stroke 2.8.
        float slot = width / barLevels.length;
        float strokeWidth = slot * 0.28f;
        barPaint.setStrokeWidth(strokeWidth);
        float centerY = getPaddingTop() + height / 2f;
        // Round caps extend half a stroke past each end, so the stroke width is reserved to keep
        // bars inside the height.
        float maxBar = Math.max(0f, height - strokeWidth);
        // If any of these fails, no next frame is posted and the loop stops.
        boolean shouldAnimate = animating && isAttachedToWindow() && isShown() && getWindowVisibility() == VISIBLE;
        // Animation phase in radians over a 1600 ms cycle
        double phase = (SystemClock.uptimeMillis() - animStartTime) % 1600L * Math.PI * 2.0 / 1600.0;

        for (int index = 0; index < barLevels.length; index++) {
            float level = barLevels[index];
            if (shouldAnimate) {
                // Both waves are mapped to 0..1. The primary wave shifts 0.73 rad per bar. The
                // secondary runs at twice the speed with the opposite index direction.
                double primary = (Math.sin(0.73 * index + phase) + 1.0) * 0.5;
                double secondary = (Math.sin(phase * 2.0 - index * 0.47) + 1.0) * 0.5;
                double pulse = level * 0.6 + 0.28;
                // The bracket spans 0.2..1.0 and is scaled by pulse = 0.28 + 0.6 × static level.
                // Example: static 0.98 gives pulse 0.868 and a level range of about 0.29..0.99.
                level = (float) ((secondary * 0.25 + (primary * 0.55 + 0.2)) * pulse + 0.12);
            }
            float barHeight = level * maxBar;
            // Each bar sits at the center of its slot.
            float x = getPaddingLeft() + slot * (index + 0.5f);
            canvas.drawLine(
                    x,
                    centerY - barHeight / 2f,
                    x,
                    centerY + barHeight / 2f,
                    barPaint
            );
        }
        if (shouldAnimate) {
            postInvalidateOnAnimation();
        }
    }
}
