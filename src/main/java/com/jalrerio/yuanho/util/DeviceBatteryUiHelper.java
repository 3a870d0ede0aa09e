package com.jalrerio.yuanho.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.jalrerio.yuanho.R;

/**
 * Battery icon + progress bar + percent label.
 */
public final class DeviceBatteryUiHelper {

    /**
     * @param batteryLayout root group (hidden when {@code level < 0})
     * @param batteryIcon   tinted with the level color
     * @param barFill       fill bar; width is a fraction of {@link R.dimen#dp_12}
     * @param percentLabel  e.g. "86%"
     * @param level         0-100 (higher values are clamped to 100), or negative to hide the view
     */
    public static void bindBatteryLevel(@Nullable LinearLayout batteryLayout,
                                        @Nullable ImageView batteryIcon,
                                        @Nullable View barFill,
                                        @Nullable TextView percentLabel,
                                        int level) {
        // Without the root layout nothing is touched, including the icon, bar and label.
        if (batteryLayout == null) {
            return;
        }
        if (level < 0) {
            batteryLayout.setVisibility(View.GONE);
            return;
        }
        level = Math.min(100, level);
        Context ctx = batteryLayout.getContext();
        batteryLayout.setVisibility(View.VISIBLE);
        // Color bands: 51-100 uses high, 21-50 uses mid, 0-20 uses low.
        int tintColor = ContextCompat.getColor(ctx, level >= 51
                ? R.color.theme_battery_high
                : (level >= 21 ? R.color.theme_battery_mid : R.color.theme_battery_low));
        if (batteryIcon != null) {
            ImageViewCompat.setImageTintList(batteryIcon, ColorStateList.valueOf(tintColor));
        }
        if (barFill != null) {
            // At level 0 the bar is hidden but the root stays visible and the label still reads
            // "0%".
            if (level <= 0) {
                barFill.setVisibility(View.GONE);
            } else {
                barFill.setVisibility(View.VISIBLE);
                barFill.setBackgroundTintList(ColorStateList.valueOf(tintColor));
                int containerW = barFill.getResources().getDimensionPixelSize(R.dimen.dp_12);
                // Integer division truncates. With a 36 px container at level 86, the width is
                // 36*86/100 = 30 px.
                int w = Math.max(0, containerW * level / 100);
                ViewGroup.LayoutParams lp = barFill.getLayoutParams();
                // Layout params are reassigned only when the width changes, so repeated binds at
                // the same level do not request a new layout.
                if (lp != null && lp.width != w) {
                    lp.width = w;
                    barFill.setLayoutParams(lp);
                }
            }
        }
        if (percentLabel != null) {
            percentLabel.setText(level + "%");
        }
    }
}
