/*
 * Holds typed references to the auxiliary settings views: the back button, the clear-cache and
 * keep-alive rows, the follow-system and night-mode switches, the cache count text and the title.
 * There is no inflate or bind method, so every reference arrives through the constructor and none
 * is checked for null here.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_setting_auxiliary; SettingAuxiliaryActivity looks its views up itself and passes them in.
 */
public final class ActivitySettingAuxiliaryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivBack;
    public final LinearLayout rlClearCache;
    public final LinearLayout rlKeepAlive;
    public final SwitchCompat switchFollowSystem;
    public final SwitchCompat switchNightMode;
    public final TextView tvClearCount;
    public final TextView tvTitle;

    /**
     * Stores each argument unchanged and performs no null or type check.
     */
    public ActivitySettingAuxiliaryBinding(LinearLayout rootView, ImageView ivBack, LinearLayout rlClearCache, LinearLayout rlKeepAlive, SwitchCompat switchFollowSystem, SwitchCompat switchNightMode, TextView tvClearCount, TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rlClearCache = rlClearCache;
        this.rlKeepAlive = rlKeepAlive;
        this.switchFollowSystem = switchFollowSystem;
        this.switchNightMode = switchNightMode;
        this.tvClearCount = tvClearCount;
        this.tvTitle = tvTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
