/*
 * Builds a random default nickname from one adjective and one noun. It uses the Chinese lists when
 * the default locale's language starts with zh and the English lists otherwise.
 */
package com.jalrerio.yuanho.util;

import java.util.Locale;
import java.util.Random;

/**
 * 完善信息页默认昵称生成工具类。
 */
public final class CompleteInfoNicknameUtil {

    public static final String[] ADJECTIVES_ZH = {
            "执着的", "快乐的", "温柔的", "神秘的", "勇敢的", "安静的", "热情的", "自由的"
    };
    public static final String[] NOUNS_ZH = {
            "探险家", "旅行者", "梦想家", "收藏家", "观察者", "创造者", "守护者", "漫步者"
    };

    public static final String[] ADJECTIVES_EN = {
            "Curious", "Happy", "Gentle", "Mystic", "Brave", "Quiet", "Passionate", "Free"
    };
    public static final String[] NOUNS_EN = {
            "Explorer", "Traveler", "Dreamer", "Collector", "Observer", "Creator", "Guardian", "Wanderer"
    };

    /**
     * One shared Random serves every call; java.util.Random is thread-safe.
     */
    public static final Random RANDOM = new Random();

    public static String generateNickname() {
        String lang = Locale.getDefault().getLanguage();
        // Any zh locale, including zh_TW, uses the Chinese lists. Those words are joined without a
        // space, giving 8 x 8 = 64 possible names per language.
        if (lang != null && lang.startsWith("zh")) {
            String adj = ADJECTIVES_ZH[RANDOM.nextInt(ADJECTIVES_ZH.length)];
            String noun = NOUNS_ZH[RANDOM.nextInt(NOUNS_ZH.length)];
            return adj + noun;
        }
        String adj = ADJECTIVES_EN[RANDOM.nextInt(ADJECTIVES_EN.length)];
        String noun = NOUNS_EN[RANDOM.nextInt(NOUNS_EN.length)];
        return adj + " " + noun;
    }
}
