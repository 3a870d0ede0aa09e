/*
 * Binds the welcome screen. inflate inflates the layout without a parent, and bind requires the
 * logo image under the root before it builds the binding.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_welcome: the root and the logo.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final ImageView ivLogo;

    public ActivityWelcomeBinding(FrameLayout rootView, ImageView ivLogo) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityWelcomeBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_welcome, null, false));
    }

    public static ActivityWelcomeBinding bind(View rootView) {
        // This is the only required child. If it is missing, the error names R.id.ivLogo by its
        // full resource name.
        int id = R.id.ivLogo;
        ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivLogo == null) {
            ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            return null;
        }
        // The root is cast to FrameLayout only after the logo has been found.
        return new ActivityWelcomeBinding((FrameLayout) rootView, ivLogo);
    }
}
