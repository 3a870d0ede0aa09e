/*
 * Holds the views of a FrameLayout-rooted layout handed in through its constructor, with no
 * inflate or bind of its own; the tip text and the trail view are each stored under two names.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalrerio.yuanho.util.SuitLines;
import com.jalrerio.yuanho.view.SwipeTrailView;

public final class FragmentHdDrawStrokeBinding implements ViewBinding {

    public final SuitLines suitLines;

    public final SwipeTrailView swipeTrailView;

    public final TextView textView;

    /** The root, and the names ModeTouchListener uses for the tip and the trail. */
    public final FrameLayout rootView;

    public final TextView hintView;

    public final SwipeTrailView trailView;

    /**
     * hintView is the same TextView as textView, and trailView the same SwipeTrailView as
     * swipeTrailView.
     */
    public FragmentHdDrawStrokeBinding(FrameLayout rootView, SuitLines suitLines, SwipeTrailView swipeTrailView, TextView textView) {
        this.suitLines = suitLines;
        this.swipeTrailView = swipeTrailView;
        this.textView = textView;
        this.rootView = rootView;
        this.hintView = textView;
        this.trailView = swipeTrailView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
