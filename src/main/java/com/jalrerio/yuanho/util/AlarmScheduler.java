/*
 * Schedules one daily exact alarm through AlarmManager.setAlarmClock, using the hour and minute
 * stored via PreferencesUtils. The alarm fires a broadcast to AlarmReceiver and gives the system
 * an AlarmActivity intent to show. computeNextTriggerMillis turns the clamped hour and minute into
 * the next instant, which both scheduling and the status text use. setAlarmEnabled saves the flag
 * and then schedules or cancels; cancelling depends on rebuilding the same broadcast PendingIntent
 * that scheduleAlarm registers.
 */
package com.jalrerio.yuanho.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.home.alarm.AlarmActivity;
import com.jalrerio.yuanho.ui.home.alarm.AlarmReceiver;

/**
 * 功能描述: 闹钟精确定时安排服务
 * 设置: AlarmManager.setAlarmClock —— 系统级精确闹铃，Android 12+ 需精确闹铃权限。
 */
public final class AlarmScheduler
{
    /**Android 12+ 是否允许精确闹铃（决定 setAlarmClock 是否可用）。 
 * 功能描述：Android 12+ 是否允许精确闹铃（决定 setAlarmClock 是否可用）。 
 * 任务来源：Android 12+ 是否允许精确闹铃（决定 setAlarmClock 是否可用）。 */
    public static boolean canScheduleExactAlarms(Context ctx)
    {
        // Before Android 12 there is no exact-alarm permission to check, so exact scheduling is
        // treated as allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
        {
            return true;
        }
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // A missing AlarmManager counts as not permitted, so setAlarmEnabled refuses to enable and
        // scheduleAlarm skips.
        return am != null && am.canScheduleExactAlarms();
    }

    /**创建 AlarmActivity 的 Intent（带闹钟触发标记与场景类型）。 
 * 功能描述：创建 AlarmActivity 的 Intent（带闹钟触发标记与场景类型）。 
 * 任务来源：创建 AlarmActivity 的 Intent（带闹钟触发标记与场景类型）。 */
    public static Intent createAlarmActivityIntent(Context ctx)
    {
        Intent intent = new Intent(ctx, AlarmActivity.class);
        // alarmFire is set here but not on the show intent built in scheduleAlarm, which carries
        // only sceneType.
        intent.putExtra("alarmFire", true);
        intent.putExtra("sceneType", "alarm");
        // 已存在的 AlarmActivity 复用并置顶，不重复创建
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    // ====== 读写偏好（统一走 PreferencesUtils；默认 07:30）======

    public static boolean isAlarmEnabled()
    {
        return PreferencesUtils.getBoolean("alarmEnabled");
    }

    public static int getAlarmHour()
    {
        int hour = PreferencesUtils.getInt("alarmHour", 7);
        // Out-of-range stored values are clamped, e.g. 25 becomes 23 and -1 becomes 0.
        return Math.max(0, Math.min(23, hour));
    }

    /** 单位：分钟，限制范围 [5, 60]。 */
    public static int getAlarmDuration()
    {
        // The default is 15; a stored 3 becomes 5 and 90 becomes 60.
        int duration = PreferencesUtils.getInt("alarmDuration", 15);
        if (duration < 5)
        {
            duration = 5;
        }
        return Math.min(duration, 60);
    }

    public static int getAlarmMinute()
    {
        int minute = PreferencesUtils.getInt("alarmMinute", 30);
        // Out-of-range stored values are clamped, e.g. 75 becomes 59.
        return Math.max(0, Math.min(59, minute));
    }

    /**计算下一次触发时刻：今天的该时刻，已过则顺延到明天。 
 * 功能描述：计算下一次触发时刻：今天的该时刻，已过则顺延到明天。 
 * 任务来源：计算下一次触发时刻：今天的该时刻，已过则顺延到明天。 */
    public static long computeNextTriggerMillis(int hour, int minute)
    {
        // Seconds and milliseconds are zeroed so the trigger falls exactly on the minute.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        c.set(java.util.Calendar.HOUR_OF_DAY, hour);
        c.set(java.util.Calendar.MINUTE, minute);
        // The 2-second margin also rolls near times over to tomorrow: at 07:29:59 a 07:30 target
        // is about 1000 ms ahead, which is within now + 2000, so 07:30 tomorrow is returned.
        if (c.getTimeInMillis() <= System.currentTimeMillis() + 2000)
        {
            c.add(java.util.Calendar.DATE, 1);
        }
        return c.getTimeInMillis();
    }

    /**设置开关。设为开启需精确闹铃权限，权限不足返回 false 供调用方提示。 
 * 功能描述：设置开关。设为开启需精确闹铃权限，权限不足返回 false 供调用方提示。 
 * 任务来源：设置开关。设为开启需精确闹铃权限，权限不足返回 false 供调用方提示。 */
    public static boolean setAlarmEnabled(Context ctx, boolean enabled)
    {
        // The permission is checked before anything is stored, so a refused enable leaves the
        // saved flag unchanged; disabling never needs the permission.
        if (enabled && !canScheduleExactAlarms(ctx))
        {
            return false;
        }
        // The flag must be saved before scheduleAlarm runs, because scheduleAlarm re-reads it and
        // returns early while it is false.
        PreferencesUtils.putBoolean("alarmEnabled", enabled);
        if (enabled)
        {
            scheduleAlarm(ctx);
        }
        else
        {
            AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            if (am != null)
            {
                Intent receiverIntent = new Intent(ctx, AlarmReceiver.class);
                receiverIntent.setAction("com.jalrerio.yuanho.action.ALARM_FIRE");
                receiverIntent.setPackage(ctx.getPackageName());
                // AlarmManager matches the alarm by action, component, package and request code,
                // not by extras, so these must stay identical to the ones in scheduleAlarm.
                am.cancel(PendingIntent.getBroadcast(ctx, 71001, receiverIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                NotificationUtils.cancelNotification(ctx);
                YhLog.logInfo("alarm cancelled");
            }
        }
        return true;
    }

    /**闹钟状态文案（关闭提示，或开启 + 触发日期）。 
 * 功能描述：闹钟状态文案（关闭提示，或开启 + 触发日期）。 
 * 任务来源：闹钟状态文案（关闭提示，或开启 + 触发日期）。 */
    public static String getAlarmStatusText(Context ctx)
    {
        if (!isAlarmEnabled())
        {
            return ctx.getString(R.string.label_alarm_disabled_tip);
        }
        java.util.Calendar next = java.util.Calendar.getInstance();
        // The next trigger is always today or tomorrow, so any date other than today's is shown as
        // tomorrow.
        next.setTimeInMillis(computeNextTriggerMillis(getAlarmHour(), getAlarmMinute()));
        java.util.Calendar today = java.util.Calendar.getInstance();
        // The year is compared too, so the same day number in another year is not taken for today.
        boolean isTomorrow = !(next.get(java.util.Calendar.DAY_OF_YEAR) == today.get(java.util.Calendar.DAY_OF_YEAR)
                && next.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR));
        // Formats the clamped values as two-digit fields, e.g. 7 and 5 give 07:05.
        String time = String.format(java.util.Locale.getDefault(), "%02d:%02d", getAlarmHour(),
                getAlarmMinute());
        return isTomorrow
                ? ctx.getString(R.string.label_alarm_enabled_tomorrow, time)
                : ctx.getString(R.string.label_alarm_enabled_today, time);
    }

    /**打开精确闹铃授权设置页，失败时改开应用详情页 
     * @param context 上下文*/
    public static void openExactAlarmSettings(Context context)
    {
        // Below Android 12 this does nothing, since the exact-alarm settings action exists only
        // from that version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            try
            {
                Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                // A non-Activity context such as the application needs FLAG_ACTIVITY_NEW_TASK,
                // otherwise startActivity can throw.
                if (!(context instanceof Activity))
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            catch (Exception e)
            {
                // If that screen cannot open, the app details screen is tried; a second failure is
                // swallowed silently.
                try
                {
                    Intent fallbackIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    fallbackIntent.setData(Uri.parse("package:" + context.getPackageName()));
                    if (!(context instanceof Activity))
                    {
                        fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(fallbackIntent);
                }
                catch (Exception ignored)
                {
                }
            }
        }
    }

    /**
     * 安排下一次闹钟
     * @param ctx 上下文
     */
    public static void scheduleAlarm(Context ctx)
    {
        // A null context or a disabled flag makes this call a no-op.
        if (ctx == null || !isAlarmEnabled())
        {
            return;
        }
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        if (am == null)
        {
            return;
        }
        // Without the permission, scheduling is skipped and only logged; an alarm set earlier is
        // not cancelled here.
        if (!canScheduleExactAlarms(ctx))
        {
            YhLog.logInfo("alarm skip schedule: exact alarm not permitted");
            return;
        }

        long triggerAt = computeNextTriggerMillis(getAlarmHour(), getAlarmMinute());

        Intent receiverIntent = new Intent(ctx, AlarmReceiver.class);
        receiverIntent.setAction("com.jalrerio.yuanho.action.ALARM_FIRE");
        receiverIntent.setPackage(ctx.getPackageName());
        // Request code 71001 and this intent must match the cancel path in setAlarmEnabled.
        // Android 12+ requires a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent firePi = PendingIntent.getBroadcast(ctx, 71001, receiverIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent showIntent = new Intent(ctx, AlarmActivity.class);
        showIntent.putExtra("sceneType", "alarm");
        showIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The system opens this intent from its alarm-clock UI; it has its own request code 71003
        // and no alarmFire extra.
        PendingIntent showPi = PendingIntent.getActivity(ctx, 71003, showIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(triggerAt, showPi);
        try
        {
            // setAlarmClock with an equal PendingIntent replaces the previously scheduled alarm,
            // so repeated calls keep a single pending alarm.
            am.setAlarmClock(info, firePi);
            YhLog.logInfo("alarm scheduled at " + triggerAt);
        }
        catch (Exception e)
        {
            // Failures, e.g. a SecurityException if the permission is revoked after the check, are
            // logged and not rethrown.
            androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logExceptionMessage(e, new StringBuilder("alarm schedule fail: "));
        }
    }
}
