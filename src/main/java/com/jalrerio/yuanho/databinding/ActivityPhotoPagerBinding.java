/*
 * Builds the photo pager screen's binding from activity_photo_pager: a back image, a page
 * indicator text and a ViewPager2 under a RelativeLayout root. photoPagerBack and tvPhotoIndicator
 * are the same objects as backImage and pageText.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

public final class ActivityPhotoPagerBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView backImage;
    public final TextView pageText;
    public final ViewPager2 viewPager;
    /** The back image and the page text under their ids' names. */
    public final ImageView photoPagerBack;
    public final TextView tvPhotoIndicator;

    /**
     * Order is back image, page text, pager.
     */
    public ActivityPhotoPagerBinding(RelativeLayout relativeLayout, ImageView imageView, TextView textView, ViewPager2 viewPager2) {
        this.rootView = relativeLayout;
        this.backImage = imageView;
        this.pageText = textView;
        this.viewPager = viewPager2;
        this.photoPagerBack = imageView;
        this.tvPhotoIndicator = textView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityPhotoPagerBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_photo_pager, null, false));
    }

    /**
     * Finds photo_pager_back, tv_photo_indicator and view_pager in that order, setting id before
     * each lookup so the error names the first one missing. R.id.view_pager is reported, for
     * example, when only the pager is absent. Null is returned after the throwMissingView call.
     */
    public static ActivityPhotoPagerBinding bind(View rootView) {
        int id = R.id.photo_pager_back;
        missingId: {
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.tv_photo_indicator;
            TextView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            return new ActivityPhotoPagerBinding((RelativeLayout) rootView, back, indicator, pager);
        }
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
