/*
 * Answers brand checks for the running device from Build.BRAND. Each method lower-cases the brand
 * and tests for a substring, so no state is kept and calls may come in any order.
 */
package com.jalrerio.yuanho.util;

import android.os.Build;

/**
 * 设备品牌工具类
 */
public class DeviceBrandUtils {
    
    /**
     * 判断是否为华为或荣耀设备
     */
    public static boolean isHuaweiOrHonor() {
        String brand = Build.BRAND;
        // The test is a substring match, not equality: a brand such as "HONOR" or "Huawei"
        // matches, and a null brand returns false.
        return brand != null && (brand.toLowerCase().contains("huawei") || brand.toLowerCase().contains("honor"));
    }
    
    /**
     * 判断是否为OPPO设备
     */
    public static boolean isOppo() {
        String brand = Build.BRAND;
        return brand != null && brand.toLowerCase().contains("oppo");
    }
    
    /**
     * 判断是否为小米设备
     */
    public static boolean isXiaomi() {
        String brand = Build.BRAND;
        return brand != null && brand.toLowerCase().contains("xiaomi");
    }
    
    /**
     * 判断是否为魅族设备
     */
    public static boolean isMeizu() {
        String brand = Build.BRAND;
        return brand != null && brand.toLowerCase().contains("meizu");
    }
    
    /**
     * 判断是否为三星设备
     */
    public static boolean isSamsung() {
        String brand = Build.BRAND;
        return brand != null && brand.toLowerCase().contains("samsung");
    }
    
    /**
     * 判断是否为vivo设备
     */
    public static boolean isVivo() {
        String brand = Build.BRAND;
        // Matches any brand that contains "vivo", in any letter case.
        return brand != null && brand.toLowerCase().contains("vivo");
    }
}
