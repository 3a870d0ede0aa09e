package androidx.media3.exoplayer.source.mediaparser;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * The app's outlined foreground start for Android 14 and later, left in this package by the
 * shrinker (media3 holds no such class). The device control service keeps connected devices.
 */
public final class ForegroundServiceStarter {

    private ForegroundServiceStarter() {
    }

    public static void startConnectedDeviceForeground(Service service, Notification notification) {
        service.startForeground(71010, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
    }
}
