/*
 * Holds a static country check for user profiles.
 */
package com.jalrerio.yuanho.ui.ai;

import com.jalrerio.yuanho.ui.bean.UserBean;

public final class AiRoleListHelper {

    /** 国家字段是否标识为中国；用户未填写时使用传入的国家 */
    public static boolean isChineseCountry(UserBean user, String prefetchedCountry) {
        String country = user == null ? null : user.getCountry();
        if (country == null || country.trim().isEmpty()) {
            country = prefetchedCountry;
        }
        // Both values are trimmed before an exact, case-sensitive comparison with the fixed
        // literal; a null user and a null fallback give false.
        return country != null && "\u4e2d\u56fd".equals(country.trim());
    }
}
