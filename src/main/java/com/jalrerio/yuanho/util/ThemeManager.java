package com.jalrerio.yuanho.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;

/**
 * Light and dark theme. The mode stored under "app_theme_mode" is 0 to follow the system, 1 for
 * light and 2 for dark (see SettingAuxiliaryActivity).
 */
public class ThemeManager {

    public static final String KEY_THEME_MODE = "app_theme_mode";

    /**
     * Hands the mode to AppCompat, which recreates running activities whose night mode changes.
     */
    public static void applyThemeMode(int mode) {
        int nightMode;
        if (mode == 2) {
            nightMode = AppCompatDelegate.MODE_NIGHT_YES;
        } else if (mode == 1) {
            nightMode = AppCompatDelegate.MODE_NIGHT_NO;
        } else {
            nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
        if (AppCompatDelegate.getDefaultNightMode() != nightMode) {
            AppCompatDelegate.setDefaultNightMode(nightMode);
        }
    }

    /**
     * Called by every screen as it is created: applies the stored mode once per process (so the
     * setting holds after a restart) and gives the navigation bar the theme's background colour.
     * The rest follows from the day/night resources AppCompat picks.
     */
    public static void applyTheme(Activity activity) {
        if (activity == null) {
            return;
        }
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {
            applyThemeMode(PreferencesUtils.getInt(KEY_THEME_MODE, 0));
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.setNavigationBarColor(ContextCompat.getColor(activity, R.color.theme_bg_primary));
    }

    public static void apply(Activity activity) {
        applyTheme(activity);
    }

    /**
     * True when the stored mode is dark, or when it follows the system and the system is dark.
     */
    public static boolean isDarkMode(Context context) {
        int mode = PreferencesUtils.getInt(KEY_THEME_MODE, 0);
        if (mode == 2) {
            return true;
        }
        if (mode == 1 || context == null) {
            return false;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkTheme(Context context) {
        return isDarkMode(context);
    }
}
