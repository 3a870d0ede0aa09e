/*
 * Holds three ImageViews and a ShapeTextView handed to its constructor and stores each again under
 * a second name, so both sets of fields refer to the same four views.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;

public final class IncludePlpCatchUserBinding implements ViewBinding {

    public final ShapeTextView actionButton;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final ImageView thirdImage;

    /** The same views under the names the catch dialog reads: avatar, level, sex and name. */
    public final ImageView civHead;
    public final ImageView ivLevel;
    public final ImageView ivSex;
    public final ShapeTextView tvName;

    /**
     * The first, second and third images become civHead, ivLevel and ivSex, and actionButton
     * becomes tvName.
     */
    public IncludePlpCatchUserBinding(ImageView firstImage, ImageView secondImage, ImageView thirdImage, ShapeTextView actionButton) {
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.actionButton = actionButton;
        this.civHead = firstImage;
        this.ivLevel = secondImage;
        this.ivSex = thirdImage;
        this.tvName = actionButton;
    }
}
