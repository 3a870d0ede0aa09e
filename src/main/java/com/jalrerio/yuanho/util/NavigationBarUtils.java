package com.jalrerio.yuanho.util;

/**
 * 导航栏工具类
 */
public class NavigationBarUtils {
}
