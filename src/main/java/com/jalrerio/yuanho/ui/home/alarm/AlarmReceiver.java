package com.jalrerio.yuanho.ui.home.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrerio.yuanho.util.AlarmScheduler;
import com.jalrerio.yuanho.util.NotificationUtils;
import com.jalrerio.yuanho.util.YhLog;

/**
 * Receives the exact alarm that AlarmScheduler sets (action com.jalrerio.yuanho.action.ALARM_FIRE,
 * request code 71001): posts the full-screen alarm notification, opens AlarmActivity with
 * "alarmFire" so it starts ringing, and schedules the same time for the next day.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"com.jalrerio.yuanho.action.ALARM_FIRE".equals(intent.getAction())) {
            return;
        }
        // A switched-off alarm whose cancel came too late does not ring.
        if (!AlarmScheduler.isAlarmEnabled()) {
            return;
        }
        YhLog.logInfo("alarm fire");
        NotificationUtils.showAlarmNotification(context);
        try {
            context.startActivity(AlarmScheduler.createAlarmActivityIntent(context));
        } catch (Exception e) {
            // Background starts may be refused; the notification's full-screen intent opens the page.
            YhLog.logInfo("alarm activity start refused: " + e.getMessage());
        }
        AlarmScheduler.scheduleAlarm(context);
    }
}
