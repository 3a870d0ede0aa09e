package com.jalrerio.yuanho.home2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.clj.fastble.StandInPeripheral;
import com.jalrerio.yuanho.home.HomeSteps;
import com.jalrerio.yuanho.testing.AppStart;
import com.jalrerio.yuanho.ui.home.HomeNewFragment;

import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import apiserver.HomeRoutes;

/** Steps of this area's tests beside HomeSteps: the home screen with a bound device, started screens. */
final class Started {
    private Started() {
    }

    /** The home screen of a new account with a product bound and Bluetooth on; its card is shown. */
    static HomeNewFragment home(ApiServer api, String account, String productCode) {
        int me = AppStart.storeSession(api, account);
        api.area(HomeRoutes.class).bindFor(me, productCode);
        HomeNewFragment home = (HomeNewFragment) HomeSteps.startWithBluetooth().fragments.get(0);
        HomeSteps.waitUntil("the device card", () -> home.cardAdapter.getItemCount() == 1);
        return home;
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
