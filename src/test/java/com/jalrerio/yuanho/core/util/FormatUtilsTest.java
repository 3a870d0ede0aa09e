/*
 * Plain JVM tests of the static helpers that turn raw values into display text: track durations, a
 * floor, cache sizes with a unit suffix, month lengths and zodiac signs. They run without
 * Robolectric and share no state. The only global they touch is the default Locale, which the
 * zodiac test sets and then restores.
 */
package com.jalrerio.yuanho.core.util;

import static org.junit.Assert.assertEquals;

import com.jalrerio.yuanho.util.ClearCacheUtils;
import com.jalrerio.yuanho.util.LocalMusicScanner;
import com.jalrerio.yuanho.util.TimeFormatUtils;
import com.jalrerio.yuanho.util.ZodiacUtils;

import org.junit.Test;

import java.util.Locale;

/**
 * The time, size and date formatting rules the screens show values with.
 */
public class FormatUtilsTest {

    @Test
    public void durationsShowAsMinutesAndSeconds() {
        // Negative input is shown as zero instead of a negative time.
        assertEquals("00:00", LocalMusicScanner.formatDuration(-5));
        // 999 ms is less than one whole second, so the seconds truncate to 0.
        assertEquals("00:00", LocalMusicScanner.formatDuration(999));
        // 65000 ms is 65 s, which is 1 min and 5 s.
        assertEquals("01:05", LocalMusicScanner.formatDuration(65_000));
        // minutes do not roll into hours
        assertEquals("62:05", LocalMusicScanner.formatDuration(3_725_000));
    }

    @Test
    public void floorRoundsTowardNegativeInfinity() {
        assertEquals("2", TimeFormatUtils.floorToString(2.9));
        assertEquals("-2", TimeFormatUtils.floorToString(-1.5));
    }

    @Test
    public void cacheSizeUsesTheLargestWholeUnit() {
        // Below 1024 bytes the size is written as "0kb", with no decimals. 1536 / 1024 = 1.5 gives
        // "1.50kb".
        assertEquals("0kb", ClearCacheUtils.getFormatSize(1023));
        assertEquals("1.50kb", ClearCacheUtils.getFormatSize(1536));
        assertEquals("5.00mb", ClearCacheUtils.getFormatSize(5 * 1024 * 1024));
        // The 3L literal keeps the product a long: 3 × 1024³ = 3221225472, which is more than
        // Integer.MAX_VALUE (2147483647).
        assertEquals("3.00gb", ClearCacheUtils.getFormatSize(3L * 1024 * 1024 * 1024));
    }

    @Test
    public void monthLengthsFollowTheGregorianLeapRule() {
        // 2000 is divisible by 400, so it is a leap year. 1900 is divisible by 100 but not by 400,
        // so it is not.
        assertEquals(29, ZodiacUtils.daysInMonth(2000, 2));
        assertEquals(28, ZodiacUtils.daysInMonth(1900, 2));
        assertEquals(29, ZodiacUtils.daysInMonth(2024, 2));
        assertEquals(30, ZodiacUtils.daysInMonth(2023, 11));
        assertEquals(31, ZodiacUtils.daysInMonth(2023, 12));
    }

    @Test
    public void zodiacSignChangesOnItsBoundaryDay() {
        Locale saved = Locale.getDefault();
        // The US locale fixes the language of the returned sign names. The finally block puts the
        // saved locale back so later tests keep their own.
        Locale.setDefault(Locale.US);
        try {
            assertEquals("Capricorn", ZodiacUtils.getZodiacSign(1, 19));
            assertEquals("Aquarius", ZodiacUtils.getZodiacSign(1, 20));
            assertEquals("Sagittarius", ZodiacUtils.getZodiacSign(12, 21));
            assertEquals("Capricorn", ZodiacUtils.getZodiacSign(12, 22));
            // Month 13 matches no sign, so the result is an empty string.
            assertEquals("", ZodiacUtils.getZodiacSign(13, 1));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
