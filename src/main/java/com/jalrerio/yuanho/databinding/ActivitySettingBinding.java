/*
 * Holds typed references to the main settings views: one row per settings entry, the switch for
 * showing VIP status, the app version text, the title and the back button. There is no inflate or
 * bind method here, so the constructor is the only way the fields get set. Nothing checks that the
 * views are non-null or come from one layout.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_setting; SettingActivity looks its views up itself and passes them in.
 */
public final class ActivitySettingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivBack;
    public final LinearLayout rlAboutUs;
    public final LinearLayout rlAccountSecurity;
    public final LinearLayout rlAiCompanion;
    public final LinearLayout rlAuxiliary;
    public final LinearLayout rlChatBg;
    public final LinearLayout rlFeedback;
    public final LinearLayout rlLanguage;
    public final LinearLayout rlNotification;
    public final LinearLayout rlOperationGuide;
    public final LinearLayout rlRecommend;
    public final LinearLayout rlSettingVip;
    public final LinearLayout rlSignOut;
    public final LinearLayout rlVerifyCard;
    public final SwitchCompat switchVipShow;
    public final TextView tvAppVersion;
    public final TextView tvTitle;

    /**
     * Takes eighteen views, the root first and then the rest in field declaration order. Fourteen
     * of the parameters are LinearLayout, so two rows swapped at a call site still compile and
     * bind the wrong row to the field.
     */
    public ActivitySettingBinding(LinearLayout rootView, ImageView ivBack, LinearLayout rlAboutUs, LinearLayout rlAccountSecurity, LinearLayout rlAiCompanion, LinearLayout rlAuxiliary, LinearLayout rlChatBg, LinearLayout rlFeedback, LinearLayout rlLanguage, LinearLayout rlNotification, LinearLayout rlOperationGuide, LinearLayout rlRecommend, LinearLayout rlSettingVip, LinearLayout rlSignOut, LinearLayout rlVerifyCard, SwitchCompat switchVipShow, TextView tvAppVersion, TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rlAboutUs = rlAboutUs;
        this.rlAccountSecurity = rlAccountSecurity;
        this.rlAiCompanion = rlAiCompanion;
        this.rlAuxiliary = rlAuxiliary;
        this.rlChatBg = rlChatBg;
        this.rlFeedback = rlFeedback;
        this.rlLanguage = rlLanguage;
        this.rlNotification = rlNotification;
        this.rlOperationGuide = rlOperationGuide;
        this.rlRecommend = rlRecommend;
        this.rlSettingVip = rlSettingVip;
        this.rlSignOut = rlSignOut;
        this.rlVerifyCard = rlVerifyCard;
        this.switchVipShow = switchVipShow;
        this.tvAppVersion = tvAppVersion;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the root given to the constructor, as the ViewBinding interface requires.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
