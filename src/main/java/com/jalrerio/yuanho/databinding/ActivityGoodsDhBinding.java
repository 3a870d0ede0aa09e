/*
 * Holds fixed references to the views of the goods exchange screen. Nothing is looked up here, so
 * the caller must find each view and pass it to the constructor in the declared order. Three extra
 * fields give the same objects second names: llCity is llSsq, and both tvCity and tvRegion are
 * tvSsq.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the goods exchange form (activity_goods_dh).
 */
public final class ActivityGoodsDhBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final EditText etAddress;
    public final EditText etName;
    public final EditText etPhone;
    public final EditText etRemark;
    public final ImageView ivBack;
    public final ImageView ivGoodsImg;
    public final LinearLayout llQrDh;
    public final LinearLayout llSsq;
    public final View mainNavigationBarPadding;
    public final TextView tvGoodsGg;
    public final TextView tvGoodsGw;
    public final TextView tvGoodsName;
    public final TextView tvGoodsPrice;
    public final TextView tvInfoTip;
    public final TextView tvShell;
    public final TextView tvSsq;
    public final TextView tvTitle;
    /** The same views under the names the screen code reads. */
    public final LinearLayout llCity;
    public final TextView tvCity;
    /**
     * Same TextView as tvCity and tvSsq, so text set through any of the three replaces text set
     * through the others.
     */
    public final TextView tvRegion;

    /**
     * Copies each argument into its field with no null check. The last three assignments reuse
     * llSsq and tvSsq rather than taking parameters of their own.
     */
    public ActivityGoodsDhBinding(RelativeLayout rootView, EditText etAddress, EditText etName, EditText etPhone, EditText etRemark, ImageView ivBack, ImageView ivGoodsImg, LinearLayout llQrDh, LinearLayout llSsq, View mainNavigationBarPadding, TextView tvGoodsGg, TextView tvGoodsGw, TextView tvGoodsName, TextView tvGoodsPrice, TextView tvInfoTip, TextView tvShell, TextView tvSsq, TextView tvTitle) {
        this.rootView = rootView;
        this.etAddress = etAddress;
        this.etName = etName;
        this.etPhone = etPhone;
        this.etRemark = etRemark;
        this.ivBack = ivBack;
        this.ivGoodsImg = ivGoodsImg;
        this.llQrDh = llQrDh;
        this.llSsq = llSsq;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.tvGoodsGg = tvGoodsGg;
        this.tvGoodsGw = tvGoodsGw;
        this.tvGoodsName = tvGoodsName;
        this.tvGoodsPrice = tvGoodsPrice;
        this.tvInfoTip = tvInfoTip;
        this.tvShell = tvShell;
        this.tvSsq = tvSsq;
        this.tvTitle = tvTitle;
        this.llCity = llSsq;
        this.tvCity = tvSsq;
        this.tvRegion = tvSsq;
    }

    /**
     * Returns the RelativeLayout passed as rootView, the view the screen shows.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
