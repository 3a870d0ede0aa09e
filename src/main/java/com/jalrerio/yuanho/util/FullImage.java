/*
 * FullImage scales its drawable with its own matrix, recomputed whenever the view's frame or
 * drawable changes.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that always fills the whole view: scaled to cover it, centred across and anchored at
 * the top, so the upper part of a portrait (a face) stays visible.
 */
public class FullImage extends AppCompatImageView {

    public FullImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX is required, otherwise the matrix set in updateMatrix is ignored.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        updateMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout the size is 0, so this returns; the later setFrame call redoes it.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        // Larger factor covers both sides: a 1080x1920 area with a 1000x1000 image gives max(1.08,
        // 1.92) = 1.92, so 1920 wide, shifted by (1080 - 1920) / 2 = -420, and only the bottom is
        // cropped.
        float scale = Math.max((float) viewWidth / dw, (float) viewHeight / dh);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - dw * scale) / 2f, 0f);
        setImageMatrix(matrix);
    }
}
