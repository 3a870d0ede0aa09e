package com.jalrerio.yuanho.util;

/**图标数字角标 
 * 功能描述：图标数字角标 
 * 任务来源：数字角标 */
public class BadgeUtils {
}
