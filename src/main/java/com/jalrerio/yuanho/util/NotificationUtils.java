/*
 * Groups notification helpers: a permission check, a jump to the system notification settings,
 * creation of the app's channels, and showing and cancelling the alarm notification. A channel
 * must exist before a notification is posted to it, so showAlarmNotification creates the alarm
 * channel itself. The channel id "yh_alarm_channel" and the notification id 71002 link the show
 * and cancel methods.
 */
package com.jalrerio.yuanho.util;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;

/**
 * 通知工具类，封装通知权限检查、跳转系统设置、创建通知渠道等通用功能
 */
public class NotificationUtils {

    /**
     * 检查是否有通知权限
     *
     * @param context 上下文
     * @return true=有权限，false=未授权
     */
    public static boolean areNotificationsEnabled(Context context) {
        // A null context counts as notifications disabled.
        if (context == null) {
            return false;
        }

        // 检查应用级别通知开关
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The app-level switch is checked first; when it is off, the runtime permission does not
        // matter.
        boolean enabled = notificationManager.areNotificationsEnabled();
        if (!enabled) {
            return false;
        }

        // Android 13+ 需要额外检查运行时权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later both the switch and the POST_NOTIFICATIONS permission must
            // hold.
            int runtimePermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.POST_NOTIFICATIONS);
            return runtimePermission == PackageManager.PERMISSION_GRANTED;
        }

        return true;
    }

    /**
     * 打开系统通知设置页面（应用通知列表）
     *
     * @param context 上下文
     */
    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            // 跳转到应用通知设置页面
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // The settings screen reads the package name from this extra to open this app's page.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());

            // 如果不是在Activity中，需要添加FLAG_ACTIVITY_NEW_TASK标志
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context without a new task makes
                // startActivity throw.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // Any failure, including no activity handling the action, falls back to the app
            // details helper.
            context.startActivity(intent);
        } catch (Exception e) {
            // 如果应用通知设置页面不存在，打开应用详情页
            SettingNavigationUtils.openAppDetailSettings(context);
        }
    }

    /**
     * 创建通知渠道
     *
     * @param context 上下文
     */
    public static void createNotificationChannels(Context context) {
        // 创建普通消息通知渠道
        CharSequence name = context.getString(R.string.label_msg_notification);
        // Creates four channels: default and high message channels, the alarm channel and a
        // low-importance device control channel. The two message channels share name and
        // description and differ in id, importance, vibration and badge.
        String description = context.getString(R.string.label_msg_notification_tip);
        String channelId = "yh_message_channel";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        NotificationChannel channel = new NotificationChannel(channelId, name, importance);
        channel.setDescription(description);
        channel.enableVibration(true);
        // The pattern alternates wait and vibrate times in milliseconds: no delay, vibrate 1000,
        // pause 500, vibrate 1000; the high channel uses shorter 300, 200, 300 steps.
        channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null);

        // 获取通知管理器，创建通知渠道
        NotificationManager notificationManager =
                context.getSystemService(NotificationManager.class);
        // Once a channel exists, repeated calls with the same id do not change its importance,
        // sound or vibration, so edits to these values only reach fresh installs or new ids.
        notificationManager.createNotificationChannel(channel);

        // 创建高优先级消息通知渠道
        CharSequence highName = context.getString(R.string.label_msg_notification);
        String highDescription = context.getString(R.string.label_msg_notification_tip);
        String highChannelId = "yh_message_channel_high";
        int highImportance = NotificationManager.IMPORTANCE_HIGH;      //将通知渠道的显性等级提高到高优先级
        NotificationChannel highChannel = new NotificationChannel(highChannelId, highName, highImportance);
        highChannel.setDescription(highDescription);
        highChannel.enableVibration(true);
        highChannel.setVibrationPattern(new long[]{0, 300, 200, 300});
        highChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null);
        highChannel.setShowBadge(true);

        // 获取通知管理器，创建通知渠道
        NotificationManager notificationManager2 = context.getSystemService(NotificationManager.class);
        if (notificationManager2 != null) {
            notificationManager2.createNotificationChannel(highChannel);
        }

        // 创建闹钟通知渠道
        createAlarmChannel(context);

        // 创建设备控制前台服务专用通道（低优先级：静默显示常驻通知，不响铃不弹窗）
        // setSound(null) 确保无声音 | enableVibration(false) 禁用震动 | setShowBadge(false) 不显示角标
        NotificationChannel deviceControlChannel = new NotificationChannel(
                "yh_device_control_channel",
                context.getString(R.string.label_device_control_fg_channel),
                NotificationManager.IMPORTANCE_LOW
        );
        deviceControlChannel.setDescription(context.getString(R.string.label_device_control_fg_text));
        deviceControlChannel.setSound(null, null);
        deviceControlChannel.enableVibration(false);
        deviceControlChannel.setShowBadge(false);

        NotificationManager notificationManager3 = context.getSystemService(NotificationManager.class);
        if (notificationManager3 != null) {
            notificationManager3.createNotificationChannel(deviceControlChannel);
        }
    }

    /**
     * 创建闹钟通知渠道（高优先级，可绕过勿扰模式）
     */
    public static void createAlarmChannel(Context context) {
        // This id must match the channel passed to the Builder in showAlarmNotification.
        String channelId = "yh_alarm_channel";
        CharSequence channelName = context.getString(R.string.label_alarm_notification_channel);
        String description = context.getString(R.string.label_alarm_notification_content);
        int importance = NotificationManager.IMPORTANCE_HIGH;

        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setDescription(description);
        channel.enableVibration(true);
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM), null);
        channel.setBypassDnd(true);

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 显示闹钟提醒通知
     */
    public static void showAlarmNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8.0; earlier versions post without one.
            createAlarmChannel(context);
        }
        Intent openIntent = AlarmScheduler.createAlarmActivityIntent(context);
        // Request code 71003 identifies this PendingIntent; FLAG_UPDATE_CURRENT reuses an existing
        // one with new extras, and FLAG_IMMUTABLE keeps senders from changing it.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(
                context, 71003, openIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // The same intent serves as tap action and full-screen intent, so the alarm screen can
        // open directly over a locked or sleeping device; ongoing keeps the user from swiping it
        // away, while auto-cancel removes it on tap.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "yh_alarm_channel")
                .setSmallIcon(R.mipmap.ic_yh_logo)
                .setContentTitle(context.getString(R.string.label_alarm_notification_title))
                .setContentText(context.getString(R.string.label_alarm_notification_content))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setContentIntent(contentPendingIntent)
                .setFullScreenIntent(contentPendingIntent, true)
                .setOngoing(true)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Without the permission on Android 13 and later the method returns silently after
        // building the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        notificationManager.notify(71002, builder.build());
    }

    /**
     * 取消指定通知
     *
     * @param context 上下文
     */
    public static void cancelNotification(Context context) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // A null tag with id 71002 matches the untagged notify call in showAlarmNotification.
        notificationManager.cancel(null, 71002);
    }
}
