/*
 * Holds the code-tip screen's back image and description text, each under two names.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ActivityCodeTipBinding implements ViewBinding {
    public final ImageView image;
    public final TextView text;
    /** The same two views under the names CodeTipActivity uses. */
    public final ImageView ivBack;
    public final TextView tvDesc;

    /**
     * Arguments are root, image, text; the root argument is not kept in any field.
     */
    public ActivityCodeTipBinding(RelativeLayout relativeLayout, ImageView imageView, TextView textView) {
        this.image = imageView;
        this.text = textView;
        this.ivBack = imageView;
        this.tvDesc = textView;
    }
}
