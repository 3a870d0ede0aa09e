/*
 * Holds the verify card configuration screen's views as typed final fields; with no inflate or
 * bind, every reference arrives through the constructor and is stored unchecked.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_verify_card_config; VerifyCardConfigActivity looks its views up itself and passes them in.
 */
public final class ActivityVerifyCardConfigBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivBack;
    public final LinearLayout llVerifyGifts;
    public final LinearLayout llVideoGifts;
    public final LinearLayout llVoiceGifts;
    /**
     * Kept as a RecyclerView; this class sets no adapter or layout manager on it.
     */
    public final RecyclerView rvRules;
    public final SwitchCompat switchEnable;

    /**
     * Any null argument is kept as is, so a caller that passes one gets a NullPointerException
     * later, when that field is first used.
     */
    public ActivityVerifyCardConfigBinding(LinearLayout rootView, ImageView ivBack, LinearLayout llVerifyGifts, LinearLayout llVideoGifts, LinearLayout llVoiceGifts, RecyclerView rvRules, SwitchCompat switchEnable) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.llVerifyGifts = llVerifyGifts;
        this.llVideoGifts = llVideoGifts;
        this.llVoiceGifts = llVoiceGifts;
        this.rvRules = rvRules;
        this.switchEnable = switchEnable;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
