package com.jalrerio.yuanho.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the touched view be dragged inside container (it never leaves the container's bounds) and
 * tells the listener where it is. With verticalOnly the view keeps its x and moves up and down.
 */
public class IconDragListener implements View.OnTouchListener {

    /**
     * Positions are the dragged view's top (y) and left (x) within the container.
     */
    public interface PositionChangeListener {
        /** Called on every move, with the vertical position first. */
        default void onPositionChanged(float y, float x) {
        }

        /** Called on every move. */
        default void onDragMoved(float x, float y) {
        }

        /** Called when the finger is lifted or the gesture is cancelled. */
        default void onDragReleased() {
        }
    }

    public final View container;
    public final PositionChangeListener listener;
    public final boolean verticalOnly;
    private float offsetX;
    private float offsetY;

    public IconDragListener(View container, PositionChangeListener listener, boolean verticalOnly) {
        this.container = container;
        this.listener = listener;
        this.verticalOnly = verticalOnly;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                offsetX = view.getX() - event.getRawX();
                offsetY = view.getY() - event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float x = view.getX();
                if (!verticalOnly) {
                    x = clamp(event.getRawX() + offsetX, container.getWidth() - view.getWidth());
                }
                float y = clamp(event.getRawY() + offsetY, container.getHeight() - view.getHeight());
                view.setX(x);
                view.setY(y);
                if (listener != null) {
                    listener.onPositionChanged(y, x);
                    listener.onDragMoved(x, y);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onDragReleased();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * value limited to 0..max (0 when the view is larger than the container).
     */
    public static float clamp(float value, float max) {
        return Math.max(0f, Math.min(value, Math.max(0f, max)));
    }
}
