/*
 * Holds the language screen's root layout, back image, language list, navigation-bar padding view
 * and title, all set once through the constructor.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_language; LanguageActivity looks its views up itself and passes them in.
 */
public final class ActivityLanguageBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView backImage;
    public final RecyclerView languageList;
    public final View mainNavigationBarPadding;
    public final TextView titleText;

    /**
     * Arguments follow field order; getRoot returns the first one.
     */
    public ActivityLanguageBinding(LinearLayout rootView, ImageView backImage, RecyclerView languageList, View mainNavigationBarPadding, TextView titleText) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.languageList = languageList;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.titleText = titleText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
