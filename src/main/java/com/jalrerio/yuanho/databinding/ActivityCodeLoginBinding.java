/*
 * Holds the code login screen's views as final fields handed in by the caller, with no lookup of
 * its own. The constructor takes fifteen views and fills three more fields by reusing arguments,
 * so each of those pairs points at one and the same object.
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
 * Binds activity_code_login; LoginCodeActivity looks its views up itself and passes them in. The
 * click listener reaches some views under a second name: ivPwdEye is ivFind, etPassword is etPwd
 * and cbAgreement is checkBox.
 */
public final class ActivityCodeLoginBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView btnGetCode;
    public final TextView btnToRegister;
    public final CheckBox checkBox;
    public final EditText etAccount;
    public final EditText etPwd;
    public final ImageView ivBack;
    public final ImageView ivClear;
    public final ImageView ivFind;
    public final LinearLayout llPwdInput;
    public final TextView tvForgotPwd;
    public final TextView tvLoginJiZc;
    public final TextView tvPwdLogin;
    public final TextView tvXy;
    public final View viewPwdLine;
    /**
     * Same object as ivFind, so a click listener set through either name replaces one set through
     * the other.
     */
    public final ImageView ivPwdEye;
    public final EditText etPassword;
    public final CheckBox cbAgreement;

    /**
     * Arguments are positional and many share a type. Swapping two TextViews or two EditTexts
     * still compiles and binds the wrong views.
     */
    public ActivityCodeLoginBinding(RelativeLayout rootView, TextView btnGetCode, TextView btnToRegister, CheckBox checkBox,
                                    EditText etAccount, EditText etPwd, ImageView ivBack, ImageView ivClear, ImageView ivFind,
                                    LinearLayout llPwdInput, TextView tvForgotPwd, TextView tvLoginJiZc, TextView tvPwdLogin,
                                    TextView tvXy, View viewPwdLine) {
        this.rootView = rootView;
        this.btnGetCode = btnGetCode;
        this.btnToRegister = btnToRegister;
        this.checkBox = checkBox;
        this.etAccount = etAccount;
        this.etPwd = etPwd;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.ivFind = ivFind;
        this.llPwdInput = llPwdInput;
        this.tvForgotPwd = tvForgotPwd;
        this.tvLoginJiZc = tvLoginJiZc;
        this.tvPwdLogin = tvPwdLogin;
        this.tvXy = tvXy;
        this.viewPwdLine = viewPwdLine;
        // Copies the references, not the views, so a null ivFind, etPwd or checkBox leaves its
        // alias null too.
        this.ivPwdEye = ivFind;
        this.etPassword = etPwd;
        this.cbAgreement = checkBox;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
