/*
 * Asks PowerManager whether this app's package is exempt from battery optimization; when the
 * PowerManager service cannot be obtained, the answer is false.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.os.PowerManager;

/**后台运行权限（忽略电池优化）检查工具类 
 * 功能描述：后台运行权限（忽略电池优化）检查工具类 
 * 任务来源：后台运行权限（忽略电池优化）检查工具类 */
public class BackgroundCheckUtils {

    /**
     * 检测应用是否已被忽略电池优化（后台运行权限）
     * @param context 上下文
     * @return true 如果已忽略电池优化
     */
    public static boolean isBatteryOptimizationIgnored(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            String packageName = context.getPackageName();
            return pm.isIgnoringBatteryOptimizations(packageName);
        }
        return false;
    }
}
