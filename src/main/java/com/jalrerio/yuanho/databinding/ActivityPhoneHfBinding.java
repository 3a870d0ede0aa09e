/*
 * Holds the views of activity_phone_hf, set once by the constructor, with the phone number field
 * reachable under two names. getRoot returns the root RelativeLayout, and no lookups happen here.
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
 * Views of the phone credit exchange (activity_phone_hf).
 */
public final class ActivityPhoneHfBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final EditText etPhoneNum;
    public final ImageView ivBack;
    public final LinearLayout llQrDh;
    public final View mainNavigationBarPadding;
    public final TextView tvCzPrice;
    public final TextView tvCzZsBk;
    public final TextView tvShell;
    public final TextView tvTitle;
    /** The same views under the names the screen code reads. */
    public final EditText etPhone;

    /**
     * Eight views follow the root, and etPhone gets no parameter of its own. The caller supplies
     * every view, and nothing is checked.
     */
    public ActivityPhoneHfBinding(RelativeLayout rootView, EditText etPhoneNum, ImageView ivBack, LinearLayout llQrDh, View mainNavigationBarPadding, TextView tvCzPrice, TextView tvCzZsBk, TextView tvShell, TextView tvTitle) {
        this.rootView = rootView;
        this.etPhoneNum = etPhoneNum;
        this.ivBack = ivBack;
        this.llQrDh = llQrDh;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.tvCzPrice = tvCzPrice;
        this.tvCzZsBk = tvCzZsBk;
        this.tvShell = tvShell;
        this.tvTitle = tvTitle;
        // etPhone and etPhoneNum hold one EditText, so text or listeners set through either name
        // affect the same field.
        this.etPhone = etPhoneNum;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
