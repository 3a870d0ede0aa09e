/*
 * Keeps the views passed to the constructor in final fields and does no inflation, lookup or null
 * check. A null argument is stored as is and only fails where that field is used. getRoot returns
 * rootView typed as LinearLayout, narrower than the View that ViewBinding declares, so callers
 * need no cast.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_about_us; AboutUsActivity looks its views up itself and passes them in.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivBack;
    public final LinearLayout rlVersionUpdate;
    public final TextView tvAppVersion;
    public final TextView tvBah;
    public final TextView tvNewVersion;
    /**
     * Typed LinearLayout despite the tv prefix, so TextView methods are not available on it.
     */
    public final LinearLayout tvPrivacyPolicy;
    public final TextView tvTitle;
    public final LinearLayout tvUserAgreement;

    public ActivityAboutUsBinding(LinearLayout rootView, ImageView ivBack, LinearLayout rlVersionUpdate, TextView tvAppVersion, TextView tvBah, TextView tvNewVersion, LinearLayout tvPrivacyPolicy, TextView tvTitle, LinearLayout tvUserAgreement) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rlVersionUpdate = rlVersionUpdate;
        this.tvAppVersion = tvAppVersion;
        this.tvBah = tvBah;
        this.tvNewVersion = tvNewVersion;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvTitle = tvTitle;
        this.tvUserAgreement = tvUserAgreement;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
