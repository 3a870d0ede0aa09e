/*
 * Holds the MediaStore audio columns for track queries and formats a track length as minutes and
 * seconds.
 */
package com.jalrerio.yuanho.util;

import android.provider.MediaStore;

import java.util.Locale;

public final class LocalMusicScanner {

    public static final String[] projection = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA
    };

    public static String formatDuration(long durationMs) {
        if (durationMs <= 0) return "00:00";
        // Integer division drops leftover milliseconds: 125999 ms gives 125 s and "02:05"; minutes
        // have no cap, so 100 minutes prints "100:00".
        long totalSeconds = durationMs / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
