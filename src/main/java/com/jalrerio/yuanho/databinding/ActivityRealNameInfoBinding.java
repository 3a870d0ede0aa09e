/*
 * Holds the real-name info screen's root, face-auth button, ID-number and true-name inputs, and
 * back image, set once through the constructor.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_real_name_info; RealNameInfoActivity looks its views up itself and passes them in.
 */
public final class ActivityRealNameInfoBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView btnFaceAuth;
    public final EditText etIdNumber;
    public final EditText etTrueName;
    public final ImageView ivBack;

    /**
     * The two EditTexts sit next to each other, ID number first and true name second, so swapping
     * them still compiles but binds the wrong fields.
     */
    public ActivityRealNameInfoBinding(LinearLayout rootView, TextView btnFaceAuth, EditText etIdNumber, EditText etTrueName, ImageView ivBack) {
        this.rootView = rootView;
        this.btnFaceAuth = btnFaceAuth;
        this.etIdNumber = etIdNumber;
        this.etTrueName = etTrueName;
        this.ivBack = ivBack;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
