package com.jalrerio.yuanho.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.jalrerio.yuanho.util.SuitLines;

/**
 * Holds the frame, image, inner layout and SuitLines view of a draw-stroke fragment.
 */
public final class FragmentDrawStrokeBinding implements ViewBinding {

    public final FrameLayout frameLayout;

    public final ImageView imageView;

    public final LinearLayout linearLayout;

    public final SuitLines suitLines;

    /**
     * Assigns the passed views directly; the argument order must match the parameter list exactly.
     */
    public FragmentDrawStrokeBinding(LinearLayout rootView, FrameLayout frameLayout, ImageView imageView, LinearLayout linearLayout, SuitLines suitLines) {
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.suitLines = suitLines;
    }
}
