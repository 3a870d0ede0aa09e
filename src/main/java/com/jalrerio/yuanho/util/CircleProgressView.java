/*
 * Draws a ring arc that starts at 12 o'clock and sweeps clockwise in proportion to progress over
 * maxProgress. The arc uses a two-color sweep gradient, and the progress number is drawn in the
 * center. Colors, ring width and text size are read from XML attributes once, in the constructor.
 * setProgress clamps against the current maximum, so set the maximum first: setProgress(150)
 * followed by setMaxProgress(200) leaves progress at 100.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.jalrerio.yuanho.R;

/**
 * 功能描述：圆形进度（扇形）控件。
 * 功能要求：
 * 1. 圆弧渐变色：startColor + endColor；
 * 2. 支持 progress 与 textSize（为 0 时不显示文字）。
 *
 * 使用：
 *   CircleProgressView v = findViewById(R.id.circle_progress);
 *   v.setProgress(60);           // progress -> 0~maxProgress
 *   v.setMaxProgress(100);       // 最大显示范围
 */
public class CircleProgressView extends View
{
    public static final int ZERO_VALUE = 0;

    public final int[] gradientColors;

    public int progress;
    public int maxProgress;

    public final int ringWidth;
    public final Paint arcPaint;
    public final Paint textPaint;
    public int textSize;

    /**
     * Built on the first draw with progress above zero, then reused by later draws.
     */
    public RectF arcRect;


    public CircleProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        progress = 0;
        maxProgress = 100;
        textSize = 60;
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        int start = ta.getColor(R.styleable.CircleProgressView_startColor, 0xFF00FFFF);
        int end = ta.getColor(R.styleable.CircleProgressView_endColor, 0xFF00FF00);
        // Dimension defaults are raw pixels: 10 for the ring and 60 for the text.
        ringWidth = ta.getDimensionPixelSize(R.styleable.CircleProgressView_ringWidth, 10);
        textSize = ta.getDimensionPixelSize(R.styleable.CircleProgressView_textSize, 60);
        gradientColors = new int[]{start, end};
        ta.recycle();
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(ringWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxProgress(int val)
    {
        // Non-positive maximums are ignored, which keeps the division in onDraw away from zero.
        if (val <= ZERO_VALUE)
        {
            return;
        }
        maxProgress = val;
        invalidate();
    }

    public void setProgress(int val){
        progress = Math.max(0, Math.min(maxProgress, val));
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (progress > ZERO_VALUE) {
            if (arcRect == null) {
                float cx = getWidth() / 2.0f;
                float cy = getHeight() / 2.0f;
                // The radius is inset by half the ring width so the stroke stays inside the view:
                // a 200 x 200 view with a 10 px ring gives radius 95.
                float radius = Math.min(cx, cy) - ringWidth / 2.0f;
                arcRect = new RectF(cx - radius, cy - radius,
                        cx + radius, cy + radius);
            }
            float cx = getWidth() / 2.0f;
            float cy = getHeight() / 2.0f;
            // For example, progress 25 of 100 sweeps 90 degrees.
            float sweep = 360f * progress / maxProgress;
            if (sweep > 0)
            {
                // position ∈ [0,1]：0=弧起点（12点），1=弧终点
                float position  = sweep / 360f;
                if (position  < 0.001f)
                {
                    // Keeps the end stop above the start stop for tiny arcs, e.g. 1 of 10000 gives
                    // 0.000036, which is raised to 0.001.
                    position  = 0.001f;
                }
                int[] colors = {gradientColors[0], gradientColors[1]};
                float[] positions = {0f, position };
                SweepGradient gradient = new SweepGradient(cx, cy, colors, positions);
                Matrix matrix = new Matrix();
                // SweepGradient angles start at 3 o'clock; rotating by -90 aligns the gradient
                // start with the arc start.
                matrix.postRotate(-90f, cx, cy);
                gradient.setLocalMatrix(matrix);
                arcPaint.setShader(gradient);
                canvas.drawArc(arcRect, -90f, sweep, false, arcPaint);
            }
        }

        // The number is drawn even at progress 0; only a non-positive text size hides it.
        if (textSize > 0) {
            String text = String.valueOf(progress);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent + descent centers the glyphs
            // vertically. For example, ascent -45 and descent 12 put the baseline 16.5 px below
            // the center.
            float baseline = getHeight() / 2 - (fm.ascent + fm.descent) / 2.0f;
            canvas.drawText(text, getWidth() / 2.0f, baseline, textPaint);
        }
    }
}
