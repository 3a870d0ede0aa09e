/*
 * Binds the login feedback form. inflate builds activity_login_feedback with no parent, and bind
 * looks up six required views in order. bind returns a binding when all six exist; otherwise it
 * reports the first missing id by resource name.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.MyGridView;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_login_feedback. etDescription is the content field under the name the submit
 * listener uses.
 */
public final class ActivityLoginFeedbackBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView btnSubmit;
    public final EditText content;
    public final EditText etContact;
    public final ImageView ivBack;
    /**
     * A MyGridView; bind casts its lookup to that class explicitly.
     */
    public final MyGridView photoList;
    public final TextView tvCount;
    public final EditText etDescription;

    /**
     * Stores the seven arguments without null checks; bind is the path that guarantees each is
     * present.
     */
    public ActivityLoginFeedbackBinding(RelativeLayout rootView, TextView btnSubmit, EditText content, EditText etContact,
                                        ImageView ivBack, MyGridView photoList, TextView tvCount) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.content = content;
        this.etContact = etContact;
        this.ivBack = ivBack;
        this.photoList = photoList;
        this.tvCount = tvCount;
        this.etDescription = content;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityLoginFeedbackBinding inflate(LayoutInflater inflater) {
        // With a null parent the root stays unattached, and its layout_ attributes are not
        // applied.
        return bind(inflater.inflate(R.layout.activity_login_feedback, null, false));
    }

    public static ActivityLoginFeedbackBinding bind(View rootView) {
        // Set before every lookup so the message after the block names the lookup that failed.
        int id;
        missing:
        {
            id = R.id.btnSubmit;
            // The explicit cast checks the class at once. A view of another class under btnSubmit
            // throws ClassCastException here instead of breaking out.
            TextView btnSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) break missing;
            // Example: if content is absent, btnSubmit is found and id becomes R.id.content. The
            // next check breaks out and the message names content; etContact and the later ids are
            // never tried.
            id = R.id.content;
            EditText content = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (content == null) break missing;
            id = R.id.etContact;
            EditText etContact = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etContact == null) break missing;
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) break missing;
            id = R.id.photoList;
            MyGridView photoList = (MyGridView) ViewBindings.findChildViewById(rootView, id);
            if (photoList == null) break missing;
            id = R.id.tvCount;
            TextView tvCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) break missing;
            // Requires the root to be a RelativeLayout; the cast throws ClassCastException
            // otherwise.
            return new ActivityLoginFeedbackBinding((RelativeLayout) rootView, btnSubmit, content, etContact, ivBack,
                    photoList, tvCount);
        }
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Reached only if throwMissingView returns, leaving the caller with null.
        return null;
    }
}
