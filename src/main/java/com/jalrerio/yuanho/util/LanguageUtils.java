/*
 * Maps app language codes to Locale objects, and compares codes while treating the two traditional
 * Chinese spellings as one language.
 */
package com.jalrerio.yuanho.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class LanguageUtils {

    /**
     * 根据语言获取Locale对象
     * @param language 可能取值：ja(日语), ko(韩语), vi(越南语), en(英语)等默认英语，de(德语), zh(简体中文), zh-rTW(繁体中文)
     * @return 对应的Locale
     */
    public static Locale getLocaleByLanguage(String language) {
        // language must be non-null, since equals is called on it; codes not listed, including
        // regional forms such as "en-US", fall back to English.
        Locale locale;
        // "ko" yields Locale.KOREA, which carries a country part, while "ja" yields the
        // language-only Locale.JAPANESE.
        if (language.equals("ja")) {
            //日语
            locale = Locale.JAPANESE;
        } else if (language.equals("ko")) {
            //韩语
            locale = Locale.KOREA;
        } else if (language.equals("vi")) {
            // 越南语 无系统常量
            locale = new Locale(language);
        } else if (language.equals("en")) {
            //英语
            locale = Locale.ENGLISH;
        } else if (language.equals("de")) {
            //德语
            locale = Locale.GERMAN;
        } else if (language.equals("zh")) {
            //中文简体
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language.equals("zh-Hant") || language.equals("zh-rTW")) {
            //中文繁体
            locale = Locale.TRADITIONAL_CHINESE;
        } else if (language.equals("pt")) {
            // 葡萄牙语
            locale = new Locale(language);
        } else if (language.equals("ru")) {
            // 俄语
            locale = new Locale(language);
        } else if (language.equals("it")) {
            // 意大利语
            locale = new Locale(language);
        } else if (language.equals("es")) {
            // 西班牙语
            locale = new Locale(language);
        } else if (language.equals("fr")) {
            // 法语
            locale = new Locale(language);
        } else if (language.equals("da")) {
            // 丹麦语
            locale = new Locale(language);
        } else if (language.equals("el")) {
            // 希腊语
            locale = new Locale(language);
        } else if (language.equals("cs")) {
            // 捷克语
            locale = new Locale(language);
        } else if (language.equals("pl")) {
            // 波兰语
            locale = new Locale(language);
        } else if (language.equals("tr")) {
            // 土耳其语
            locale = new Locale(language);
        } else {
            locale = Locale.ENGLISH;
        }
        // Logs the chosen locale's display name, e.g. "English" for an unknown code.
        Log.d("LanguageUtil", "getLocaleByLanguage: " + locale.getDisplayName());
        return locale;
    }


    /** 判断两个语言码是否相同（处理中文变体） */
    public static boolean isSameLanguage(String lang1, String lang2) {
        // Null or empty codes never match, not even each other.
        if (TextUtils.isEmpty(lang1) || TextUtils.isEmpty(lang2)) return false;
        // 完全相同
        if (lang1.equals(lang2)) return true;

        // 中文变体处理
        if ("zh-Hant".equals(lang1) || "zh-rTW".equals(lang1)) {
            // "zh-Hant" and "zh-rTW" match each other in either order, since both arguments are
            // tested against the same pair; plain "zh" matches neither.
            return "zh-Hant".equals(lang2) || "zh-rTW".equals(lang2);
        }

        // 其他语言处理
        return false;
    }
}
