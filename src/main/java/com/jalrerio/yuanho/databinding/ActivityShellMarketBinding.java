/*
 * Holds typed references to the exchange centre views: two grids, the empty-state text, the gift
 * shell label and number, the grid heading, the detail link and the withdrawable text, plus the
 * back button and navigation bar padding. There is no inflate or bind here, so the caller supplies
 * every view through the constructor.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.jalrerio.yuanho.util.MyGridView;

/**
 * Views of the exchange centre (activity_shell_market).
 */
public final class ActivityShellMarketBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final View mainNavigationBarPadding;
    public final MyGridView mgvHf;
    public final MyGridView myGridView;
    public final TextView tvDhJl;
    public final TextView tvEmpty;
    public final TextView tvGiftShell;
    public final TextView tvGiftShellNum;
    public final TextView tvHfTitle;
    public final TextView tvPearlDetail;
    public final TextView tvWithdrawable;

    /**
     * Parameters follow the field order. mgvHf and myGridView are both MyGridView, so swapping
     * them at a call site still compiles.
     */
    public ActivityShellMarketBinding(RelativeLayout rootView, ImageView ivBack, View mainNavigationBarPadding, MyGridView mgvHf, MyGridView myGridView, TextView tvDhJl, TextView tvEmpty, TextView tvGiftShell, TextView tvGiftShellNum, TextView tvHfTitle, TextView tvPearlDetail, TextView tvWithdrawable) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.mgvHf = mgvHf;
        this.myGridView = myGridView;
        this.tvDhJl = tvDhJl;
        this.tvEmpty = tvEmpty;
        this.tvGiftShell = tvGiftShell;
        this.tvGiftShellNum = tvGiftShellNum;
        this.tvHfTitle = tvHfTitle;
        this.tvPearlDetail = tvPearlDetail;
        this.tvWithdrawable = tvWithdrawable;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
