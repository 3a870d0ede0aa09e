/*
 * Bundles the views of the wallet layout in typed final fields. There is no inflate or bind here,
 * so every reference arrives through the constructor and nothing in this class checks it for null.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_wallet; WalletActivity looks its views up itself and passes them in.
 */
public final class ActivityWalletBinding implements ViewBinding {
    /**
     * getRoot hands back this field unchanged, so whatever the caller passes here stands as the
     * binding's root.
     */
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final ImageView ivHelp;
    public final ImageView ivShellArrow;
    public final View mainNavigationBarPadding;
    public final RelativeLayout rlPearlCard;
    public final RelativeLayout rlShellCard;
    public final TextView tvGoExchange;
    public final TextView tvGoWithdraw;
    public final TextView tvPearlNum;
    public final TextView tvShellNum;

    /**
     * Stores each argument in the field of the same name, one to one, with no lookups, casts or
     * null checks.
     */
    public ActivityWalletBinding(RelativeLayout rootView, ImageView ivBack, ImageView ivHelp, ImageView ivShellArrow, View mainNavigationBarPadding, RelativeLayout rlPearlCard, RelativeLayout rlShellCard, TextView tvGoExchange, TextView tvGoWithdraw, TextView tvPearlNum, TextView tvShellNum) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivHelp = ivHelp;
        this.ivShellArrow = ivShellArrow;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.rlPearlCard = rlPearlCard;
        this.rlShellCard = rlShellCard;
        this.tvGoExchange = tvGoExchange;
        this.tvGoWithdraw = tvGoWithdraw;
        this.tvPearlNum = tvPearlNum;
        this.tvShellNum = tvShellNum;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
