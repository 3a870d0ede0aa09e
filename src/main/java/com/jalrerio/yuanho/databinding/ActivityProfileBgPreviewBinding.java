/*
 * Holds the root ConstraintLayout of activity_profile_bg_preview and five views passed to the
 * constructor. getRoot returns that root, and the class does no lookups of its own.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_profile_bg_preview; ProfileBgPreviewActivity looks its views up itself and passes them in.
 */
public final class ActivityProfileBgPreviewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivBgBehind;
    public final ImageView ivClose;
    public final ImageView ivPreview;
    public final TextView tvChangeBg;
    public final View vScrim;

    /**
     * Arguments are stored in parameter order without checks. Three of them share the ImageView
     * type, so swapping ivBgBehind, ivClose and ivPreview would still compile.
     */
    public ActivityProfileBgPreviewBinding(ConstraintLayout rootView, ImageView ivBgBehind, ImageView ivClose, ImageView ivPreview, TextView tvChangeBg, View vScrim) {
        this.rootView = rootView;
        this.ivBgBehind = ivBgBehind;
        this.ivClose = ivClose;
        this.ivPreview = ivPreview;
        this.tvChangeBg = tvChangeBg;
        this.vScrim = vScrim;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
