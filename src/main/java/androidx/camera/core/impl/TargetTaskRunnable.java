package androidx.camera.core.impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.util.BackgroundCheckUtils;
import com.jalrerio.yuanho.util.BackgroundOptimizationHelper;
import com.jalrerio.yuanho.util.YHGameNativeBridge;
import com.jalrerio.yuanho.util.YhLog;

/**
 * Outlined runnables left in this package by the shrinker (CameraX holds no such class), chosen by
 * kind: 4 completes a forwarded future, 14 checks the background-run exemption for a
 * BackgroundOptimizationHelper, 16 ends a game feedback pulse. Kind 10 (the options update of a
 * Camera2CameraControl, named only by the CameraX fragment app/camera/control) waits for that
 * CameraX class.
 */
public final class TargetTaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TargetTaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                ((CallbackToFutureAdapter.Completer) target).set(null);
                return;
            case 14: {
                BackgroundOptimizationHelper helper = (BackgroundOptimizationHelper) target;
                if (helper.callback == null) {
                    return;
                }
                try {
                    helper.callback.onResult(BackgroundCheckUtils.isBatteryOptimizationIgnored(helper.context));
                } catch (Exception e) {
                    helper.callback.onFailed();
                }
                return;
            }
            default: {
                // The feedback pulse has run its duration: the devices stop unless the game
                // closed in the meantime.
                YHGameNativeBridge bridge = (YHGameNativeBridge) target;
                bridge.feedbackTask = null;
                if (bridge.closed) {
                    return;
                }
                YhLog.logInfo("YHGameNative feedback end");
                BleUtils.sendToAllDevices("00");
            }
        }
    }
}
