/*
 * Wraps the password change layout in typed view references: the back button, the title, the
 * account field, the new password and confirmation fields, and the save button. inflate creates
 * the layout and passes it to bind. bind finds the six children in a fixed order inside a labelled
 * block and builds the binding only when all six are present.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_update_pwd.
 */
public final class ActivityUpdatePwdBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final EditText etAccount;
    public final EditText etPwd;
    public final EditText etPwdConfirm;
    public final TextView tvSave;

    public ActivityUpdatePwdBinding(LinearLayout rootView, ImageView ivBack, TextView tvTitle, EditText etAccount, EditText etPwd, EditText etPwdConfirm, TextView tvSave) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.etAccount = etAccount;
        this.etPwd = etPwd;
        this.etPwdConfirm = etPwdConfirm;
        this.tvSave = tvSave;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityUpdatePwdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against the parent without attaching lets it supply layout parameters; the root is
     * added only when asked. A true flag with a null parent fails at addView.
     */
    public static ActivityUpdatePwdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_update_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityUpdatePwdBinding bind(View rootView) {
        // id tracks the last id tried so the error can name the missing view. Every break follows
        // an assignment, so the zero is never reported.
        int id = 0;
        // break missing jumps past the block to the error. With etPwd absent, for example,
        // etPwdConfirm and tvSave are never searched and the message names etPwd.
        missing:
        {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missing;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missing;
            }
            id = R.id.etAccount;
            EditText etAccount = ViewBindings.findChildViewById(rootView, id);
            if (etAccount == null) {
                break missing;
            }
            id = R.id.etPwd;
            EditText etPwd = ViewBindings.findChildViewById(rootView, id);
            if (etPwd == null) {
                break missing;
            }
            id = R.id.etPwdConfirm;
            EditText etPwdConfirm = ViewBindings.findChildViewById(rootView, id);
            if (etPwdConfirm == null) {
                break missing;
            }
            id = R.id.tvSave;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missing;
            }
            // Reached only when all six lookups succeed. The root is cast to LinearLayout.
            return new ActivityUpdatePwdBinding((LinearLayout) rootView, ivBack, tvTitle, etAccount, etPwd, etPwdConfirm, tvSave);
        }
        // The return null below runs only if throwMissingView returns.
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
