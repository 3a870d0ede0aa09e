/*
 * Keeps the account security screen's views in final fields, exactly as they are passed to the
 * constructor. Nothing is looked up or checked, so a null argument is stored and only fails where
 * that field is used. getRoot exposes rootView as a LinearLayout instead of a plain View.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_account_security; AccountSecurityActivity looks its views up itself and passes them in.
 */
public final class ActivityAccountSecurityBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivBack;
    public final LinearLayout rlBindEmail;
    public final LinearLayout rlBindMobile;
    public final LinearLayout rlBlacklist;
    public final LinearLayout rlDeleteAccount;
    public final LinearLayout rlUpdatePwd;
    public final TextView tvBindEmail;
    public final TextView tvBindEmailTitle;
    public final TextView tvBindMobile;
    public final TextView tvTitle;

    /**
     * Arguments are positional. Five LinearLayouts and then four TextViews sit side by side, so
     * swapping two of the same type still compiles and silently binds the wrong view.
     */
    public ActivityAccountSecurityBinding(LinearLayout rootView, ImageView ivBack, LinearLayout rlBindEmail, LinearLayout rlBindMobile, LinearLayout rlBlacklist, LinearLayout rlDeleteAccount, LinearLayout rlUpdatePwd, TextView tvBindEmail, TextView tvBindEmailTitle, TextView tvBindMobile, TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rlBindEmail = rlBindEmail;
        this.rlBindMobile = rlBindMobile;
        this.rlBlacklist = rlBlacklist;
        this.rlDeleteAccount = rlDeleteAccount;
        this.rlUpdatePwd = rlUpdatePwd;
        this.tvBindEmail = tvBindEmail;
        this.tvBindEmailTitle = tvBindEmailTitle;
        this.tvBindMobile = tvBindMobile;
        this.tvTitle = tvTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
