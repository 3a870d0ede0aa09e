/*
 * Runs device sessions in a foreground service that keeps going after the screen turns off, helped
 * by a partial wake lock. A timed session sends a level every 200 ms; the level follows elapsed
 * progress, or is a random level changed every 2 s. A 1 s countdown ends the session. A motion
 * session reads the accelerometer, keeps the peak value for each 100 ms window, and turns it into
 * a level. The static helpers start, stop or restart the service through Intents. The static
 * volatile fields and a package-scoped broadcast expose the current level and times to the rest of
 * the app. Ending a session, or destroying the service while one is running, sends "00" to all
 * devices.
 */
package com.jalrerio.yuanho.ble;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.constraintlayout.core.widgets.ViewAndLogHelpers;
import androidx.core.app.NotificationCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.home.SceneMorningActivity;
import com.jalrerio.yuanho.ui.home.SceneMotionActivity;
import com.jalrerio.yuanho.ui.home.SceneSleepActivity;
import com.jalrerio.yuanho.util.AlarmScheduler;
import com.jalrerio.yuanho.util.NotificationUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 设备控制前台服务。
 *
 * <p>定时控制（闹钟、睡眠、唤醒等）按进度或随机方式周期下发档位并倒计时；
 * 运动场景按加速度传感器的峰值周期下发档位。服务持有 WakeLock，
 * 使息屏后仍能按节拍下发设备指令。
 */
public class DeviceControlService extends Service implements SensorEventListener {

    private static final String ACTION_START_TIMED =
            "com.jalrerio.yuanho.action.DEVICE_CONTROL_START_TIMED";
    private static final String ACTION_START_MOTION =
            "com.jalrerio.yuanho.action.DEVICE_CONTROL_START_MOTION";
    private static final String ACTION_STOP =
            "com.jalrerio.yuanho.action.DEVICE_CONTROL_STOP";

    private static final String EXTRA_KIND = "kind";
    private static final String EXTRA_CONTROL_MODE = "controlMode";
    private static final String EXTRA_TOTAL_MS = "totalMs";
    private static final String EXTRA_ELAPSED_MS = "elapsedMs";
    private static final String EXTRA_SENSITIVITY = "sensitivity";
    private static final String EXTRA_SCENE_TYPE = "sceneType";
    private static final String EXTRA_TITLE_RES = "titleRes";
    private static final String EXTRA_SCENE_TITLE_RES = "sceneTitleRes";

    private static final String KIND_ALARM = "alarm";
    private static final String KIND_SLEEP = "sleep";
    private static final String KIND_MOTION = "motion";
    private static final String MODE_RANDOM = "random";

    /** 运动灵敏度：低（需要更大的晃动）。 */
    private static final int SENSITIVITY_LOW = 0;
    /** 运动灵敏度：高。 */
    private static final int SENSITIVITY_HIGH = 2;

    /**
     * Used when the Intent carries no total, or a total of zero or less: 15 × 60 × 1000 = 900000
     * ms.
     */
    private static final long DEFAULT_TOTAL_MS = 15 * 60 * 1000L;
    private static final long PROGRESS_TICK_MS = 200L;
    private static final long MOTION_TICK_MS = 100L;
    private static final long COUNTDOWN_TICK_MS = 1000L;
    private static final long RANDOM_TICK_MS = 2000L;

    /**
     * Written by the service and read from elsewhere in the same process; requestStop checks
     * running before it sends a stop Intent.
     */
    public static volatile boolean running;
    public static volatile String activeKind = "";
    public static volatile int currentLevel;
    public static volatile long broadcastRemainingMs;
    public static volatile long broadcastElapsedMs;

    /** Start a timed control service; keeps scenes/alarm sending in the background. */
    public static void startTimed(Context context, String kind, String controlMode,
                                  long totalMs, long elapsedMs) {
        // Extras are read back in onStartCommand; an empty kind or control mode there falls back
        // to alarm and gradient.
        Intent intent = new Intent(context, DeviceControlService.class);
        intent.setAction(ACTION_START_TIMED);
        intent.putExtra(EXTRA_KIND, kind);
        intent.putExtra(EXTRA_CONTROL_MODE, controlMode);
        intent.putExtra(EXTRA_TOTAL_MS, totalMs);
        intent.putExtra(EXTRA_ELAPSED_MS, elapsedMs);
        startForegroundSafely(context, intent);
    }

    /** Start a continuous motion control service driven by the accelerometer. */
    public static void startMotion(Context context, int sensitivity, int sceneTitleRes,
                                   String sceneType) {
        Intent intent = new Intent(context, DeviceControlService.class);
        intent.setAction(ACTION_START_MOTION);
        intent.putExtra(EXTRA_KIND, KIND_MOTION);
        intent.putExtra(EXTRA_SCENE_TYPE, sceneType);
        intent.putExtra(EXTRA_SENSITIVITY, sensitivity);
        intent.putExtra(EXTRA_TITLE_RES, sceneTitleRes);
        startForegroundSafely(context, intent);
    }

    /** Stop the running service; devices are switched off. */
    public static void requestStop(Context context) {
        // A stop Intent is only sent while a session is marked running, so a stopped service is
        // not started again just to stop.
        if (context == null || !running) {
            return;
        }
        Intent intent = new Intent(context, DeviceControlService.class);
        intent.setAction(ACTION_STOP);
        startForegroundSafely(context, intent);
    }

    public static void startForegroundSafely(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        // Starts through the application context; any exception from the start call is logged, and
        // the Intent is then lost.
        Context appContext = context.getApplicationContext();
        try {
            appContext.startForegroundService(intent);
        } catch (Exception e) {
            ViewAndLogHelpers.logExceptionMessage(e, new StringBuilder("start control service fail: "));
        }
    }

    /**
     * 对已选（或缓存）的 2/3 协议设备中尚未连接的发起重连。
     */
    public static void broadcastSelectedDevices() {
        if (FrApplication.instance == null) {
            return;
        }
        List<DeviceBean> selectedDevices =
                PreferencesUtils.getList("homeSelectedDevices", DeviceBean.class);
        // The saved selection list comes first. If it is empty, the single cached device is used,
        // but only when it has a product code.
        if (selectedDevices.isEmpty()) {
            DeviceBean cachedDevice = PreferencesUtils.getObject(DeviceBean.class);
            if (cachedDevice != null && !TextUtils.isEmpty(cachedDevice.getProductCode())) {
                selectedDevices = new ArrayList<>();
                selectedDevices.add(cachedDevice);
            }
        }
        if (selectedDevices.isEmpty()) {
            return;
        }
        List<DeviceBean> toConnect = new ArrayList<>();
        for (DeviceBean device : selectedDevices) {
            if (device == null || TextUtils.isEmpty(device.getBleName())) {
                continue;
            }
            int protocol = device.getProtocol();
            // Only protocol 2 and 3 devices with a BLE name that are not yet connected are queued
            // for reconnection.
            if (protocol != 2 && protocol != 3) {
                continue;
            }
            if (!FrApplication.isDeviceConnected(device.getBleName())) {
                toConnect.add(device);
            }
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Nothing is queued when all the devices are connected or Bluetooth is off or missing.
        if (toConnect.isEmpty() || adapter == null || !adapter.isEnabled()) {
            return;
        }
        FrApplication.instance.queueReconnectDevices(toConnect, true, false);
    }

    /**
     * Session state below is reset by onStartCommand for each new session and is used from the
     * main-thread handler and the sensor callback.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Random random = new Random();
    public PowerManager.WakeLock wakeLock;
    public android.hardware.SensorManager sensorManager;
    public boolean sensorRegistered;
    public String kind = "";
    public String controlMode = "gradient";
    public String sceneType = "";
    public int sensitivity = 1;
    /** 运动场景通知打开页面时使用的标题资源。 */
    public int titleRes;
    public long totalMs;
    public long remainingMs;
    public long elapsedMs;
    /**
     * nextRandomTime is the time at which random mode picks a new level. lastLevel −1 means no
     * level has been sent in this session yet.
     */
    public long nextRandomTime;
    public int randomLevel = 1;
    public int lastLevel = -1;
    public float peakAcceleration = -1f;

    @Override
    public final void onCreate() {
        super.onCreate();
        NotificationUtils.createNotificationChannels(this);
        startForegroundNotification();
        // Not reference-counted, so the single release in onDestroy frees it. It also times out by
        // itself after 6 × 60 × 60 × 1000 = 21600000 ms.
        if (wakeLock == null || !wakeLock.isHeld()) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if (powerManager != null) {
                wakeLock = powerManager.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK, "yuanho:device-control");
                wakeLock.setReferenceCounted(false);
                // 最长持有 6 小时
                wakeLock.acquire(6 * 60 * 60 * 1000L);
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // 每次启动都立即转为前台
        startForegroundNotification();
        // After a sticky restart the intent is null. There is no session to resume, so the
        // service stops.
        if (intent == null) {
            // START_STICKY restarts come with a null Intent; finishService resets devices and
            // stops the service.
            finishService();
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        if (ACTION_STOP.equals(action)) {
            finishService();
            return START_NOT_STICKY;
        }
        if (ACTION_START_MOTION.equals(action)) {
            // cleanup(false) stops the previous session's loops and sensor without sending "00",
            // so switching sessions does not blink the devices off.
            cleanup(false);
            kind = KIND_MOTION;
            sceneType = intent.getStringExtra(EXTRA_SCENE_TYPE);
            sensitivity = intent.getIntExtra(EXTRA_SENSITIVITY, 1);
            titleRes = intent.getIntExtra(
                    EXTRA_TITLE_RES, R.string.label_home_cj);
            // A negative peak means no sample above the threshold has been seen in the current
            // window.
            peakAcceleration = -1f;
            lastLevel = -1;
            remainingMs = 0;
            running = true;
            activeKind = kind;
            broadcastSelectedDevices();
            // The listener is only registered once; cleanup clears sensorRegistered so the next
            // motion start registers it again.
            if (!sensorRegistered) {
                sensorManager = (android.hardware.SensorManager)
                        getSystemService(SENSOR_SERVICE);
                if (sensorManager != null) {
                    Sensor accelerometer = sensorManager.getDefaultSensor(
                            Sensor.TYPE_ACCELEROMETER);
                    if (accelerometer != null) {
                        sensorManager.registerListener(this, accelerometer,
                                android.hardware.SensorManager.SENSOR_DELAY_GAME);
                        sensorRegistered = true;
                    }
                }
            }
            // kind 已更新，刷新前台通知
            startForegroundNotification();
            // Starts the 100 ms motion loop; motion sessions have no countdown and run until
            // stopped.
            handler.post(motionLevelRunnable);
            YhLog.logInfo("device control motion start type=" + sceneType);
            return START_STICKY;
        }

        // Any action other than stop or motion starts a timed session.
        cleanup(false);
        kind = intent.getStringExtra(EXTRA_KIND);
        if (TextUtils.isEmpty(kind)) {
            kind = KIND_ALARM;
        }
        controlMode = intent.getStringExtra(EXTRA_CONTROL_MODE);
        if (TextUtils.isEmpty(controlMode)) {
            controlMode = "gradient";
        }
        totalMs = intent.getLongExtra(EXTRA_TOTAL_MS, DEFAULT_TOTAL_MS);
        elapsedMs = intent.getLongExtra(EXTRA_ELAPSED_MS, 0);
        // A zero or negative total would break the progress division in levelUpdater, so it is
        // replaced by the default.
        if (totalMs <= 0) {
            totalMs = DEFAULT_TOTAL_MS;
        }
        // 至少剩 1 秒
        remainingMs = Math.max(1000, totalMs - elapsedMs);
        // The remaining time is clamped to at least 1000 ms; for example, total 900000 and elapsed
        // 950000 give 1000, so one countdown tick ends the session.
        lastLevel = -1;
        nextRandomTime = 0;
        running = true;
        activeKind = kind;
        broadcastSelectedDevices();
        // kind 已更新，刷新前台通知
        startForegroundNotification();
        handler.post(levelUpdater);
        handler.postDelayed(countdownRunnable, COUNTDOWN_TICK_MS);
        YhLog.logInfo("device control timed start kind=" + kind);
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        if (running) {
            // 服务被销毁时也把设备降到关灯
            cleanup(true);
        }
        // onDestroy resets devices only if finishService has not already done it, since
        // finishService clears running first.
        running = false;
        activeKind = "";
        // 释放 WakeLock
        if (wakeLock != null && wakeLock.isHeld()) {
            try {
                wakeLock.release();
            } catch (Exception ignored) {
            }
        }
        wakeLock = null;
        super.onDestroy();
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (!running || event == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        // The largest absolute value of the three axes is used, so motion along any axis counts.
        float max = Math.max(Math.max(Math.abs(event.values[0]),
                Math.abs(event.values[1])), Math.abs(event.values[2]));
        // Thresholds: 13 for high, 22 for low, 17 for any other sensitivity value. Only samples
        // above the threshold can raise the window peak.
        float threshold = sensitivity == SENSITIVITY_HIGH ? 13f
                : sensitivity == SENSITIVITY_LOW ? 22f : 17f;
        if (max > threshold) {
            peakAcceleration = Math.max(peakAcceleration, max);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Motion intensity does not depend on sensor accuracy changes.
    }

    public final Runnable motionLevelRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // 按超过阈值的峰值加速度换算 1~10 档，未超过阈值为 0 档
            int level = 0;
            // Converts the window peak to a level. Example at sensitivity 1: peak 25, intensity
            // (25 − 17) × 1 = 8, 8 / 1.6 = 5, so the level is 6.
            if (peakAcceleration > 0) {
                float threshold = sensitivity == SENSITIVITY_HIGH ? 13f
                        : sensitivity == SENSITIVITY_LOW ? 22f : 17f;
                float factor = sensitivity == SENSITIVITY_HIGH ? 1.45f
                        : sensitivity == SENSITIVITY_LOW ? 0.65f : 1f;
                float intensity = (peakAcceleration - threshold) * factor;
                if (intensity > 0) {
                    // The result is always between 1 and 10; at high sensitivity a peak of 30
                    // gives (30 − 13) × 1.45 = 24.65, which is capped at 10.
                    level = Math.min(10, Math.max(1, (int) (intensity / 1.6f) + 1));
                }
            }
            // Resetting the peak makes each 100 ms tick measure only its own window; a still tick
            // gives level 0.
            peakAcceleration = -1;
            // Sent without force, so only level changes reach the devices.
            applyLevel(DeviceControlService.this, level, false);
            sendStatusBroadcast();
            handler.postDelayed(this, MOTION_TICK_MS);
        }
    };

    public final Runnable levelUpdater = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            int level;
            if (MODE_RANDOM.equals(controlMode)) {
                long now = System.currentTimeMillis();
                // A new random level from 1 to 10 is drawn at most every 2000 ms; the ticks in
                // between repeat it.
                if (now >= nextRandomTime) {
                    randomLevel = random.nextInt(10) + 1;
                    nextRandomTime = now + RANDOM_TICK_MS;
                }
                level = randomLevel;
            } else {
                if (totalMs <= 0) {
                    level = KIND_SLEEP.equals(kind) ? 10 : 1;
                } else {
                    // elapsedMs only changes once a second in the countdown. Example: total
                    // 900000, elapsed 450000, progress 5, which gives level 6, or level 5 for
                    // sleep.
                    long elapsed = Math.min(Math.max(0, elapsedMs), totalMs);
                    int progressLevel = (int) (elapsed * 10 / totalMs);
                    // Progress reaches 10 only at the very end; capping it at 9 keeps levels
                    // within 1 to 10.
                    if (progressLevel >= 10) {
                        progressLevel = 9;
                    }
                    // 睡眠：10 档逐步降到 1 档；其它：1 档逐步升到 10 档
                    level = KIND_SLEEP.equals(kind) ? 10 - progressLevel : progressLevel + 1;
                }
            }
            // Sent with force, so the same level is sent again every 200 ms.
            applyLevel(DeviceControlService.this, level, true);
            sendStatusBroadcast();
            handler.postDelayed(this, PROGRESS_TICK_MS);
        }
    };

    public final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // remainingMs and elapsedMs move together by 1000 ms per tick; the session ends when
            // the remainder reaches zero or less.
            remainingMs -= COUNTDOWN_TICK_MS;
            elapsedMs += COUNTDOWN_TICK_MS;
            if (remainingMs <= 0) {
                finishService();
                return;
            }
            sendStatusBroadcast();
            handler.postDelayed(this, COUNTDOWN_TICK_MS);
        }
    };

    /**
     * 停止所有行为：设备统一下发关灯（00）后退出前台服务。
     */
    public final void finishService() {
        // Static status is cleared before the broadcast, so listeners see running false and level
        // 0.
        running = false;
        activeKind = "";
        currentLevel = 0;
        broadcastRemainingMs = 0;
        broadcastElapsedMs = 0;
        // cleanup removes every handler callback, which also stops the level and countdown loops.
        cleanup(true);
        sendStatusBroadcast();
        NotificationUtils.cancelNotification(this);
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    public final void cleanup(boolean resetDevices) {
        // Passing null removes every pending runnable and message on this handler.
        handler.removeCallbacksAndMessages(null);
        if (sensorManager != null && sensorRegistered) {
            sensorManager.unregisterListener(this);
        }
        sensorRegistered = false;
        if (resetDevices) {
            BleUtils.sendToAllDevices("00");
        }
    }

    public static void applyLevel(DeviceControlService service, int level, boolean force) {
        // currentLevel is updated even when the send is skipped, so the status always shows the
        // newest computed level.
        currentLevel = level;
        // 非强制下发时，与上次同档则不重复下发
        if (!force && level == service.lastLevel) {
            return;
        }
        // Level 0 or less sends "00". When Utils.isSpecialDevice() is true, any positive level
        // sends "20". Otherwise 10 + level is sent as text; for example, level 6 sends "16".
        service.lastLevel = level;
        if (level <= 0) {
            BleUtils.sendToAllDevices("00");
        } else if (Utils.isSpecialDevice()) {
            BleUtils.sendToAllDevices("20");
        } else {
            BleUtils.sendToAllDevices(String.valueOf(10 + level));
        }
    }

    public final void sendStatusBroadcast() {
        // The static copies are updated only while running, so after finishService they stay at
        // zero.
        if (running) {
            broadcastRemainingMs = remainingMs;
            broadcastElapsedMs = elapsedMs;
            if (lastLevel >= 0) {
                currentLevel = lastLevel;
            }
        }
        Intent intent = new Intent("com.jalrerio.yuanho.action.DEVICE_CONTROL_UPDATE");
        // Setting the package limits the broadcast to receivers in this app.
        intent.setPackage(getPackageName());
        intent.putExtra("running", running);
        intent.putExtra("kind", kind);
        intent.putExtra("level", currentLevel);
        intent.putExtra("remainingMs", remainingMs);
        intent.putExtra("elapsedMs", elapsedMs);
        sendBroadcast(intent);
    }

    public final void startForegroundNotification() {
        // The channel, the screen opened on tap and the priority all depend on kind. An empty
        // kind, as before a session is set up, uses the morning scene screen.
        String channelId = KIND_ALARM.equals(kind)
                ? "yh_alarm_channel"
                : "yh_device_control_channel";
        Intent openIntent;
        if (KIND_ALARM.equals(kind)) {
            openIntent = AlarmScheduler.createAlarmActivityIntent(this);
        } else if (KIND_SLEEP.equals(kind)) {
            openIntent = new Intent(this, SceneSleepActivity.class);
            openIntent.putExtra(EXTRA_SCENE_TYPE, "sleep");
            openIntent.putExtra(EXTRA_SCENE_TITLE_RES, R.string.label_scene_sleep_title);
            openIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (KIND_MOTION.equals(kind)) {
            openIntent = new Intent(this, SceneMotionActivity.class);
            openIntent.putExtra(EXTRA_SCENE_TYPE, sceneType);
            if (titleRes != 0) {
                openIntent.putExtra(EXTRA_SCENE_TITLE_RES, titleRes);
            }
            openIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            openIntent = new Intent(this, SceneMorningActivity.class);
            openIntent.putExtra(EXTRA_SCENE_TYPE, "morning");
            openIntent.putExtra(EXTRA_SCENE_TITLE_RES, R.string.label_scene_morning_title);
            openIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // A fixed request code with FLAG_UPDATE_CURRENT means each rebuild replaces the extras of
        // the same PendingIntent.
        PendingIntent openPendingIntent = PendingIntent.getActivity(this, 1, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_yh_logo)
                .setContentTitle(getString(KIND_ALARM.equals(kind)
                        ? R.string.label_alarm_notification_title
                        : R.string.label_device_control_fg_title))
                .setContentText(getString(KIND_ALARM.equals(kind)
                        ? R.string.label_alarm_notification_content
                        : R.string.label_device_control_fg_text))
                .setContentIntent(openPendingIntent)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setCategory(KIND_ALARM.equals(kind)
                        ? NotificationCompat.CATEGORY_ALARM
                        : NotificationCompat.CATEGORY_SERVICE)
                .setPriority(KIND_ALARM.equals(kind)
                        ? NotificationCompat.PRIORITY_MAX
                        : NotificationCompat.PRIORITY_LOW);
        // Only alarms get a full-screen intent, along with max priority and the alarm category set
        // above.
        if (KIND_ALARM.equals(kind)) {
            // 闹钟：全屏 intent
            builder.setFullScreenIntent(openPendingIntent, true);
        }
        Notification notification = builder.build();
        try {
            // On API 34 and above a helper starts foreground with the notification. If it throws,
            // the catch below falls back to startForeground with id 71010.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                androidx.media3.exoplayer.source.mediaparser.ForegroundServiceStarter.startConnectedDeviceForeground(this, notification);
                return;
            }
            startForeground(71010, notification);
        } catch (Exception e) {
            ViewAndLogHelpers.logExceptionMessage(e, new StringBuilder("startForeground fail: "));
            try {
                startForeground(71010, notification);
            } catch (Exception ignored) {
            }
        }
    }
}
