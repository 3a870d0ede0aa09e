/*
 * Holds the root, back button, title, four RelativeLayout rows and four matching tv*Kg texts of
 * activity_permission, all given to the constructor. getRoot returns that root, and the class
 * performs no lookups.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_permission; PermissionActivity looks its views up itself and passes them in.
 */
public final class ActivityPermissionBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final RelativeLayout rlAlbum;
    public final RelativeLayout rlBle;
    public final RelativeLayout rlCamera;
    public final RelativeLayout rlMicrophone;
    public final TextView tvAlbumKg;
    public final TextView tvBleKg;
    public final TextView tvCameraKg;
    public final TextView tvMicrophoneKg;
    public final TextView tvTitle;

    /**
     * The four rl layouts come before the four tv*Kg texts, both in the order Album, Ble, Camera,
     * Microphone. Swapping two arguments of one type still compiles, so this order must be kept by
     * hand. Nothing is null-checked.
     */
    public ActivityPermissionBinding(RelativeLayout rootView, ImageView ivBack, RelativeLayout rlAlbum, RelativeLayout rlBle, RelativeLayout rlCamera, RelativeLayout rlMicrophone, TextView tvAlbumKg, TextView tvBleKg, TextView tvCameraKg, TextView tvMicrophoneKg, TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rlAlbum = rlAlbum;
        this.rlBle = rlBle;
        this.rlCamera = rlCamera;
        this.rlMicrophone = rlMicrophone;
        this.tvAlbumKg = tvAlbumKg;
        this.tvBleKg = tvBleKg;
        this.tvCameraKg = tvCameraKg;
        this.tvMicrophoneKg = tvMicrophoneKg;
        this.tvTitle = tvTitle;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
