/*
 * Shows auxiliary settings: the cache size with a clear-cache row, a keep-alive row, and two theme
 * switches whose first state comes from the stored app_theme_mode. initView builds the binding
 * that init then fills, so it must run first. Switch changes go to SettingAuxiliaryCheckedListener
 * instances with codes 0 and 1. applyThemeDelayed raises recreatePending and posts a
 * DeferredUiRunnable with the chosen mode to run 220 ms later.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivitySettingAuxiliaryBinding;
import com.jalrerio.yuanho.util.ClearCacheUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.google.gson.internal.ExceptionHelpers;

public class SettingAuxiliaryActivity extends BaseActivity {
    public ActivitySettingAuxiliaryBinding binding;
    /**
     * Raised only while init sets the switches' initial states and lowered right after.
     */
    public boolean updatingSwitches = false;
    public Dialog dialog;
    /**
     * Set by applyThemeDelayed and reset to false in init.
     */
    public boolean recreatePending = false;

    @Override
    public final void init(Bundle savedInstanceState) {
        binding.tvTitle.setText(getString(R.string.label_setting_auxiliary));
        binding.ivBack.setOnClickListener(new SettingAuxiliaryClickListener(this, 0));
        try {
            // If reading the cache size throws, the text 0kb is shown instead.
            binding.tvClearCount.setText(ClearCacheUtils.getTotalCacheSize(SettingAuxiliaryActivity.this));
        } catch (Exception e) {
            binding.tvClearCount.setText("0kb");
        }
        binding.rlClearCache.setOnClickListener(new SettingAuxiliaryClickListener(this, 1));
        binding.rlKeepAlive.setOnClickListener(new SettingAuxiliaryClickListener(this, 2));

        updatingSwitches = true;
        // Stored mode: 0 follows the system, 2 is night mode.
        int mode = PreferencesUtils.getInt("app_theme_mode", 0);
        // Example: mode 0 turns follow-system on and night off; mode 2 turns follow-system off and
        // night on; any other value, such as 1, leaves both off.
        boolean followSystem = (mode == 0);
        binding.switchFollowSystem.setChecked(followSystem);
        binding.switchNightMode.setChecked(!followSystem && mode == 2);
        updatingSwitches = false;
        recreatePending = false;

        // Listeners attach only after the initial states are set, so those states produce no
        // change callbacks.
        binding.switchFollowSystem.setOnCheckedChangeListener(new SettingAuxiliaryCheckedListener(this, 0));
        binding.switchNightMode.setOnCheckedChangeListener(new SettingAuxiliaryCheckedListener(this, 1));
    }

    /**
     * Marks a recreate as pending and posts DeferredUiRunnable(mode, 1, this) to the root view, to
     * run on the main thread after 220 ms; each call posts another runnable.
     */
    public final void applyThemeDelayed(int mode) {
        recreatePending = true;
        binding.rootView.postDelayed(new DeferredUiRunnable(mode, 1, this), 220);
    }

    @Override
    public final void initView() {
        // Inflates without a parent and looks up each view in a fixed order; the first missing id
        // is reported through throwMissingView, and rlTitle is checked but not bound.
        View root = getLayoutInflater().inflate(R.layout.activity_setting_auxiliary, null, false);
        // Look up each required view; on failure report the id that is missing.
        int missingId = R.id.ivBack;
        bindViews:
        {
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, missingId);
            if (ivBack == null) break bindViews;
            missingId = R.id.rlClearCache;
            LinearLayout rlClearCache = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (rlClearCache == null) break bindViews;
            missingId = R.id.rlKeepAlive;
            LinearLayout rlKeepAlive = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (rlKeepAlive == null) break bindViews;
            missingId = R.id.rlTitle;
            if ((RelativeLayout) ViewBindings.findChildViewById(root, missingId) == null) break bindViews;
            missingId = R.id.switchFollowSystem;
            SwitchCompat switchFollowSystem = (SwitchCompat) ViewBindings.findChildViewById(root, missingId);
            if (switchFollowSystem == null) break bindViews;
            missingId = R.id.switchNightMode;
            SwitchCompat switchNightMode = (SwitchCompat) ViewBindings.findChildViewById(root, missingId);
            if (switchNightMode == null) break bindViews;
            missingId = R.id.tvClearCount;
            TextView tvClearCount = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (tvClearCount == null) break bindViews;
            missingId = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (tvTitle == null) break bindViews;
            LinearLayout rootLayout = (LinearLayout) root;
            binding = new ActivitySettingAuxiliaryBinding(rootLayout, ivBack, rlClearCache, rlKeepAlive,
                    switchFollowSystem, switchNightMode, tvClearCount, tvTitle);
            setContentView(rootLayout);
            return;
        }
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
