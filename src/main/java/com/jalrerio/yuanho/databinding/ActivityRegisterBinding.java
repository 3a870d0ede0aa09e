package com.jalrerio.yuanho.databinding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_register; RegisterActivity looks its views up itself and passes them in. The
 * click listener reaches some views under a second name: ivPasswordToggle is ivFind, etPassword is
 * etPwd, tvPasswordTip is tvPwdTip and cbAgreement is checkBox.
 */
public final class ActivityRegisterBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView btnRegister;
    public final CheckBox checkBox;
    public final EditText etPwd;
    public final ImageView ivBack;
    public final ImageView ivFind;
    public final TextView tvPwdTip;
    public final TextView tvXy;
    public final ImageView ivPasswordToggle;
    public final EditText etPassword;
    public final TextView tvPasswordTip;
    public final CheckBox cbAgreement;

    public ActivityRegisterBinding(RelativeLayout rootView, TextView btnRegister, CheckBox checkBox, EditText etPwd,
                                   ImageView ivBack, ImageView ivFind, TextView tvPwdTip, TextView tvXy) {
        this.rootView = rootView;
        this.btnRegister = btnRegister;
        this.checkBox = checkBox;
        this.etPwd = etPwd;
        this.ivBack = ivBack;
        this.ivFind = ivFind;
        this.tvPwdTip = tvPwdTip;
        this.tvXy = tvXy;
        this.ivPasswordToggle = ivFind;
        this.etPassword = etPwd;
        this.tvPasswordTip = tvPwdTip;
        this.cbAgreement = checkBox;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
