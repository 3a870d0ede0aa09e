/*
 * Binds the verification code screen's layout to typed final fields, built either from a
 * LayoutInflater through inflate or from an existing root through bind, which checks five ids in
 * order and stops at the first one that is missing.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.view.VerificationCodeView;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_verify_code: back, the account the code went to, the code boxes, resend and the
 * no-code tip.
 */
public final class ActivityVerifyCodeBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final TextView tvAccount;
    public final VerificationCodeView codeView;
    public final TextView tvResend;
    public final TextView tvNoCode;

    /**
     * Stores its arguments unchecked; bind calls it only after each lookup has returned a non-null
     * view.
     */
    public ActivityVerifyCodeBinding(RelativeLayout rootView, ImageView ivBack, TextView tvAccount,
                                     VerificationCodeView codeView, TextView tvResend, TextView tvNoCode) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvAccount = tvAccount;
        this.codeView = codeView;
        this.tvResend = tvResend;
        this.tvNoCode = tvNoCode;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityVerifyCodeBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent, so nothing is attached and the root gets no
        // parent-generated LayoutParams.
        return bind(inflater.inflate(R.layout.activity_verify_code, null, false));
    }

    /**
     * Lookups run in the order ivBack, tvAccount, codeView, tvResend, tvNoCode, and each break
     * leaves id set to the id just tried. So if tvResend is missing, the message names tvResend
     * and tvNoCode is never looked up.
     */
    public static ActivityVerifyCodeBinding bind(View rootView) {
        int id;
        missing:
        {
            id = R.id.ivBack;
            // The explicit cast adds nothing to the generic return; a view of the wrong class
            // throws ClassCastException here rather than being reported missing.
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) break missing;
            id = R.id.tvAccount;
            TextView tvAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAccount == null) break missing;
            id = R.id.codeView;
            // codeView must be the app's VerificationCodeView or a subclass of it.
            VerificationCodeView codeView = (VerificationCodeView) ViewBindings.findChildViewById(rootView, id);
            if (codeView == null) break missing;
            id = R.id.tvResend;
            TextView tvResend = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvResend == null) break missing;
            id = R.id.tvNoCode;
            TextView tvNoCode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNoCode == null) break missing;
            // Casting the root to RelativeLayout throws ClassCastException if the layout's top
            // element has another type.
            return new ActivityVerifyCodeBinding((RelativeLayout) rootView, ivBack, tvAccount, codeView, tvResend, tvNoCode);
        }
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
