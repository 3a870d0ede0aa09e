/*
 * Clips all children to a shape built from the first two children. The shape is the second child's
 * oval bounds, plus, when the first child starts above that oval, a rectangle from the first
 * child's top down to the oval's vertical center. onLayout rebuilds the path after each layout
 * pass and dispatchDraw applies it. With fewer than two children the path stays empty and drawing
 * is unclipped.
 */
package com.jalrerio.yuanho.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlpFilterAvatarLayout extends FrameLayout {
    public final Path clipPath = new Path();
    public final RectF ovalBounds = new RectF();

    public PlpFilterAvatarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // Removes the default outline, so no outline-based shadow or clipping applies.
        setOutlineProvider(null);
    }

    @Override
    public final void dispatchDraw(@NonNull Canvas canvas) {
        // Save and restore limit the clip to child drawing.
        int saveCount = canvas.save();
        if (!clipPath.isEmpty()) {
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        clipPath.reset();
        // Child order matters: index 0 supplies the rectangle and index 1 supplies the oval.
        if (getChildCount() < 2) {
            return;
        }

        View decor = getChildAt(0);
        View avatar = getChildAt(1);

        ovalBounds.set(avatar.getLeft(), avatar.getTop(), avatar.getRight(), avatar.getBottom());
        clipPath.addOval(ovalBounds, Path.Direction.CW);
        // The rectangle is added only when the first child sticks out above the oval. Its lower
        // half overlaps the oval, so together they form one joined region.
        if (decor.getTop() < ovalBounds.top) {
            clipPath.addRect(
                    decor.getLeft(),
                    decor.getTop(),
                    decor.getRight(),
                    ovalBounds.centerY(),
                    Path.Direction.CW
            );
        }
    }
}
