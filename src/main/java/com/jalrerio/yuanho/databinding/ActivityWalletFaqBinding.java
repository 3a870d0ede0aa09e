/*
 * Carries the wallet FAQ screen's root, back button and navigation bar padding view, and returns
 * that root as the binding's root.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_wallet_faq; WalletFaqActivity looks its views up itself and passes them in.
 */
public final class ActivityWalletFaqBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final View mainNavigationBarPadding;

    /**
     * Stores the views exactly as given, with no lookup or null check of its own.
     */
    public ActivityWalletFaqBinding(RelativeLayout rootView, ImageView ivBack, View mainNavigationBarPadding) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
