/*
 * Wraps the inflated activity_phone_register tree and exposes its back button, the phone, code and
 * password fields, the send-code text, the agreement box, the tvXy text and the register button.
 * inflate offers only the no-parent form and hands the root to bind. bind checks the eight views
 * in turn and builds the binding from them, or reports the first one missing.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_phone_register: phone, code with its send button, password, the agreement and
 * the register button.
 */
public final class ActivityPhoneRegisterBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final EditText etPhone;
    public final EditText etCode;
    public final TextView tvGetCode;
    public final EditText etPassword;
    public final CheckBox cbAgreement;
    public final TextView tvXy;
    public final TextView btnRegister;

    public ActivityPhoneRegisterBinding(RelativeLayout rootView, ImageView ivBack, EditText etPhone, EditText etCode,
                                        TextView tvGetCode, EditText etPassword, CheckBox cbAgreement, TextView tvXy,
                                        TextView btnRegister) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.etPhone = etPhone;
        this.etCode = etCode;
        this.tvGetCode = tvGetCode;
        this.etPassword = etPassword;
        this.cbAgreement = cbAgreement;
        this.tvXy = tvXy;
        this.btnRegister = btnRegister;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityPhoneRegisterBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is not attached and gets no layout params from a parent. No
        // overload here attaches it to one.
        return bind(inflater.inflate(R.layout.activity_phone_register, null, false));
    }

    public static ActivityPhoneRegisterBinding bind(View rootView) {
        // No initial value is needed: the code after the block runs only through a break, and each
        // break follows an assignment to id.
        int id;
        missing:
        {
            id = R.id.ivBack;
            // Each lookup is cast to its field's type. A view of another type under the id throws
            // ClassCastException, while an absent one breaks out with id still set to that id.
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) break missing;
            id = R.id.etPhone;
            EditText etPhone = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) break missing;
            id = R.id.etCode;
            EditText etCode = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) break missing;
            id = R.id.tvGetCode;
            TextView tvGetCode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGetCode == null) break missing;
            id = R.id.etPassword;
            EditText etPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) break missing;
            id = R.id.cbAgreement;
            CheckBox cbAgreement = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (cbAgreement == null) break missing;
            id = R.id.tvXy;
            TextView tvXy = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvXy == null) break missing;
            id = R.id.btnRegister;
            TextView btnRegister = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) break missing;
            // Reached only when all eight views were found. rootView must be a RelativeLayout for
            // this cast to succeed.
            return new ActivityPhoneRegisterBinding((RelativeLayout) rootView, ivBack, etPhone, etCode, tvGetCode,
                    etPassword, cbAgreement, tvXy, btnRegister);
        }
        // For example, a missing tvXy leaves id at R.id.tvXy, and the message ends with its
        // resource name. null is returned only if throwMissingView returns.
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
