/*
 * Each line's Unit objects carry their own pixel position: computeArea derives the drawing
 * rectangle and the point spacing, computePoints turns each value and index into a position, and
 * onDraw only joins those stored positions into paths. Because points depend on area and
 * unitSpacing, computeArea has to run before computePoints whenever the size, padding or visible
 * count changes. Touch input shares the same state: a drag rewrites scrollOffset and recomputes
 * positions, and a tap searches the stored positions for the closest x.
 */
package com.jalrerio.yuanho.util;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.EdgeEffect;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Line chart of the stroke screens: one line per entry of lineData (key = line index, value =
 * its points, oldest first), drawn across the view with at most maxVisibleCount points in sight.
 * valueRange is the value at the bottom and at the top. When a line holds more points than fit,
 * scrollOffset (0 or negative) shifts it left; the user can drag it back. A tap highlights the
 * nearest point, which then fades out (ViewAnimationUpdater).
 *
 * New data arrives through UiTaskRunnable (type 3 replaces all data of a SuitLines, type 4 adds
 * one point to a LiveSuitLines), which then calls computeArea and computePoints.
 */
public class SuitLines extends View {

    public final View chartView = this;
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null unless set elsewhere; only when set does each line's last point get a filled dot.
     */
    public Paint fillPaint;
    /**
     * Matched to lines by their position in lineData's iteration, not by key; lines beyond the
     * list's size use linePaint instead.
     */
    public final ArrayList<Paint> linePaints = new ArrayList<>();
    /**
     * Same matching as linePaints; lines without their own path share the single path field, which
     * is rebuilt for each of them.
     */
    public final ArrayList<Path> paths = new ArrayList<>();
    /**
     * A HashMap, so drawing order and the index used for paints and paths follow its iteration
     * order.
     */
    public HashMap<Integer, List<Unit>> lineData = new HashMap<>();
    public final ArrayList<ValueAnimator> animators = new ArrayList<>();
    public ArrayList<PointF> linePoints = new ArrayList<>();
    public HashMap<Unit, PointF> pointMap = new HashMap<>();
    public Path path = new Path();
    public Handler handler = new Handler(Looper.getMainLooper());
    public Scroller scroller;
    public EdgeEffect leftEdgeEffect;
    public EdgeEffect rightEdgeEffect;
    public ValueAnimator highlightAnimator;
    public TimeInterpolator interpolator = new LinearInterpolator();
    public final float[] valueRange = {0f, 10f};
    public final RectF area = new RectF();
    public float scrollOffset;
    /**
     * scrollOffset at the start of a drag; moves are measured from it so the drag stays relative
     * to the finger.
     */
    public float startOffset;
    /**
     * Horizontal pixels between neighbouring points, from computeArea.
     */
    public float unitSpacing;
    public Unit touchedPoint;
    /**
     * The point drawn with the ring and value label; touchedPoint is set to the same Unit on each
     * tap.
     */
    public Unit highlightPoint;
    /**
     * When set, the next onDraw recomputes positions before drawing and then clears it.
     */
    public boolean dataChanged;
    public int[] lineColors = {0xFF7B61FF};
    /**
     * Starts as the same array object as lineColors.
     */
    public int[] defaultLineColors = lineColors;
    public int visibleCount = 20;
    /**
     * Sets the spacing: this many points span the area's width.
     */
    public int maxVisibleCount = 20;
    public int maxOfVisible = 50;
    public int countOfY = 5;
    public int basePadding;
    public float circleRadius;
    public float xySize = 28f;
    public int xyColor = 0xFF8E8E93;
    public int colorHint = 0xFFFF0000;
    public int colorEdgeEffect = 0xFF8E8E93;
    public boolean needEdgeEffect;
    public boolean needClickHint = true;
    public boolean animationEnabled;
    /**
     * 0 draws smooth curves, any other value straight segments.
     */
    public int lineType;
    public int maxFlingVelocity;
    public int edgeSlop;
    /**
     * x and y of the last ACTION_DOWN.
     */
    public float[] touchPoint = new float[2];
    /**
     * Largest horizontal finger travel that still counts as a tap.
     */
    private final int touchSlop;

    public SuitLines(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuitLines(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Example: at density 3, basePadding and circleRadius are 12 px and the strokes 6 px wide.
        basePadding = (int) (4 * density);
        circleRadius = 4 * density;
        scroller = new Scroller(context);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setColor(lineColors[0]);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(2 * density);
        highlightPaint.setColor(lineColors[0]);
        // Set after the colour, since setColor also resets alpha, leaving the highlight ring
        // translucent.
        highlightPaint.setAlpha(100);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Replaces the chart's data with a single line.
     */
    public void setData(List<Unit> units) {
        HashMap<Integer, List<Unit>> map = new HashMap<>();
        // Copies the caller's list, so later changes to it do not reach the chart; the swap itself
        // is posted to the view's queue rather than done here.
        map.put(0, new ArrayList<>(units));
        post(new UiTaskRunnable(3, this, map));
    }

    /**
     * The colours of the single line: one colour, or several that blend from top to bottom.
     */
    public void setDefaultOneLineColor(int... colors) {
        // A null or empty call is ignored and the previous colours stay.
        if (colors == null || colors.length == 0) {
            return;
        }
        lineColors = colors;
        linePaint.setColor(colors[0]);
        // With one colour createGradient returns null, which clears any earlier gradient; before
        // layout the area has no height, so the gradient only appears once onSizeChanged calls
        // this again.
        linePaint.setShader(createGradient(colors));
        highlightPaint.setColor(colors[0]);
        highlightPaint.setAlpha(100);
        for (Paint paint : linePaints) {
            paint.setColor(colors[0]);
            paint.setShader(createGradient(colors));
        }
        invalidate();
    }

    public void setLineSize(float width) {
        linePaint.setStrokeWidth(width);
        for (Paint paint : linePaints) {
            paint.setStrokeWidth(width);
        }
        invalidate();
    }

    /**
     * 0 draws solid lines, any other style dashed ones.
     */
    public void setLineStyle(int style) {
        // Dash and gap are three stroke widths each (6 px stroke gives 18 on, 18 off), fixed at
        // call time; only linePaint gets the effect, not the entries of linePaints.
        float dash = linePaint.getStrokeWidth() * 3;
        linePaint.setPathEffect(style == 0 ? null : new DashPathEffect(new float[]{dash, dash}, 0));
        invalidate();
    }

    public void setVisibleCount(int count) {
        // At least 2 keeps the spacing divisor in computeArea at 1 or more; a count of 1 becomes
        // 2.
        visibleCount = maxVisibleCount = Math.max(2, count);
        computeArea();
        computePoints();
        invalidate();
    }

    public void setEdgeEffectColor(int color) {
        colorEdgeEffect = color;
        if (leftEdgeEffect != null) {
            leftEdgeEffect.setColor(color);
        }
        if (rightEdgeEffect != null) {
            rightEdgeEffect.setColor(color);
        }
    }

    /**
     * A top-to-bottom gradient over the chart area, or null for a single colour.
     */
    public Shader createGradient(int[] colors) {
        if (colors == null || colors.length < 2 || area.height() <= 0) {
            return null;
        }
        return new LinearGradient(0, area.top, 0, area.bottom, colors, null, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The area comes first so the gradient spans the new area and the points use the new
        // spacing.
        computeArea();
        setDefaultOneLineColor(lineColors);
        computePoints();
    }

    /**
     * The drawing area (the view less its padding and basePadding) and the spacing of points.
     */
    public void computeArea() {
        // Insetting by the larger of stroke width and dot radius keeps strokes and dots at the
        // edges inside the view. Example: 1080 px wide, no padding, density 3 gives an inset of
        // 24, an area 1032 wide and, with 20 visible points, a spacing of 1032 / 19, about 54.3.
        float inset = basePadding + Math.max(linePaint.getStrokeWidth(), circleRadius);
        area.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        unitSpacing = maxVisibleCount > 1 ? Math.max(0f, area.width()) / (maxVisibleCount - 1) : 0f;
    }

    /**
     * Places every point: x by its index and scrollOffset, y by its value within valueRange
     * (values outside the range stay on its edge).
     */
    public void computePoints() {
        // A zero span would divide by zero, so then every point sits at mid-height.
        float span = valueRange[1] - valueRange[0];
        for (List<Unit> line : lineData.values()) {
            for (int i = 0; i < line.size(); i++) {
                Unit unit = line.get(i);
                float fraction = span == 0 ? 0.5f : (unit.value - valueRange[0]) / span;
                fraction = Math.max(0f, Math.min(1f, fraction));
                // All lines use the same index-based x, so points with the same index line up
                // vertically.
                float x = area.left + i * unitSpacing + scrollOffset;
                // Example: range 0 to 10 and value 7.5 give fraction 0.75, three quarters of the
                // way up; value 12 clamps to 1 and sits on the top edge.
                float y = area.bottom - fraction * area.height();
                // Positions are written into the Unit itself, reusing its PointF once it exists.
                if (unit.position == null) {
                    unit.position = new PointF(x, y);
                } else {
                    unit.position.set(x, y);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataChanged) {
            computePoints();
            dataChanged = false;
        }
        canvas.save();
        // Points scrolled outside the view are cut off at its bounds.
        canvas.clipRect(0, 0, getWidth(), getHeight());
        int lineIndex = 0;
        for (Map.Entry<Integer, List<Unit>> entry : lineData.entrySet()) {
            List<Unit> line = entry.getValue();
            if (line.isEmpty()) {
                // Empty lines still advance the index so later lines keep their own paint and
                // path.
                lineIndex++;
                continue;
            }
            Path linePath = lineIndex < paths.size() ? paths.get(lineIndex) : path;
            Paint paint = lineIndex < linePaints.size() ? linePaints.get(lineIndex) : linePaint;
            buildPath(linePath, line);
            canvas.drawPath(linePath, paint);
            Unit last = line.get(line.size() - 1);
            if (fillPaint != null && last.position != null) {
                canvas.drawCircle(last.position.x, last.position.y, circleRadius, fillPaint);
            }
            lineIndex++;
        }
        // The ring is 1.5 dot radii wide and the label sits two radii above the point.
        if (highlightPoint != null && highlightPoint.position != null) {
            PointF p = highlightPoint.position;
            canvas.drawCircle(p.x, p.y, circleRadius * 1.5f, highlightPaint);
            if (needClickHint) {
                hintPaint.setColor(colorHint);
                canvas.drawText(formatValue(highlightPoint.value), p.x, p.y - circleRadius * 2, hintPaint);
            }
        }
        canvas.restore();
    }

    private void buildPath(Path linePath, List<Unit> line) {
        linePath.reset();
        PointF first = line.get(0).position;
        // A line whose points have not been placed yet is not drawn.
        if (first == null) {
            return;
        }
        linePath.moveTo(first.x, first.y);
        if (line.size() == 1) {
            // A single point becomes a 0.1 px segment, so the round cap of linePaint shows it as a
            // dot.
            linePath.lineTo(first.x + 0.1f, first.y);
            return;
        }
        PointF prev = first;
        for (int i = 1; i < line.size(); i++) {
            PointF p = line.get(i).position;
            if (p == null) {
                continue;
            }
            if (lineType == 0) {
                // Both control points sit at the middle x, giving flat tangents at every point.
                // Example: from (0,100) to (50,20) the controls are (25,100) and (25,20).
                float midX = (prev.x + p.x) / 2;
                linePath.cubicTo(midX, prev.y, midX, p.y, p.x, p.y);
            } else {
                linePath.lineTo(p.x, p.y);
            }
            prev = p;
        }
    }

    private static String formatValue(float value) {
        // Whole values print without a decimal part: 3.0 gives "3", 3.5 gives "3.5".
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    /**
     * The most negative scrollOffset: the newest point at the right edge.
     */
    public float minScrollOffset() {
        int count = 0;
        for (List<Unit> line : lineData.values()) {
            count = Math.max(count, line.size());
        }
        // Example: a longest line of 30 points, 20 visible and a spacing of 50 give -500; with 20
        // points or fewer it is 0 and the chart cannot scroll.
        return -Math.max(0, count - maxVisibleCount) * unitSpacing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                touchPoint[0] = event.getX();
                touchPoint[1] = event.getY();
                startOffset = scrollOffset;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Kept between minScrollOffset and 0; dragging right moves toward 0 and shows
                // older points.
                scrollOffset = Math.max(minScrollOffset(), Math.min(0f, startOffset + event.getX() - touchPoint[0]));
                computePoints();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Only horizontal travel is checked, so a vertical swipe still counts as a tap.
                if (Math.abs(event.getX() - touchPoint[0]) < touchSlop) {
                    highlightNearest(event.getX());
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void highlightNearest(float x) {
        Unit nearest = null;
        float best = Float.MAX_VALUE;
        for (List<Unit> line : lineData.values()) {
            for (Unit unit : line) {
                // Compares x only across all lines; on equal distance the first point found wins,
                // because the comparison is strict.
                if (unit.position != null && Math.abs(unit.position.x - x) < best) {
                    best = Math.abs(unit.position.x - x);
                    nearest = unit;
                }
            }
        }
        touchedPoint = nearest;
        highlightPoint = nearest;
        if (nearest == null) {
            return;
        }
        // A new tap cancels the previous fade before starting its own.
        if (highlightAnimator != null) {
            highlightAnimator.cancel();
        }
        // Animates from 255 down to 0 over 1500 ms; the updater gets mode 2 for a LiveSuitLines
        // and 1 otherwise.
        highlightAnimator = ValueAnimator.ofInt(255, 0);
        highlightAnimator.setDuration(1500);
        highlightAnimator.setInterpolator(interpolator);
        highlightAnimator.addUpdateListener(new ViewAnimationUpdater(this, this instanceof LiveSuitLines ? 2 : 1));
        highlightAnimator.start();
        invalidate();
    }
}
