/*
 * Formats a Date relative to the current day by comparing calendar year and day of year in the
 * default time zone. Today gives "H:mm", and the previous day of the same year gives the localized
 * yesterday label plus "H:mm". Earlier days this year give "M/d H:mm " and all other dates give
 * "Y/M/d H:mm ", both with a trailing space.
 */
package com.jalrerio.yuanho.tx;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;

import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {

    public static String formatTime(Date date) {
        String timeStr = null;
        Calendar todayCalendar = Calendar.getInstance();

        Calendar otherCalendar = Calendar.getInstance();
        otherCalendar.setTime(date);

        int todayYearInt    = todayCalendar.get(Calendar.YEAR);
        int todayDayInt = todayCalendar.get(Calendar.DAY_OF_YEAR);

        int otherYearInt    = otherCalendar.get(Calendar.YEAR);
        int otherDayInt = otherCalendar.get(Calendar.DAY_OF_YEAR);
        int otherMonthInt   = otherCalendar.get(Calendar.MONTH) +1;
        int otherDayOfMonthInt = otherCalendar.get(Calendar.DAY_OF_MONTH);
        int otherHourInt    = otherCalendar.get(Calendar.HOUR_OF_DAY);
        int otherMinuInt    = otherCalendar.get(Calendar.MINUTE);
        int otherWeekInt    = otherCalendar.get(Calendar.DAY_OF_WEEK);

        // The hour is unpadded and the minutes are padded to two digits: 09:05 becomes "9:05".
        timeStr = otherHourInt + ":";
        if (otherMinuInt < 10) {
            timeStr += "0";
        }
        timeStr += otherMinuInt;

        if (todayDayInt == otherDayInt && todayYearInt == otherYearInt) {
            // today: hour and minute only
        } else if((todayDayInt - otherDayInt) == 1 && todayYearInt == otherYearInt) {
            timeStr = FrApplication.instance.getString(R.string.label_date_yesterday) + timeStr;
        } else if((todayDayInt - otherDayInt) > 1 && todayYearInt == otherYearInt) {
            timeStr = otherMonthInt + "/";
            timeStr += otherDayOfMonthInt + " ";
            timeStr += otherHourInt + ":";
            if (otherMinuInt < 10) {
                timeStr += "0";
            }
            timeStr += otherMinuInt + " ";

        } else {
                // Reached for other years and also for future dates in this year, where the day
                // difference is negative. For example, 31 Dec viewed on 1 Jan lands here because
                // the years differ.
                timeStr = otherYearInt + "/";
                timeStr += otherMonthInt + "/";
                timeStr += otherDayOfMonthInt + " ";
                timeStr += otherHourInt + ":";
                if (otherMinuInt < 10) {
                    timeStr += "0";
                }
                timeStr += otherMinuInt + " ";
        }

        return timeStr;

    }
}
