package com.jalrerio.yuanho.databinding;

import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;

/**
 * Holds three images and one ShapeTextView button; no root view is passed in.
 */
public final class IncludePlpCatchUserBinding implements ViewBinding {

    public final ShapeTextView actionButton;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final ImageView thirdImage;

    /**
     * Images go in first, second, third order, then the button; swapping arguments silently
     * misbinds views.
     */
    public IncludePlpCatchUserBinding(ImageView firstImage, ImageView secondImage, ImageView thirdImage, ShapeTextView actionButton) {
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.actionButton = actionButton;
    }
}
