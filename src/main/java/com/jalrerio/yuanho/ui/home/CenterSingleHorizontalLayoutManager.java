/*
 * LinearLayoutManager that, after every layout pass, checks whether the adapter holds exactly one
 * item. If so, it shifts that single child sideways until it sits in the middle of the padded
 * width. With any other item count, layout is left untouched.
 */
package com.jalrerio.yuanho.ui.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CenterSingleHorizontalLayoutManager extends LinearLayoutManager {
    public CenterSingleHorizontalLayoutManager(int orientation, boolean reverseLayout) {
        // LinearLayoutManager keeps no context, so none is passed.
        super(null, orientation, reverseLayout);
    }

    // Centers the child horizontally when the list holds exactly one item.
    @Override
    public final void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // The item count must be 1 and the child must be attached; with zero or several items,
        // normal layout stands.
        if (getItemCount() == 1 && getChildCount() != 0) {
            View childAt = getChildAt(0);
            if (childAt != null) {
                int width = getWidth() - getPaddingLeft();
                int decoratedMeasuredWidth = getDecoratedMeasuredWidth(childAt);
                int freeSpace = (width - getPaddingRight()) - decoratedMeasuredWidth;
                // Example: width 1080, paddings 40 and 40, child width 600. freeSpace is 1080 - 40
                // - 40 - 600 = 400, so the target left edge is 40 + 200 = 240. A child laid out at
                // left 40 gets an offset of 200.
                int offset = getPaddingLeft() + (freeSpace / 2) - getDecoratedLeft(childAt);
                // A zero offset means the child is already centered, so the view is not moved
                // again.
                if (offset != 0) {
                    childAt.offsetLeftAndRight(offset);
                }
            }
        }
    }
}
