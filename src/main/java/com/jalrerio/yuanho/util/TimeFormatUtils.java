/*
 * Turns a double into text after rounding down, so 2.9 gives "2" and -1.5 gives "-2".
 */
package com.jalrerio.yuanho.util;

public class TimeFormatUtils {

    public static String floorToString(double value) {
        long floorValue = (long) Math.floor(value);
        return String.valueOf(floorValue);
    }
}
