package com.jalrerio.yuanho.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_forget_pwd; ForgetPwdActivity looks its views up itself and passes them in. The
 * click listener reaches some views under a second name: ivPwdEye is ivFind, etRePwd is etPwd2,
 * ivRePwdEye is ivFind2, tvPwdError is tvPwdTip and tvRePwdError is tvPwdTip2.
 */
public final class ActivityForgetPwdBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView btnGetCode;
    public final EditText etPwd;
    public final EditText etPwd2;
    public final ImageView ivBack;
    public final ImageView ivClear;
    public final ImageView ivClear2;
    public final ImageView ivFind;
    public final ImageView ivFind2;
    public final TextView tvPwdTip;
    public final TextView tvPwdTip2;
    public final ImageView ivPwdEye;
    public final EditText etRePwd;
    public final ImageView ivRePwdEye;
    public final TextView tvPwdError;
    public final TextView tvRePwdError;

    public ActivityForgetPwdBinding(RelativeLayout rootView, TextView btnGetCode, EditText etPwd, EditText etPwd2,
                                    ImageView ivBack, ImageView ivClear, ImageView ivClear2, ImageView ivFind,
                                    ImageView ivFind2, TextView tvPwdTip, TextView tvPwdTip2) {
        this.rootView = rootView;
        this.btnGetCode = btnGetCode;
        this.etPwd = etPwd;
        this.etPwd2 = etPwd2;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.ivClear2 = ivClear2;
        this.ivFind = ivFind;
        this.ivFind2 = ivFind2;
        this.tvPwdTip = tvPwdTip;
        this.tvPwdTip2 = tvPwdTip2;
        this.ivPwdEye = ivFind;
        this.etRePwd = etPwd2;
        this.ivRePwdEye = ivFind2;
        this.tvPwdError = tvPwdTip;
        this.tvRePwdError = tvPwdTip2;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
