/*
 * Draws a 270° ring gauge: a translucent track arc with a progress arc on top whose sweep is
 * progress / max of the track. The setters keep max at least 1 and progress within 0..max, so the
 * division in onDraw has a nonzero divisor when values arrive through them, and each setter
 * schedules a redraw.
 */
package com.jalrerio.yuanho.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;

/**
 * 270° 环形进度表：半透明白色轨道 + 主题强调色进度弧。
 */
public class ZbqPressureGaugeView extends View {
    public final Paint trackPaint;
    public final Paint progressPaint;
    public final RectF arcBounds = new RectF();

    public int max = 50;
    public int progress = 0;
    public final float strokeWidth;

    public ZbqPressureGaugeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // A 14dp ring thickness, shared by both paints and used for the inset in onDraw.
        strokeWidth = 14f * density;

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(0x33FFFFFF);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.theme_zbq_accent));
    }

    public void setMax(int max) {
        // max is floored at 1 and progress is re-clamped: setMax(0) stores 1, and lowering max
        // below progress pulls progress down with it.
        this.max = Math.max(1, max);
        this.progress = Math.min(this.progress, this.max);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped against the current max: with max 50, setProgress(80) stores 50 and
        // setProgress(-3) stores 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by half the stroke plus 2dp so the round-capped stroke stays within the view
        // bounds.
        float inset = strokeWidth / 2f + 2f * getResources().getDisplayMetrics().density;
        float w = getWidth();
        float h = getHeight();
        arcBounds.set(inset, inset, w - inset, h - inset);

        // Angles run clockwise from 3 o'clock, so starting at 135° and sweeping 270° leaves a 90°
        // gap centred at the bottom.
        float startAngle = 135f;
        float sweep = 270f;
        canvas.drawArc(arcBounds, startAngle, sweep, false, trackPaint);

        // E.g. progress 20 of max 50 gives ratio 0.4 and a 108° arc.
        float ratio = progress / (float) max;
        float progressSweep = ratio * sweep;
        canvas.drawArc(arcBounds, startAngle, progressSweep, false, progressPaint);
    }
}
