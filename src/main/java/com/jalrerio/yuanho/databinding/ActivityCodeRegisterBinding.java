/*
 * Holds the code registration screen's views as passed in by the caller: the constructor takes
 * eighteen views and fills five more fields from those same arguments. The two password rows are
 * parallel sets. The first uses etPwd, ivFind, llPwdInput, tvPwdTip and viewPwdLine, and the
 * second uses the same names ending in 2.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_code_register; RegisterCodeActivity looks its views up itself and passes them in.
 * The click listener reaches some views under a second name: ivPasswordToggle is ivFind,
 * etPassword is etPwd, ivConfirmPasswordToggle is ivFind2, etConfirmPassword is etPwd2 and
 * cbAgreement is checkBox.
 */
public final class ActivityCodeRegisterBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView btnGetCode;
    public final TextView btnToRegister;
    public final CheckBox checkBox;
    public final EditText etAccount;
    public final EditText etPwd;
    public final EditText etPwd2;
    public final ImageView ivBack;
    public final ImageView ivClear;
    public final ImageView ivFind;
    public final ImageView ivFind2;
    public final LinearLayout llPwdInput;
    public final LinearLayout llPwdInput2;
    public final TextView tvPwdTip;
    public final TextView tvPwdTip2;
    public final TextView tvXy;
    public final View viewPwdLine;
    public final View viewPwdLine2;
    public final ImageView ivPasswordToggle;
    public final EditText etPassword;
    /**
     * Points at the same view as ivFind2, the second row's toggle, so changing its state or
     * listener through either name changes both.
     */
    public final ImageView ivConfirmPasswordToggle;
    public final EditText etConfirmPassword;
    public final CheckBox cbAgreement;

    /**
     * The order of same-typed arguments decides which row each view belongs to. Passing etPwd2
     * where etPwd is expected would also swap etPassword and etConfirmPassword, because the
     * aliases follow the arguments.
     */
    public ActivityCodeRegisterBinding(RelativeLayout rootView, TextView btnGetCode, TextView btnToRegister, CheckBox checkBox,
                                       EditText etAccount, EditText etPwd, EditText etPwd2, ImageView ivBack, ImageView ivClear,
                                       ImageView ivFind, ImageView ivFind2, LinearLayout llPwdInput, LinearLayout llPwdInput2,
                                       TextView tvPwdTip, TextView tvPwdTip2, TextView tvXy, View viewPwdLine, View viewPwdLine2) {
        this.rootView = rootView;
        this.btnGetCode = btnGetCode;
        this.btnToRegister = btnToRegister;
        this.checkBox = checkBox;
        this.etAccount = etAccount;
        this.etPwd = etPwd;
        this.etPwd2 = etPwd2;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.ivFind = ivFind;
        this.ivFind2 = ivFind2;
        this.llPwdInput = llPwdInput;
        this.llPwdInput2 = llPwdInput2;
        this.tvPwdTip = tvPwdTip;
        this.tvPwdTip2 = tvPwdTip2;
        this.tvXy = tvXy;
        this.viewPwdLine = viewPwdLine;
        this.viewPwdLine2 = viewPwdLine2;
        // The aliases are set from the parameters, so they equal the plain fields whatever order
        // these assignments run in.
        this.ivPasswordToggle = ivFind;
        this.etPassword = etPwd;
        this.ivConfirmPasswordToggle = ivFind2;
        this.etConfirmPassword = etPwd2;
        this.cbAgreement = checkBox;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
