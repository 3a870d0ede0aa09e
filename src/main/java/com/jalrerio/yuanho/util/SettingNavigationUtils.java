/*
 * Opens system and vendor settings screens from a given Context. Each helper builds an explicit or
 * implicit intent, adds the same launch flag and starts it, and logs failures instead of throwing.
 * openAutoStartSettings takes the first matching brand check and tries that vendor's screens
 * through startComponent and launchPackage. Devices matching no brand, like a failed battery
 * request, end at the app details screen.
 */
package com.jalrerio.yuanho.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class SettingNavigationUtils {
    public static void openAppDetailSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package URI built from this app's own package name selects whose details page is
            // shown.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(268435456);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("SettingNavigationUtils", "Failed to navigate to app info setting", e);
        }
    }

    public static void openBatteryOptimizationSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(268435456);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("SettingNavigationUtils", "Failed to navigate to battery optimization setting", e);
            // Any failure to start the battery screen falls back to the app details page, whose
            // own failure is only logged.
            openAppDetailSettings(context);
        }
    }

    public static void openAutoStartSettings(Context context) {
        // Brand checks run in this fixed order, and the first match returns from its branch. A
        // matched device therefore never reaches the app details fallback, even if nothing could
        // be opened.
        if (DeviceBrandUtils.isHuaweiOrHonor()) {
            try {
                // startComponent and launchPackage catch their own exceptions. On failure, the
                // path actually taken is startComponent logging the error and then launching the
                // same package. The catch blocks here run only if one of those helpers throws.
                startComponent(context, "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                return;
            } catch (Exception unused) {
                try {
                    startComponent(context, "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
                    return;
                } catch (Exception unused2) {
                    launchPackage(context, "com.huawei.systemmanager");
                    return;
                }
            }
        }
        if (DeviceBrandUtils.isXiaomi()) {
            try {
                startComponent(context, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                return;
            } catch (Exception unused3) {
                launchPackage(context, "com.miui.securitycenter");
                return;
            }
        }
        if (DeviceBrandUtils.isOppo()) {
            try {
                // launchPackage returns quietly when a package has no launch intent, so this
                // branch stops after the first package even if that package is not installed.
                launchPackage(context, "com.coloros.phonemanager");
                return;
            } catch (Exception unused4) {
                try {
                    launchPackage(context, "com.oppo.safe");
                    return;
                } catch (Exception unused5) {
                    try {
                        launchPackage(context, "com.coloros.oppoguardelf");
                        return;
                    } catch (Exception unused6) {
                        launchPackage(context, "com.coloros.safecenter");
                        return;
                    }
                }
            }
        }
        if (DeviceBrandUtils.isVivo()) {
            try {
                launchPackage(context, "com.iqoo.secure");
                return;
            } catch (Exception unused7) {
                launchPackage(context, "com.vivo.permissionmanager");
                return;
            }
        }
        if (DeviceBrandUtils.isMeizu()) {
            try {
                launchPackage(context, "com.meizu.safe");
                return;
            } catch (Exception unused8) {
                launchPackage(context, "com.android.settings");
                return;
            }
        }
        if (DeviceBrandUtils.isSamsung()) {
            try {
                startComponent(context, "com.samsung.android.sm", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
                return;
            } catch (Exception unused9) {
                launchPackage(context, "com.samsung.android.sm");
                return;
            }
        }
        openAppDetailSettings(context);
    }

    public static void launchPackage(Context context, String packageName) {
        try {
            // A null launch intent, returned when the package is missing or has no launcher entry,
            // is skipped without logging.
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntentForPackage != null) {
                launchIntentForPackage.addFlags(268435456);
                context.startActivity(launchIntentForPackage);
            }
        } catch (Exception e) {
            Log.e("SettingNavigationUtils", "Failed to start activity for package: ".concat(packageName), e);
        }
    }

    public static void startComponent(Context context, String packageName, String className) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, className));
            intent.addFlags(268435456);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("SettingNavigationUtils", "Failed to start activity: " + packageName + "/" + className, e);
            // On failure the component's package is launched instead, so a missing activity still
            // opens that package's main screen when it has one.
            launchPackage(context, packageName);
        }
    }
}
