/*
 * The view keeps three matrices: baseMatrix fits the drawable into the view, zoomMatrix collects
 * the user's pinch, double-tap and drag changes, and apply() combines them into drawMatrix, which
 * is what gets drawn. Every touch event goes to both gesture detectors, and their callbacks all
 * end in zoomBy or a translate followed by apply. A size change or a new drawable rebuilds
 * baseMatrix and drops any user zoom.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image viewer that fits the image into the view and lets it be zoomed by pinching (1x to 4x),
 * dragged while zoomed, and toggled between 1x and 2x by a double tap. A single tap counts as a
 * click.
 */
public class ScaleImageView extends AppCompatImageView {
    /**
     * Upper bound for zoom; zoomBy clamps the lower bound to 1.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    /**
     * Applied after baseMatrix, so its scale and pan work in view pixels; its total scale always
     * equals zoom.
     */
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Reused on every apply so no Matrix is allocated per gesture frame.
     */
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float zoom = 1f;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The factor is chosen so the result is exactly 1 or 2: at zoom 3 it is 1/3, which
                // returns to 1; at zoom 1 it is 2.
                zoomBy((zoom > 1f ? 1f : 2f) / zoom, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning works only while zoomed and is not bounded, so the image can be dragged
                // past its edges; dx and dy are negated so the image follows the finger.
                if (zoom > 1f) {
                    zoomMatrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // The fit depends on the view size, so a real size change refits the image and discards
        // the user's zoom.
        if (changed) {
            resetZoom();
        }
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image always starts fitted at 1x.
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the whole gesture stream coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void resetZoom() {
        if (baseMatrix == null) {
            // Called from the super constructor, before the fields exist.
            return;
        }
        Drawable drawable = getDrawable();
        zoom = 1f;
        zoomMatrix.reset();
        baseMatrix.reset();
        // Without a drawable, a laid-out size or an intrinsic size, baseMatrix stays the identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Example: at zoom 3.5 a pinch factor of 1.5 would give 5.25, which is clamped to 4, so
        // the applied factor becomes 4 / 3.5, about 1.14.
        float target = Math.max(1f, Math.min(MAX_SCALE, zoom * factor));
        factor = target / zoom;
        zoom = target;
        if (zoom == 1f) {
            // Resetting instead of scaling also clears any pan, so the image snaps back to the
            // exact fitted position.
            zoomMatrix.reset();
        } else {
            zoomMatrix.postScale(factor, factor, focusX, focusY);
        }
        apply();
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }
}
