/*
 * Calendar helpers: the days in a month under the Gregorian leap-year rule, and the sun sign for a
 * month and day. The sign is named in Chinese when the default locale's language starts with "zh"
 * and in English otherwise.
 */
package com.jalrerio.yuanho.util;

import java.util.Locale;

public final class ZodiacUtils {

    /** 返回指定月份的天数 */
    public static int daysInMonth(int year, int month) {
        // e.g. February has 29 days in 2000 and 2024 but 28 in 1900; months outside 2, 4, 6, 9 and
        // 11, including invalid ones, get 31.
        switch (month) {
            case 2:
                return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29 : 28;
            case 4: case 6: case 9: case 11:
                return 30;
            default:
                return 31;
        }
    }

    // 每月星座交界日
    public static final int[] signBoundaryDays = new int[]{20,19,21,20,21,22,23,23,23,24,23,22};
    public static String getZodiacSign(int month, int day) {
        if (month < 1 || month > 12 || day < 1 || day > 31) return "";
        int monthIndex = month % 12;
        // e.g. January 10 is before 20 and gives 0, Capricorn; January 25 gives 1, Aquarius;
        // December 25 wraps to 0.
        if (day < signBoundaryDays[month - 1]) {
            monthIndex = month - 1;
        }
        String language = Locale.getDefault().getLanguage();
        boolean isChinese = language != null && language.startsWith("zh");
        if (isChinese) {
            switch (monthIndex) {
                case 0: return "摩羯座";
                case 1: return "水瓶座";
                case 2: return "双鱼座";
                case 3: return "白羊座";
                case 4: return "金牛座";
                case 5: return "双子座";
                case 6: return "巨蟹座";
                case 7: return "狮子座";
                case 8: return "处女座";
                case 9: return "天秤座";
                case 10: return "天蝎座";
                case 11: return "射手座";
            }
        } else {
            switch (monthIndex) {
                case 0: return "Capricorn";
                case 1: return "Aquarius";
                case 2: return "Pisces";
                case 3: return "Aries";
                case 4: return "Taurus";
                case 5: return "Gemini";
                case 6: return "Cancer";
                case 7: return "Leo";
                case 8: return "Virgo";
                case 9: return "Libra";
                case 10: return "Scorpio";
                case 11: return "Sagittarius";
            }
        }
        return "";
    }
}
