/*
 * Inflates or binds the photo pager item, which is a FrameLayout root holding one PhotoView, and
 * returns that root through getRoot. inflate always goes through bind, and bind requires the
 * photo_view child to be present.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.photoview.PhotoView;
import com.google.gson.internal.ExceptionHelpers;

public final class ItemPhotoPagerBinding implements ViewBinding {
    public final FrameLayout frame;
    public final PhotoView photoView;

    public ItemPhotoPagerBinding(FrameLayout frame, PhotoView photoView) {
        this.frame = frame;
        this.photoView = photoView;
    }

    public FrameLayout getRoot() {
        return frame;
    }

    /**
     * Inflates the layout unattached and calls addView itself only when attachToParent is true. In
     * that case the parent must not be null.
     */
    public static ItemPhotoPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_photo_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemPhotoPagerBinding bind(View rootView) {
        int id = R.id.photo_view;
        PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
        // A missing photo_view is reported by its resource name to throwMissingView. If that call
        // returns, bind yields null.
        if (photoView == null) {
            ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            return null;
        }
        // rootView must be a FrameLayout, or this cast throws.
        return new ItemPhotoPagerBinding((FrameLayout) rootView, photoView);
    }
}
