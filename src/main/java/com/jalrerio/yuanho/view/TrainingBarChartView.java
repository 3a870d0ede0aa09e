/*
 * Draws vertical bars of durations in seconds over dashed grid lines labelled as mm:ss, and lets a
 * tap select a bar. setData stores the values and labels and picks the vertical scale. onDraw and
 * onTouchEvent each recompute the plot bounds and bar geometry from the current size, so drawing
 * and hit testing use the same layout. The selected index is shared by touch handling,
 * setSelectedIndex and the cursor line drawn over the chosen bar. The listener hears about a bar
 * when the finger lifts over it.
 */
package com.jalrerio.yuanho.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.Utils;

/**
 * Training Bar Chart View
 */
public class TrainingBarChartView extends View {

    // Bar Selected Callback Listener
    public interface OnBarSelectedListener {
        /**
         * Receives the tapped bar's value, passed as durationSec, together with its index.
         */
        void onBarSelected(float durationSec, int index);
    }

    // Data
    public float[] values = new float[0];
    public String[] labels = new String[0];
    /**
     * Top of the vertical scale in seconds. After setData it is never below 1200.
     */
    public float maxValue = 1200f;

    // Selection
    public int selectedIndex = -1;

    // Paint
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Layout
    public final RectF barRect = new RectF();
    public float chartLeft, chartRight, chartTop, chartBottom;
    /**
     * barSlot is the gap before each bar. layoutBars writes both fields.
     */
    public float barWidth, barSlot;

    // Listener
    public OnBarSelectedListener barSelectedListener;

    public TrainingBarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.gridPaint.setStyle(Paint.Style.STROKE);
        this.gridPaint.setStrokeWidth(1f);
        this.gridPaint.setColor(ContextCompat.getColor(getContext(), R.color.theme_training_grid));
        this.gridPaint.setPathEffect(new DashPathEffect(new float[]{6f, 6f}, 0f));

        this.barPaint.setStyle(Paint.Style.FILL);
        this.barPaint.setColor(ContextCompat.getColor(getContext(), R.color.theme_training_bar));

        this.labelPaint.setTextSize(Utils.dpToPx(10f));
        this.labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.theme_text_hint));
        this.labelPaint.setTextAlign(Paint.Align.CENTER);

        this.valuePaint.setTextSize(Utils.dpToPx(10f));
        this.valuePaint.setColor(ContextCompat.getColor(getContext(), R.color.theme_text_hint));
        this.valuePaint.setTextAlign(Paint.Align.LEFT);

        this.cursorPaint.setStyle(Paint.Style.STROKE);
        this.cursorPaint.setStrokeWidth(Utils.dpToPx(1f));
        this.cursorPaint.setColor(ContextCompat.getColor(getContext(), R.color.theme_training_bar));
    }

    // Compute Bar Width
    public final void layoutBars(int count) {
        // Gaps are 6 dp for up to 12 bars and 2 dp beyond that. The width splits whatever is left
        // after count + 1 gaps, with a floor of 4 dp. Callers pass count > 0.
        float spacing = Utils.dpToPx(count > 12 ? 2f : 6f), available = chartRight - chartLeft;
        float width = Math.max(Utils.dpToPx(4f), (available - spacing * (count + 1)) / count);
        float slot = spacing;

        // Past 20 bars, each bar gets available / (1.4 * count), at least 3 dp, and the gaps share
        // the remainder. For example, 700 px over 25 bars gives a width of 20 and a slot of (700 -
        // 500) / 26, about 7.7.
        if (count > 20) {
            width = Math.max(Utils.dpToPx(3f), available / (count * 1.4f));
            slot = (available - count * width) / (count + 1);
        }
        this.barWidth = width;
        this.barSlot = slot;
    }

    // Compute Bounds
    public final void computeBounds() {
        // Derives the plot area from the current size. It runs before every draw and every touch,
        // so a resize is picked up.
        int w = getWidth(), h = getHeight();
        float leftPad = Utils.dpToPx(36f), rightPad = Utils.dpToPx(24f), topPad = Utils.dpToPx(12f), bottomPad = Utils.dpToPx(12f);
        chartLeft = topPad;
        chartRight = w - leftPad - topPad;
        chartTop = topPad;
        chartBottom = h - rightPad - bottomPad;
    }

    // Set Data
    public final void setData(float[] data, String[] lbls) {
        this.values = data;
        this.labels = lbls;
        // The old selection may not exist in the new data, so it is cleared.
        this.selectedIndex = -1;

        // Max Value
        float max = 0f;
        for (float v : data) {
            if (v > max) max = v;
        }
        // The scale rounds the largest value up to a multiple of 300 s, with 1200 as the minimum.
        // A max of 1350 gives ceil(4.5) * 300 = 1500, while a max of 500 keeps 1200.
        this.maxValue = Math.max(1200f, (float) Math.ceil(max / 300f) * 300f);
        invalidate();
    }

    // Get Selected Index
    public int getSelectedIndex() {
        return selectedIndex;
    }

    // Draw Bar
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return;

        this.computeBounds();

        // Y Grid
        float[] yticks = new float[]{60f, 300f, 600f, 900f, 1200f};
        // The fixed ticks suit the default 1200 s scale. A larger scale gets four even steps
        // ending at the top, so 1500 gives 375, 750, 1125 and 1500.
        if (this.maxValue > 1200f) {
            float step = this.maxValue / 4f;
            yticks = new float[]{step, step * 2f, step * 3f, this.maxValue};
        }
        for (float yv : yticks) {
            // Maps seconds to pixels, with 0 at chartBottom and maxValue at chartTop.
            float y = this.chartBottom - (yv / this.maxValue) * (this.chartBottom - this.chartTop);
            canvas.drawLine(this.chartLeft, y, this.chartRight, y, this.gridPaint);
            // Tick values are shown as minutes:seconds, so 375 s becomes 06:15.
            int rounded = Math.round(yv), minutes = rounded / 60, seconds = rounded % 60;
            canvas.drawText(String.format("%02d:%02d", minutes, seconds), this.chartRight + Utils.dpToPx(4f), y + Utils.dpToPx(3f), this.valuePaint);
        }

        // Draw Bar
        int count = Math.min(this.values.length, this.labels.length);
        if (count > 0) {
            this.layoutBars(count);
            for (int i = 0; i < count; i++) {
                // The centre of bar i is one gap in, then i steps of bar plus gap, then half a
                // bar.
                float x = this.chartLeft + this.barSlot + i * (this.barWidth + this.barSlot) + this.barWidth / 2f;
                // Negative values are clamped to 0 and draw as empty bars.
                float ratio = Math.max(0f, this.values[i]) / this.maxValue;
                float y = this.chartBottom - ratio * (this.chartBottom - this.chartTop);
                float left = x - this.barWidth / 2f, right = x + this.barWidth / 2f;
                this.barRect.set(left, y, right, this.chartBottom);
                // The corner radius is capped at half the bar width and at 6 dp.
                float radius = Math.min(this.barWidth / 2f, Utils.dpToPx(6f));
                canvas.drawRoundRect(this.barRect, radius, radius, this.barPaint);

                // Up to 12 bars, every label shows. Beyond that, every (count / 5)th label shows,
                // plus the last; 30 bars label indexes 0, 6, 12, 18, 24 and 29.
                boolean doLabel = count <= 12 || (i % Math.max(1, count / 5)) == 0 || i == count - 1;
                if (doLabel) {
                    canvas.drawText(this.labels[i], x, h - Utils.dpToPx(6f), this.labelPaint);
                }
            }

            if (this.selectedIndex >= 0 && this.selectedIndex < count) {
                float cx = this.chartLeft + this.barSlot + this.selectedIndex * (this.barWidth + this.barSlot) + this.barWidth / 2f;
                // The cursor runs from the top of the view, not from chartTop, down to the
                // baseline.
                canvas.drawLine(cx, 0f, cx, this.chartBottom, this.cursorPaint);
            }
        }
    }

    // Bar Tap
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Other actions are consumed with no effect, so the view keeps getting the gesture.
        if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }

        int count = Math.min(this.values.length, this.labels.length);
        if (count == 0) return true;

        // Layout is recomputed here so hit testing works even before the first draw.
        computeBounds();
        layoutBars(count);

        float x = event.getX();
        for (int i = 0; i < count; i++) {
            float barLeft = this.chartLeft + this.barSlot + i * (this.barWidth + this.barSlot);
            float barRight = barLeft + this.barWidth;
            // Each bar's hit zone reaches half a gap past each side. Neighbouring zones therefore
            // meet, and a tap between two bars picks the nearer one.
            if (x >= barLeft - this.barSlot / 2f && x <= barRight + this.barSlot / 2f) {
                this.selectedIndex = i;
                invalidate();
                // Down only highlights the bar. The listener is called on up, over whichever bar
                // the finger lifts from.
                if (this.barSelectedListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                    this.barSelectedListener.onBarSelected(this.values[i], i);
                }
                return true;
            }
        }
        return true;
    }

    public void setOnBarSelectedListener(OnBarSelectedListener listener) {
        this.barSelectedListener = listener;
    }

    // Set Selected Index
    public void setSelectedIndex(int index) {
        // No range check is made here; onDraw draws the cursor only when the index falls within
        // the drawn bars.
        this.selectedIndex = index;
        invalidate();
    }
}
