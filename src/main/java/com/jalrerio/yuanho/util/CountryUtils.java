package com.jalrerio.yuanho.util;

/**国家地区信息工具类 
 * 功能描述：国家地区信息工具类 
 * 任务来源：国家地区信息工具类 */
public class CountryUtils {
}
