/*
 * Holds the real-name auth screen's root, back image, ID-auth row and hero title as final fields
 * set through the constructor.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_real_name_auth; RealNameAuthActivity looks its views up itself and passes them in.
 */
public final class ActivityRealNameAuthBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivBack;
    public final LinearLayout rowIdAuth;
    public final TextView tvHeroTitle;

    /**
     * rowIdAuth is a LinearLayout, the same type as the root; the root comes first in the
     * arguments.
     */
    public ActivityRealNameAuthBinding(LinearLayout rootView, ImageView ivBack, LinearLayout rowIdAuth, TextView tvHeroTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rowIdAuth = rowIdAuth;
        this.tvHeroTitle = tvHeroTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
