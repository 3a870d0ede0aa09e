/*
 * Bundles sixteen views of the VIP benefits screen under final fields. These cover the card, the
 * price row, the privilege panel with its list, and the bottom area's texts and action button, so
 * screen code can update them without further lookups. With no inflate or bind method, the
 * constructor is the only way in.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds fragment_vip_benefits; VipBenefitsFragment looks its views up itself and passes them in.
 */
public final class FragmentVipBenefitsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout clBottom;
    public final ConstraintLayout clCard;
    public final LinearLayout llActionBtn;
    public final LinearLayout llPriceRow;
    public final LinearLayout llPrivilegePanel;
    public final RecyclerView rvPrivilege;
    public final TextView tvActivated;
    public final TextView tvAgreement;
    public final TextView tvDailyPrice;
    public final TextView tvExpire;
    public final TextView tvInactiveHint;
    public final TextView tvPeriod;
    public final TextView tvPrice;
    public final TextView tvRenewChannel;
    public final TextView tvTierName;

    /**
     * Keeps each argument as given, with no checks. After rootView the parameters run in
     * alphabetical order, and many share the TextView type. Swapping two of them at a call site
     * still compiles but stores the wrong view in each field.
     */
    public FragmentVipBenefitsBinding(ConstraintLayout rootView, ConstraintLayout clBottom, ConstraintLayout clCard, LinearLayout llActionBtn, LinearLayout llPriceRow, LinearLayout llPrivilegePanel, RecyclerView rvPrivilege, TextView tvActivated, TextView tvAgreement, TextView tvDailyPrice, TextView tvExpire, TextView tvInactiveHint, TextView tvPeriod, TextView tvPrice, TextView tvRenewChannel, TextView tvTierName) {
        this.rootView = rootView;
        this.clBottom = clBottom;
        this.clCard = clCard;
        this.llActionBtn = llActionBtn;
        this.llPriceRow = llPriceRow;
        this.llPrivilegePanel = llPrivilegePanel;
        this.rvPrivilege = rvPrivilege;
        this.tvActivated = tvActivated;
        this.tvAgreement = tvAgreement;
        this.tvDailyPrice = tvDailyPrice;
        this.tvExpire = tvExpire;
        this.tvInactiveHint = tvInactiveHint;
        this.tvPeriod = tvPeriod;
        this.tvPrice = tvPrice;
        this.tvRenewChannel = tvRenewChannel;
        this.tvTierName = tvTierName;
    }

    /**
     * Returns the ConstraintLayout passed as rootView, typed narrowly so callers need no cast.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
