/*
 * Binds the layout used to link an email address or phone number to an account. inflate creates
 * the layout and passes its root to bind. bind finds seven child views one by one inside a
 * labelled block and builds the binding only if all of them exist. The root must be a
 * LinearLayout.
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
 * Binds activity_bind_email_or_phone.
 */
public final class ActivityBindEmailOrPhoneBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final EditText etAccount;
    public final ImageView ivClear;
    public final EditText etCode;
    public final TextView tvGetCode;
    public final TextView tvSubmit;

    public ActivityBindEmailOrPhoneBinding(LinearLayout rootView, ImageView ivBack, TextView tvTitle, EditText etAccount, ImageView ivClear, EditText etCode, TextView tvGetCode, TextView tvSubmit) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.etAccount = etAccount;
        this.ivClear = ivClear;
        this.etCode = etCode;
        this.tvGetCode = tvGetCode;
        this.tvSubmit = tvSubmit;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the caller places and attaches the root itself.
     */
    public static ActivityBindEmailOrPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, then adds the root only on request. A null parent
     * with attachToParent true fails at addView.
     */
    public static ActivityBindEmailOrPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_bind_email_or_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBindEmailOrPhoneBinding bind(View rootView) {
        // Updated before each lookup, so after a failed lookup it still holds the ID whose view
        // could not be found.
        int id = 0;
        // A null result breaks out of this block and skips the remaining lookups, so only the
        // first missing view is reported. Example: with ivBack, tvTitle and etAccount found but
        // ivClear absent, id is R.id.ivClear when control reaches the error call.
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
            // The two EditText fields come from separate IDs, etAccount and etCode. Their types
            // must be EditText in the layout, or the assignment's implicit cast throws
            // ClassCastException.
            EditText etAccount = ViewBindings.findChildViewById(rootView, id);
            if (etAccount == null) {
                break missing;
            }
            id = R.id.ivClear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missing;
            }
            id = R.id.etCode;
            EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missing;
            }
            id = R.id.tvGetCode;
            TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
            if (tvGetCode == null) {
                break missing;
            }
            id = R.id.tvSubmit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missing;
            }
            // Reached only when all seven views are found; rootView must be a LinearLayout for the
            // cast to succeed.
            return new ActivityBindEmailOrPhoneBinding((LinearLayout) rootView, ivBack, tvTitle, etAccount, ivClear, etCode, tvGetCode, tvSubmit);
        }
        // The full resource name of the missing ID is put into the message for
        // ExceptionHelpers.throwMissingView. The null return runs only if that call returns
        // normally.
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
