package com.jalrerio.yuanho.homeplay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.clj.fastble.StandInPeripheral;

import org.robolectric.RuntimeEnvironment;

/** Steps of this area's tests beside HomeSteps: the stand-in device, started screens. */
final class Started {
    private Started() {
    }

    /** Forgets what the stand-in BLE device got so far and returns it. */
    static StandInPeripheral device() {
        StandInPeripheral device = StandInPeripheral.find("YH-BLE-01");
        device.clearWrites();
        return device;
    }

    /** The intent of a screen the app started, for screens of other areas that the test doesn't open. */
    static Intent intentOf(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }
}
