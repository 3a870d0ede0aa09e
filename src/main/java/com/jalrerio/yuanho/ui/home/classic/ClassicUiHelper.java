/*
 * Helpers for the classic screen. loadModeIcon picks an icon source from the button's img string.
 * pickCommand and pickStopCommand choose between a button's BLE command and its regular command
 * according to the device's protocol.
 */
package com.jalrerio.yuanho.ui.home.classic;

import android.text.TextUtils;
import android.widget.ImageView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

public final class ClassicUiHelper {

    /**
     * Checks in order. An img ending in gif goes to Glide, then one starting with http goes to
     * ImageLoaderUtil, and anything else is read as a bundled icon number. A null imageView or
     * button does nothing.
     */
    public static void loadModeIcon(ImageView imageView, ButtonBean button, boolean active) {
        if (imageView == null || button == null) return;
        String img = button.getImg();
        // Tested before the http check, so a GIF URL is always handled here. The active form loads
        // it animated, and the inactive form uses asBitmap, which shows a still frame.
        if (!TextUtils.isEmpty(img) && img.endsWith("gif")) {
            if (active) {
                Glide.with(imageView.getContext())
                        .asGif()
                        .load(img)
                        .apply(new RequestOptions().priority(Priority.HIGH).fitCenter())
                        .into(imageView);
            } else {
                Glide.with(imageView.getContext())
                        .asBitmap()
                        .load(img)
                        .apply(new RequestOptions().priority(Priority.HIGH).fitCenter())
                        .into(imageView);
            }
            return;
        }
        if (!TextUtils.isEmpty(img) && img.startsWith("http")) {
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(imageView.getContext(), imageView, img);
            return;
        }
        // img values 1 to 8 pick the matching bundled icon, and any other value, including null or
        // empty, falls to the ninth. active chooses the dh set; for example, 3 gives icon_pl_dh3
        // when active and icon_pl3 when inactive.
        int resId;
        if (active) {
            switch (img == null ? "" : img) {
                case "1": resId = R.mipmap.icon_pl_dh1; break;
                case "2": resId = R.mipmap.icon_pl_dh2; break;
                case "3": resId = R.mipmap.icon_pl_dh3; break;
                case "4": resId = R.mipmap.icon_pl_dh4; break;
                case "5": resId = R.mipmap.icon_pl_dh5; break;
                case "6": resId = R.mipmap.icon_pl_dh6; break;
                case "7": resId = R.mipmap.icon_pl_dh7; break;
                case "8": resId = R.mipmap.icon_pl_dh8; break;
                default: resId = R.mipmap.icon_pl_dh9; break;
            }
        } else {
            switch (img == null ? "" : img) {
                case "1": resId = R.mipmap.icon_pl1; break;
                case "2": resId = R.mipmap.icon_pl2; break;
                case "3": resId = R.mipmap.icon_pl3; break;
                case "4": resId = R.mipmap.icon_pl4; break;
                case "5": resId = R.mipmap.icon_pl5; break;
                case "6": resId = R.mipmap.icon_pl6; break;
                case "7": resId = R.mipmap.icon_pl7; break;
                case "8": resId = R.mipmap.icon_pl8; break;
                default: resId = R.mipmap.icon_pl9; break;
            }
        }
        imageView.setImageResource(resId);
    }

    /**
     * Uses the BLE command only when protocol is 3 and that command is non-empty. Otherwise,
     * including protocol 3 with an empty BLE command, it returns the regular command. Neither
     * argument may be null.
     */
    public static String pickCommand(DeviceBean device, ButtonBean button) {
        if (device.getProtocol() == 3 && button.getBleCommand() != null && !button.getBleCommand().isEmpty()) {
            return button.getBleCommand();
        }
        return button.getCommand();
    }

    /**
     * Applies the same rule as pickCommand to the stop commands.
     */
    public static String pickStopCommand(DeviceBean device, ButtonBean button) {
        if (device.getProtocol() == 3 && button.getStopBleCommand() != null && !button.getStopBleCommand().isEmpty()) {
            return button.getStopBleCommand();
        }
        return button.getStopCommand();
    }
}
