/*
 * Draws a short finger trail as a stroked polyline of recent touch points, and takes no clicks or
 * focus itself. A caller starts a trail with startTrail, feeds moves to addPoint and ends it with
 * fadeOut. The view's alpha animation and the posted clear task are shared state, and startTrail
 * cancels both so that an older fade does not clear the new trail.
 */
package com.jalrerio.yuanho.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.Utils;

import java.util.ArrayList;

/**
 * Swipe Trail View
 */
public class SwipeTrailView extends View {

    // Trail Max Point Count
    private static final int MAX_POINTS = 20;

    // Fade Out Duration
    private static final int FADE_DURATION_MS = 100;

    // Path
    public final ArrayList<PointF> points = new ArrayList<>();
    public final Path trailPath = new Path();

    // Paint
    public final Paint trailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Clears the trail once it has faded out
    public final Runnable fadeOutTask = () -> {
        // Runs as the fade's end action. Alpha stays at 0 after this, and only startTrail restores
        // it.
        points.clear();
        invalidate();
    };

    // Constructor
    public SwipeTrailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        // Trail Paint
        trailPaint.setStyle(Paint.Style.STROKE);
        trailPaint.setStrokeCap(Paint.Cap.ROUND);
        trailPaint.setStrokeJoin(Paint.Join.ROUND);
        trailPaint.setStrokeWidth(Utils.dpToPx(10f));
        trailPaint.setColor(ContextCompat.getColor(context, R.color.theme_brand_primary));

        setWillNotDraw(false);
        setClickable(false);
        setFocusable(false);
    }

    // Fade Out
    public final void fadeOut() {
        // With no trail drawn there is nothing to fade, so alpha is left unchanged.
        if (points.isEmpty()) return;

        // Animation
        animate().cancel();
        // Any running fade and any pending clear are dropped first, so only the new fade's end
        // action will clear the points.
        removeCallbacks(fadeOutTask);
        animate().alpha(0f).setDuration(FADE_DURATION_MS).setInterpolator(new AccelerateInterpolator()).withEndAction(fadeOutTask).start();
    }

    // Add Point
    public final void addPoint(float x, float y) {
        if (points.isEmpty()) {
            points.add(new PointF(x, y));
        } else {
            // Point Spacing
            PointF last = points.get(points.size() - 1);
            float dx = x - last.x, dy = y - last.y;
            // A move shorter than 2 px from the last kept point is skipped. Comparing squared
            // distances avoids a square root: dx 1, dy 1 gives 2, which is below 4, so that move
            // is dropped.
            if (dx * dx + dy * dy < 2f * 2f) return;
            points.add(new PointF(x, y));
        }

        // Trail Max Point Count
        while (points.size() > MAX_POINTS) {
            points.remove(0);
        }
        invalidate();
    }

    // Start Trail
    public final void startTrail(float x, float y) {
        // Animation
        animate().cancel();
        removeCallbacks(fadeOutTask);
        // Alpha may still be 0 from a finished fade, so it is restored before the new trail shows.
        setAlpha(1f);

        // Init
        points.clear();
        points.add(new PointF(x, y));
        invalidate();
    }

    // Draw Trail
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int n = points.size();
        // One point can't form a segment, so it is drawn as a dot whose diameter equals the stroke
        // width.
        if (n < 2) {
            if (n == 1) {
                PointF p = points.get(0);
                canvas.drawCircle(p.x, p.y, trailPaint.getStrokeWidth() / 2f, trailPaint);
            }
            return;
        }

        // Trace Order + Gradient
        for (int i = 1; i < n; i++) {
            PointF p0 = points.get(i - 1), p1 = points.get(i);
            trailPaint.setAlpha(Math.max(40, Math.round((float) i / (n - 1) * 255f)));
            trailPath.reset();
            trailPath.moveTo(p0.x, p0.y);
            trailPath.lineTo(p1.x, p1.y);
            canvas.drawPath(trailPath, trailPaint);
        }
        // Leaves the shared paint opaque for the next draw.
        trailPaint.setAlpha(255);
    }

    // Color
    public void setTrailColor(int color) {
        trailPaint.setColor(color);
        invalidate();
    }
}
