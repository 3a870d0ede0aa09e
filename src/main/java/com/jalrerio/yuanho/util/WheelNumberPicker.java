/*
 * A vertical wheel View for picking one integer from minValue to maxValue in steps of step, with
 * the centred item drawn larger over an optional rounded highlight. Position lives in
 * scrollOffset: item i sits at the centre when scrollOffset equals i * itemHeight. onMeasure
 * derives itemHeight from the normal text size, and updateSelection turns the offset back into
 * selectedIndex. Drags move the offset directly, and on release the OverScroller flings or snaps.
 * computeScroll copies each scroller frame into the offset and, once the scroller stops, snaps to
 * the nearest row.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class WheelNumberPicker extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * When set, its text replaces String.valueOf and the unit is not appended; a null result draws
     * as empty text.
     */
    public interface Formatter {
        String format(int value);
    }

    /**
     * Gets item values, not indices, and fires only from updateSelection(true), so a rebuild or a
     * non-smooth scrollToValue changes the selection silently.
     */
    public interface OnValueChangeListener {
        void onValueChanged(int oldValue, int newValue);
    }

    public interface OnScrollListener {
        void onScrollStateChanged(int scrollState);
    }

    /**
     * Field initializers have already run here, so itemHeight is 0; rebuildItems fills 10..50 and
     * leaves scrollOffset at 0 until onMeasure sets a real row height.
     */
    public WheelNumberPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectionPaint.setColor(selectionBackgroundColor);
        selectionPaint.setStyle(Paint.Style.FILL);
        // The decelerate interpolator shapes the 250 ms scrolls started with startScroll.
        scroller = new OverScroller(context, new DecelerateInterpolator(1.5f));
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        if (visibleItemCount % 2 == 0) visibleItemCount = 5;
        rebuildItems();
        setFocusable(true);
        setClickable(true);
    }

    // ---- 配置 ----
    public int minValue = 10;
    public int maxValue = 50;
    public int step = 1;
    public boolean loop = false;

    /**
     * Rows shown at once; the desired height is itemHeight times this, and onDraw tries one extra
     * row beyond each side.
     */
    public int visibleItemCount = 5;

    public int selectedTextColor = Color.BLACK;
    public int normalTextColor = Color.GRAY;
    public float selectedTextSize = 20f * getResources().getDisplayMetrics().scaledDensity; // 当前项
    public float normalTextSize = 16f * getResources().getDisplayMetrics().scaledDensity;   // 非当前项
    public int selectionBackgroundColor = Color.parseColor("#EEEEEE");
    public boolean selectionIndicatorEnabled = true;

    public String unit = "";
    public Formatter formatter;

    // ---- 绘制与测量 ----
    public final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF selectionRect = new RectF();

    public final float cornerRadius = 12f * getResources().getDisplayMetrics().density;
    public final float indicatorHeight = 40f * getResources().getDisplayMetrics().density;

    // ---- 滚动与数据 ----
    public final OverScroller scroller;
    public VelocityTracker velocityTracker;
    public float lastTouchY;
    public float downTouchY;
    public boolean dragging;
    public float scrollOffset = 0f; // 以像素为单位的当前滚动位置
    /**
     * Pixel height of one row, 0 until the first onMeasure; updateSelection, onDraw and
     * getMaxScrollY bail out while it is 0.
     */
    public int itemHeight = 0;
    public final ArrayList<Integer> items = new ArrayList<>();
    /**
     * Index into items of the centred value; updateSelection keeps it within 0..size-1 in both
     * modes.
     */
    public int selectedIndex = 0;
    public int currentScrollState = SCROLL_STATE_IDLE;

    public OnValueChangeListener valueChangeListener;
    public OnScrollListener scrollListener;

    public final int touchSlop;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    /**
     * Set while a fling or snap started here is running, so computeScroll snaps and goes idle when
     * the scroller finishes; touches and scrollToValue clear it first.
     */
    public boolean animating;

    // ---- 公共 API ----
    public void setMinValue(int min) {
        minValue = min;
        rebuildItems();
        invalidate();
    }

    public void setMaxValue(int max) {
        maxValue = max;
        rebuildItems();
        invalidate();
    }

    public void setStep(int step) {
        // Zero or negative steps become 1, so they cannot stall the item loop.
        this.step = Math.max(1, step);
        rebuildItems();
        invalidate();
    }

    public void setLoop(boolean loop) {
        // Only stores the flag; it takes effect on the next redraw or touch.
        this.loop = loop;
    }

    public void setVisibleItemCount(int count) {
        // Even counts are raised by one so one row sits in the middle, e.g. 4 becomes 5.
        this.visibleItemCount = (count % 2 == 0) ? count + 1 : count;
        requestLayout();
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        invalidate();
    }

    public void setNormalTextColor(int color) {
        this.normalTextColor = color;
        invalidate();
    }

    public void setSelectedTextSizeSp(float sp) {
        this.selectedTextSize = sp * getResources().getDisplayMetrics().scaledDensity;
        invalidate();
    }

    public void setNormalTextSizeSp(float sp) {
        this.normalTextSize = sp * getResources().getDisplayMetrics().scaledDensity;
        requestLayout();
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        invalidate();
    }


    public void setSelectionBackgroundColor(int color) {
        this.selectionBackgroundColor = color;
        selectionPaint.setColor(color);
        invalidate();
    }

    public void setSelectionIndicatorEnabled(boolean enabled) {
        this.selectionIndicatorEnabled = enabled;
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public int getScrollState() {
        return currentScrollState;
    }

    public int getValue() {
        // An empty list returns minValue; otherwise the index is resynced from scrollOffset
        // without notifying, so mid-scroll calls return the row nearest the centre.
        if (items.isEmpty()) return minValue;
        updateSelection(false);
        return items.get(selectedIndex);
    }

    private float getMaxScrollY() {
        if (items.isEmpty() || itemHeight <= 0) return 0f;
        // Offset of the last row, e.g. 41 items of 100 px give 4000; it is 0 before measurement.
        return (float) (items.size() - 1) * (float) itemHeight;
    }

    private void setScrollState(int state) {
        if (currentScrollState == state) return;
        currentScrollState = state;
        if (scrollListener != null) scrollListener.onScrollStateChanged(currentScrollState);
    }

    // ---- 内部逻辑 ----
    public final void rebuildItems() {
        // 之前选中的值，用于尽可能保持不变
        int previousValue = items.isEmpty() ? minValue : items.get(Math.min(selectedIndex, items.size() - 1));
        items.clear();
        if (step <= 0) step = 1;
        // Values run from minValue by step up to maxValue inclusive, e.g. 10..50 by 15 gives 10,
        // 25, 40; a min above max leaves the list empty.
        for (int v = minValue; v <= maxValue; v += step) items.add(v);
        if (items.isEmpty()) {
            selectedIndex = 0;
            scrollOffset = 0f;
            return;
        }
        int idx = items.indexOf(previousValue);
        // If the old value is gone, the old position is kept, clamped into the new list.
        if (idx < 0) idx = Math.max(0, Math.min(selectedIndex, items.size() - 1));
        selectedIndex = idx;
        // Puts the offset exactly on the selected row; before measurement it stays 0 and onMeasure
        // later rebuilds it from selectedIndex.
        if (itemHeight > 0) scrollOffset = (float) selectedIndex * (float) itemHeight;
        else scrollOffset = 0f;
    }

    public final float clampScroll(float y) {
        // In loop mode the offset runs freely; updateSelection and onDraw wrap it with a modulo.
        if (loop || items.isEmpty()) return y;
        float minY = 0f;
        float maxY = getMaxScrollY();
        return Math.max(minY, Math.min(maxY, y));
    }

    /**
     * Values not in items are ignored. Smooth mode animates in SETTLING state and lets
     * computeScroll fire value changes; otherwise the row is set directly.
     */
    public final void scrollToValue(int value, boolean smooth) {
        int idx = items.indexOf(value);
        if (idx < 0) return;
        if (!scroller.isFinished()) scroller.abortAnimation();
        animating = false;
        if (smooth && itemHeight > 0) {
            float targetOffset = (float) idx * (float) itemHeight;
            float dy = targetOffset - scrollOffset;
            // Under a pixel away there is nothing to animate, so it jumps and goes idle.
            if (Math.abs(dy) < 1f) {
                selectedIndex = idx;
                scrollOffset = targetOffset;
                invalidate();
                setScrollState(SCROLL_STATE_IDLE);
                return;
            }
            animating = true;
            setScrollState(SCROLL_STATE_SETTLING);
            int startY = Math.round(scrollOffset);
            int deltaY = Math.round(dy);
            int duration = 250;
            scroller.startScroll(0, startY, 0, deltaY, duration);
            postInvalidateOnAnimation();
        } else {
            selectedIndex = idx;
            // Before measurement this offset is only nominal; onMeasure recomputes it from
            // selectedIndex.
            scrollOffset = (float) selectedIndex * (float) Math.max(itemHeight, 1);
            invalidate();
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    public final void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame copies the scroller position, clamped unless looping, and fires value
            // changes as rows cross the centre.
            scrollOffset = clampScroll(scroller.getCurrY());
            updateSelection(true);
            invalidate();
            postInvalidateOnAnimation();
        } else {
            // 惯性结束后，对齐到最近项目
            if (animating) {
                animating = false;
                // Snaps to the nearest whole row, e.g. 2460 with 100 px rows becomes 2500; the 40
                // px gap starts another scroll, and the next finished pass lands within a pixel
                // and goes idle.
                float target = Math.round(scrollOffset / Math.max(1, itemHeight)) * itemHeight;
                float clamped = loop ? target : clampScroll(target);
                if (Math.abs(clamped - scrollOffset) < 1f) {
                    scrollOffset = clamped;
                    updateSelection(true);
                    invalidate();
                    setScrollState(SCROLL_STATE_IDLE);
                } else {
                    animating = true;
                    int startY = Math.round(scrollOffset);
                    int deltaY = Math.round((clamped - scrollOffset));
                    scroller.startScroll(0, startY, 0, deltaY, 250);
                    postInvalidateOnAnimation();
                }
            }
        }
    }

    public final void updateSelection(boolean notify) {
        if (items.isEmpty() || itemHeight <= 0) return;
        int newIndex;
        if (loop) {
            int size = items.size();
            // Rounds to the nearest row, then wraps; Java's % keeps the sign, e.g. offset -150
            // with 100 px rows rounds to -1, which with 41 items becomes 40.
            int approx = Math.round(scrollOffset / itemHeight) % size;
            if (approx < 0) approx += size;
            newIndex = approx;
        } else {
            int approx = Math.round(scrollOffset / itemHeight);
            newIndex = Math.max(0, Math.min(items.size() - 1, approx));
        }
        if (newIndex != selectedIndex) {
            int oldVal = items.get(selectedIndex);
            selectedIndex = newIndex;
            if (notify && valueChangeListener != null) {
                valueChangeListener.onValueChanged(oldVal, items.get(selectedIndex));
            }
        }
    }

    // ---- 绘制 ----
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty() || itemHeight <= 0) return;

        int centerY = getHeight() / 2;
        int centerX = getWidth() / 2;
        int half = visibleItemCount / 2;

        if (selectionIndicatorEnabled) {
            float indicatorTop = centerY - indicatorHeight / 2f;
            float indicatorBottom = indicatorTop + indicatorHeight;
            selectionRect.set(0, indicatorTop, getWidth(), indicatorBottom);
            canvas.drawRoundRect(selectionRect, cornerRadius, cornerRadius, selectionPaint);
        }

        // 要绘制的索引范围
        int topBase = (int) Math.floor(scrollOffset / itemHeight);
        for (int i = topBase - half - 1; i <= topBase + half + 1; i++) {
            int index = loop ? mod(i, items.size()) : i;
            if (!loop) {
                if (index < 0 || index >= items.size()) continue;
            }
            // Row centre in view coordinates; rows move up as the offset grows.
            float y = centerY + (i * itemHeight - scrollOffset);
            if (y < -itemHeight || y > getHeight() + itemHeight) continue;
            int val = items.get(index);
            String text = formatter != null ? formatter.format(val) : String.valueOf(val);
            if (text == null) {
                text = "";
            }
            if (formatter == null && unit != null && !unit.isEmpty()) {
                text = text + unit;
            }
            // 计算与中心的距离，得到缩放与插值比例
            float distance = Math.abs(y - centerY);
            // Closeness to centre goes from 1 at the centre to 0 at half+0.5 rows away, e.g. half
            // 2 and 100 px rows give 1 - 100/250 = 0.6 at 100 px.
            float transition = Math.max(0f, 1f - distance / (itemHeight * (half + 0.5f))); // 0~1
            float factor = transition; // 用于大小

            if (distance < itemHeight * 0.5f) {
                // 当前选中
                float textSize = normalTextSize + (selectedTextSize - normalTextSize) * factor;
                selectedPaint.setTextSize(textSize);
                selectedPaint.setColor(selectedTextColor);
                Paint.FontMetrics fm = selectedPaint.getFontMetrics();
                // Shifting by the midpoint of ascent and descent centres the text vertically on y.
                float baseline = y - (fm.ascent + fm.descent) / 2f;
                canvas.drawText(text, centerX, baseline, selectedPaint);
            } else {
                // 非选中，逐渐变小
                float size = normalTextSize + (selectedTextSize - normalTextSize) * factor * 0.6f;
                normalPaint.setTextSize(size);
                normalPaint.setColor(normalTextColor);
                Paint.FontMetrics fm = normalPaint.getFontMetrics();
                float baseline = y - (fm.ascent + fm.descent) / 2f;
                canvas.drawText(text, centerX, baseline, normalPaint);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 估算 item 高度：文本高度 + 一点边距
        normalPaint.setTextSize(normalTextSize);
        Paint.FontMetrics fm = normalPaint.getFontMetrics();
        // Row height is the full font box from top to bottom plus 20 dp of padding.
        int text = (int) Math.ceil(fm.bottom - fm.top);
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        int newItemHeight = text + padding;
        if (newItemHeight != itemHeight && newItemHeight > 0) {
            // Keeps the same fractional row centred when the height changes, e.g. offset 500 at
            // 100 px becomes 600 at 120 px.
            float ratio = (itemHeight > 0) ? (scrollOffset / itemHeight) : selectedIndex;
            itemHeight = newItemHeight;
            scrollOffset = ratio * itemHeight;
        } else {
            itemHeight = newItemHeight;
        }
        int desiredHeight = itemHeight * visibleItemCount;
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = resolveSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    // ---- 触摸 ----
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any fling or snap and asks the parent not to intercept the
                // gesture.
                if (!scroller.isFinished()) scroller.abortAnimation();
                animating = false;
                dragging = false;
                lastTouchY = event.getY();
                downTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                // Dragging starts only after the finger moves more than touchSlop from the down
                // point; earlier moves do not shift the offset.
                if (!dragging && Math.abs(event.getY() - downTouchY) > touchSlop) {
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    if (dy != 0f) {
                        // A finger moving down lowers the offset and brings earlier values to the
                        // centre.
                        scrollOffset = clampScroll(scrollOffset - dy);
                        updateSelection(true);
                        invalidate();
                    }
                }
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float vY = velocityTracker.getYVelocity();
                velocityTracker.recycle(); velocityTracker = null;
                // A tap, or a release slower than the minimum fling speed, snaps to the nearest
                // row instead of flinging.
                if (!dragging || Math.abs(vY) <= minFlingVelocity) {
                    // 点击或微动，直接对齐到最近项
                    if (itemHeight != 0 && !items.isEmpty()) {
                        float approx = Math.round(scrollOffset / (float) itemHeight) * (float) itemHeight;
                        float clamped = loop ? approx : Math.max(0, Math.min((items.size() - 1) * itemHeight, approx));
                        float snapDistance = clamped - scrollOffset;
                        if (Math.abs(snapDistance) < 1f) {
                            scrollOffset = clamped;
                            updateSelection(true);
                            invalidate();
                            setScrollState(SCROLL_STATE_IDLE);
                        } else {
                            animating = true;
                            // The snap runs in DRAGGING state if the view was idle; computeScroll
                            // reports IDLE once it lands.
                            if (currentScrollState == SCROLL_STATE_IDLE) {
                                setScrollState(SCROLL_STATE_DRAGGING);
                            }
                            int startY = Math.round(scrollOffset);
                            int deltaY = Math.round(snapDistance);
                            scroller.startScroll(0, startY, 0, deltaY, 250);
                            postInvalidateOnAnimation();
                        }
                    } else {
                        setScrollState(SCROLL_STATE_IDLE);
                    }
                } else {
                    // 惯性滚动
                    int velocity = Math.round(-vY);
                    setScrollState(SCROLL_STATE_SETTLING);
                    animating = true;
                    int startY = Math.round(scrollOffset);
                    int minY = loop ? Integer.MIN_VALUE : 0;
                    int maxY = loop ? Integer.MAX_VALUE : Math.round(getMaxScrollY());
                    // Velocity was negated because the offset grows as the finger moves up. Unless
                    // loop is on, the fling is bounded to 0..getMaxScrollY(), and computeScroll
                    // snaps afterwards.
                    scroller.fling(0, startY, 0, velocity, 0, 0, minY, maxY);
                    postInvalidateOnAnimation();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    // ---- 辅助 ----
    private static int mod(int value, int m) {
        int r = value % m;
        return r < 0 ? r + m : r;
    }
}
