/*
 * One Robolectric test, run under a bare Application, of the static word filter. It builds the
 * table from the app's assets with init, then checks detection, extraction and masking. The table
 * is held in a static field, so the class resets it before running.
 */
package com.jalrerio.yuanho.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalrerio.yuanho.ui.bean.SensitiveWordsUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The word filter that posts and chats go through, over the shipped assets/min_gan_ci.txt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensitiveWordsTest {

    @BeforeClass
    public static void resetTable() {
        // The table is static and lives for the whole JVM, so it is cleared first so that this
        // test builds its own table.
        SensitiveWordsUtils.sensitiveWordMap = null;
    }

    @Test
    public void wordsOfTheListAreFoundAndMasked() {
        SensitiveWordsUtils.init(RuntimeEnvironment.getApplication());

        assertTrue(SensitiveWordsUtils.contains("一起去赌博吧"));
        // words listed with spaces around the commas count as well
        assertTrue(SensitiveWordsUtils.contains("帮忙刷单"));
        // Ordinary text with no listed word must not match.
        assertFalse(SensitiveWordsUtils.contains("今天天气很好"));
        assertEquals(Collections.singleton("毒品"), SensitiveWordsUtils.getSensitiveWord("远离毒品"));
        // Each matched character becomes one mask character: a two-character word gives "**" and a
        // three-character word gives "***".
        assertEquals("不要**，也不要***", SensitiveWordsUtils.replaceSensitiveWord("不要赌博，也不要六合彩", '*'));
        // Null input gives an empty string rather than null.
        assertEquals("", SensitiveWordsUtils.replaceSensitiveWord(null, '*'));
    }
}
