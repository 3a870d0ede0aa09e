/*
 * Builds the photo-view screen's binding from activity_im_photo_view: a PhotoView, a back image
 * and a title text under a RelativeLayout root.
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
import com.jalrerio.yuanho.tx.photoview.PhotoView;
import com.google.gson.internal.ExceptionHelpers;

public final class ActivityImPhotoViewBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView backImage;
    public final PhotoView photoView;
    public final TextView titleText;

    /**
     * PhotoView comes before the back image in the arguments.
     */
    public ActivityImPhotoViewBinding(RelativeLayout relativeLayout, PhotoView photoView, ImageView imageView, TextView textView) {
        this.rootView = relativeLayout;
        this.photoView = photoView;
        this.backImage = imageView;
        this.titleText = textView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflation uses no parent and does not attach; the caller places the returned root.
     */
    public static ActivityImPhotoViewBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_im_photo_view, null, false));
    }

    /**
     * Checks photo_view, back_image, then title_text, updating id before each lookup so the error
     * names the first id absent from rootView. The binding is built only when all three exist,
     * with rootView cast to RelativeLayout; otherwise null is returned after the throwMissingView
     * call.
     */
    public static ActivityImPhotoViewBinding bind(View rootView) {
        int id = R.id.photo_view;
        missingId: {
            PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }
            id = R.id.back_image;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            return new ActivityImPhotoViewBinding((RelativeLayout) rootView, photoView, backImage, titleText);
        }
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
