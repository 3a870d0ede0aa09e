/*
 * Turns training data into display strings. Durations in seconds become minute text or mm:ss text,
 * and date strings become year/month/day text through string resources. parseDate decides by
 * length whether it has a full yyyy-MM-dd HH:mm:ss stamp or a plain yyyy-MM-dd date. formatDate
 * shows the raw string when parsing fails. The two SimpleDateFormat fields are shared static
 * instances.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ui.bean.TrainingBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TrainingFormatUtils {
    public static final SimpleDateFormat dateTimeFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static String formatMinutes(BaseActivity activity, int durationSec) {
        // Negative input counts as zero, and minutes are truncated, so 119 seconds gives 1.
        int min = Math.max(0, durationSec) / 60;
        return activity.getString(R.string.label_training_min_short, min);
    }

    public static String formatDate(Context context, String dateStr) {
        Date date = parseDate(dateStr);
        if (date == null) {
            // Null input gives an empty string, and unparseable text is shown as given.
            return dateStr != null ? dateStr : "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar months count from 0, so the month is shifted by one before formatting.
        return context.getString(
                R.string.label_training_date_ymd,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static String formatDuration(Context context, int durationSec) {
        int total = Math.max(0, durationSec);
        int min = total / 60;
        // For 125 seconds this gives min 2 and sec 5, passed as "02" and "05"; minutes above 99
        // keep all their digits.
        int sec = total % 60;
        return context.getString(
                R.string.label_training_duration_ms,
                String.format(Locale.getDefault(), "%02d", min),
                String.format(Locale.getDefault(), "%02d", sec));
    }

    public static Date parseDate(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        try {
            // Characters after the first 19 (or 10) are cut off before parsing, so trailing extras
            // still parse. Text shorter than 10 characters, or text that fails to parse, gives
            // null.
            if (dateStr.length() >= 19) {
                return dateTimeFormat.parse(dateStr.substring(0, 19));
            }
            if (dateStr.length() >= 10) {
                return dateFormat.parse(dateStr.substring(0, 10));
            }
        } catch (ParseException ignored) {
        }
        return null;
    }

    public static String getDisplayDate(TrainingBean bean) {
        String time = bean != null ? bean.getDisplayTime() : null;
        // Takes the first ten characters of the display time as the date without parsing it. A
        // null bean or shorter text gives an empty string.
        if (TextUtils.isEmpty(time) || time.length() < 10) {
            return "";
        }
        return time.substring(0, 10);
    }
}
