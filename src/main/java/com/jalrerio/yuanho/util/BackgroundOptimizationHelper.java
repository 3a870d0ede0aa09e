/*
 * Helps guide the user to whitelist the app for background running. A static method picks
 * brand-specific instruction text, and an instance bound to a context and callback opens the
 * auto-start settings through SettingNavigationUtils. openOptimizationSettings calls only
 * onFailed, and only when that navigation throws.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.util.Log;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;

public class BackgroundOptimizationHelper
{
    public final Context context;
    /**
     * The callback may be null; openOptimizationSettings checks before using it.
     */
    public final BackgroundCheckCallback callback;

    /**
     * 构造方法
     * @param context 上下文
     * @param callback 检查回调
     */
    public BackgroundOptimizationHelper(Context context, BackgroundCheckCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**后台优化检查回调 */
    public interface BackgroundCheckCallback
    {
        void onResult(boolean hasPermission);
        void onFailed();
    }

    /**按设备品牌返回对应的白名单权限设置说明文案 */
    public static String getBrandSettingsLabel() {
        String brandKey;

        // Checks run in order and the first match wins, so a device that satisfies several checks
        // gets the earliest one; anything unmatched falls to other.
        if (DeviceBrandUtils.isHuaweiOrHonor()) brandKey = "huawei";
        else if (DeviceBrandUtils.isXiaomi()) brandKey = "xiaomi";
        else if (DeviceBrandUtils.isOppo()) brandKey = "oppo";
        else if (DeviceBrandUtils.isVivo()) brandKey = "vivo";
        else if (DeviceBrandUtils.isMeizu()) brandKey = "meizu";
        else if (DeviceBrandUtils.isSamsung()) brandKey = "samsung";
        else brandKey = "other";

        switch (brandKey) {
            // Reads strings through the static FrApplication.instance, so this works without a
            // Context but needs that instance to be set.
            case "huawei": return FrApplication.instance.getString(R.string.label_huawei_bmd_qx_sz);
            case "xiaomi": return FrApplication.instance.getString(R.string.label_xiaomi_bmd_qx_sz);
            case "oppo": return FrApplication.instance.getString(R.string.label_oppo_bmd_qx_sz);
            case "vivo": return FrApplication.instance.getString(R.string.label_vivo_bmd_qx_sz);
            case "meizu": return FrApplication.instance.getString(R.string.label_meizu_bmd_qx_sz);
            case "samsung": return FrApplication.instance.getString(R.string.label_samsung_bmd_qx_sz);
            default: return FrApplication.instance.getString(R.string.label_other_bmd_qx_sz);
        }
    }

    /**
     * 打开后台优化设置
     */
    public final void openOptimizationSettings()
    {
        try {
            // Any exception from the navigation, not only a missing settings screen, is logged and
            // turned into onFailed.
            SettingNavigationUtils.openAutoStartSettings(context);
        } catch (Exception e) {
            // 无法打开设置页面时记录日志并通知回调
            Log.e("BackgroundOptimizationHelper", "Failed to navigate to optimization setting", e);
            if (callback != null) {
                callback.onFailed();
            }
        }
    }
}
