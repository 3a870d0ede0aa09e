/*
 * Loads a comma-separated word list from an assets file into a character tree held in one shared
 * static map, then scans text against that tree to test for, collect or mask listed words. Loading
 * goes through init, called directly or on a background thread by initAsync. Every lookup reads
 * the shared map and treats null as an empty list, so calls made before loading finishes find
 * nothing. Each scan walks the tree from each start position, and the match type decides whether
 * to stop at the first word end or go on to the longest.
 */
package com.jalrerio.yuanho.ui.bean;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SensitiveWordsUtils {
    /**
     * Only the value 1 is compared against in the scan, so any other match type walks on to the
     * longest word, as 2 does.
     */
    public static final int MaxMatchType = 2;
    public static final int MinMatchTYpe = 1;
    private static volatile boolean initializing;
    /**
     * Assigned once, after the whole tree is built, so readers see either null or a complete tree.
     */
    public static volatile HashMap sensitiveWordMap;

    /** 在后台线程初始化敏感词表。 */
    public static void initAsync(Context context) {
        if (context == null || sensitiveWordMap != null || initializing) {
            return;
        }
        // The finally below clears this flag, so a load that leaves the map null can be started
        // again.
        initializing = true;
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            try {
                init(app);
            } finally {
                initializing = false;
            }
        }, "sensitive-words-init").start();
    }

    public static boolean contains(String txt) {
        // A yes/no answer needs only the shortest match, so the min type is used here.
        return contains(txt, MinMatchTYpe);
    }

    public static Set<String> getSensitiveWord(String txt) {
        return getSensitiveWord(txt, MaxMatchType);
    }

    public static String replaceSensitiveWord(String target, char replaceChar) {
        if (TextUtils.isEmpty(target)) return "";
        return replaceSensitiveWord(target, replaceChar, MaxMatchType);
    }

    public static String replaceSensitiveWord(String target, String replaceStr, int matchType) {
        Set<String> sensitiveWords = getSensitiveWord(target, matchType);
        for (String sensitiveWord : sensitiveWords) {
            target = target.replace(sensitiveWord, replaceStr);
        }
        return target;
    }

    public static String replaceSensitiveWord(String target, String replaceStr) {
        return replaceSensitiveWord(target, replaceStr, MaxMatchType);
    }

    public static String replaceSensitiveWord(String target, char replaceChar, int matchType) {
        Set<String> sensitiveWords = getSensitiveWord(target, matchType);
        for (String sensitiveWord : sensitiveWords) {
            target = target.replace(sensitiveWord, getReplaceChars(replaceChar, sensitiveWord.length()));
        }
        return target;
    }

    /** 从 beginIndex 开始匹配，返回命中的敏感词长度，未命中（或长度不足 2）返回 0。 */
    private static int checkSensitiveWord(String txt, int beginIndex, int matchType) {
        Map nowMap = sensitiveWordMap;
        if (nowMap == null) return 0;
        int matchFlag = 0;
        int endFlag = 0;
        boolean isEnd = false;
        for (int i = beginIndex; i < txt.length(); i++) {
            nowMap = (Map) nowMap.get(txt.charAt(i));
            if (nowMap == null) break;
            matchFlag++;
            if ("1".equals(nowMap.get("isEnd"))) {
                isEnd = true;
                // endFlag keeps the length at the latest word end; with words "ab" and "abcd" and
                // text "abcx", it is set to 2 at b, c is no end, x has no child, and 2 is
                // returned.
                endFlag = matchFlag;
                if (MinMatchTYpe == matchType) break;
            }
        }
        return 2 > endFlag || !isEnd ? 0 : endFlag;
    }

    public static boolean contains(String txt, int matchType) {
        if (sensitiveWordMap == null || TextUtils.isEmpty(txt)) return false;
        boolean flag = false;
        // Scans every start position even after a hit; the result is true if any position matched.
        for (int i = 0; i < txt.length(); i++) {
            int matchFlag = checkSensitiveWord(txt, i, matchType);
            if (matchFlag > 0) flag = true;
        }
        return flag;
    }

    private static String getReplaceChars(char replaceChar, int length) {
        String result = String.valueOf(replaceChar);
        // Builds a run of the char as long as the word, so '*' and 3 give "***".
        for (int i = 1; i < length; i++) {
            result = result + replaceChar;
        }
        return result;
    }

    public static Set<String> getSensitiveWord(String txt, int matchType) {
        Set<String> sensitiveWordList = new HashSet<>();
        for (int i = 0; i < txt.length(); i++) {
            int length = checkSensitiveWord(txt, i, matchType);
            if (length > 0) {
                String word = txt.substring(i, i + length);
                sensitiveWordList.add(word);
                // Jumps past the matched word so matches never overlap; the loop's own i++ adds
                // the last step, so a 3-char hit at i=2 resumes at 5. Repeated words collapse in
                // the set.
                i = i + length - 1;
            }
        }
        return sensitiveWordList;
    }

    /** 同步读取 assets 中的词表，勿在主线程调用。 */
    public static synchronized void init(Context context) {
        if (sensitiveWordMap != null) return;
        try {
            initSensitiveWordMap(context);
        } catch (Exception e) {
            // A failed read is only printed, leaving the map null so a later init can try again.
            e.printStackTrace();
        }
    }

    /** 按字符逐层构建 DFA 词树，每层用 "isEnd" 标记是否为词尾。 */
    private static void initSensitiveWordMap(Context context) {
        Set<String> words = readSensitiveWordFile(context);
        // An empty list leaves the map null, so every lookup finds nothing.
        if (words == null || words.size() <= 0) return;
        HashMap<Object, Object> map = new HashMap<>(words.size());
        for (String word : words) {
            Map nowMap = map;
            for (int i = 0; i < word.length(); i++) {
                char keyChar = word.charAt(i);
                Object wordMap = nowMap.get(keyChar);
                Map newWordMap;
                if (wordMap != null) {
                    newWordMap = (Map) wordMap;
                } else {
                    newWordMap = new HashMap();
                    newWordMap.put("isEnd", "0");
                    nowMap.put(keyChar, newWordMap);
                }
                nowMap = newWordMap;
                if (i == word.length() - 1) {
                    // Marks only the last node; adding "ab" then "ac" gives root {a:{isEnd "0",
                    // b:{isEnd "1"}, c:{isEnd "1"}}}, and a word that prefixes another just marks
                    // the shared node.
                    nowMap.put("isEnd", "1");
                }
            }
        }
        sensitiveWordMap = map;
    }

    public static Set<String> readSensitiveWordFile(Context context) {
        try {
            InputStreamReader reader = new InputStreamReader(context.getResources().getAssets().open("min_gan_ci.txt"),
                    "UTF-8");
            try {
                HashSet<String> words = new HashSet<>();
                BufferedReader bufferedReader = new BufferedReader(reader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // Splits on commas with surrounding spaces, so "foo , bar,," gives foo and
                    // bar; split drops trailing empty pieces, and a blank piece trims to an empty
                    // string that adds nothing to the tree.
                    for (String word : line.split("\\s*,\\s*")) {
                        if (!word.isEmpty()) {
                            words.add(word.trim());
                        }
                    }
                }
                return words;
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // The IOException leaves undeclared; init catches it through its catch of Exception.
            throw sneakyThrow(e);
        }
    }

    /** 不声明受检异常而将其原样抛出。 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
