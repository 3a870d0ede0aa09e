package com.jalrerio.yuanho.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.clj.fastble.BleManager;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.testing.AppStart;
import com.jalrerio.yuanho.testing.Steps;
import com.jalrerio.yuanho.ui.home.HomeNewFragment;
import com.jalrerio.yuanho.ui.home.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;
import apiserver.HomeRoutes;

/**
 * Drives the app for the home area's tests (the session is stored by AppStart.storeSession): the
 * start from the launcher to the main screen, the screens the app starts, taps, and waiting for
 * the API stand-in's answers.
 */
public final class HomeSteps extends Steps {
    private HomeSteps() {
    }

    /** The screens this test started, oldest first (for sending the app to the background). */
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    /** Starts the app from its launcher with the stored session and returns the main screen. */
    public static MainActivity startMain() {
        STARTED.clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", launch);
        start(launch);
        MainActivity main = next(MainActivity.class);
        waitUntil("the home tab", () -> main.currentTabIndex == 0 && main.fragments.get(0).isVisible());
        return main;
    }

    /** The home screen of a new account with a product bound and Bluetooth on; its card is shown. */
    public static HomeNewFragment home(ApiServer api, String account, String productCode) {
        int me = AppStart.storeSession(api, account);
        api.area(HomeRoutes.class).bindFor(me, productCode);
        HomeNewFragment home = (HomeNewFragment) startWithBluetooth().fragments.get(0);
        waitUntil("the device card", () -> home.cardAdapter.getItemCount() == 1);
        return home;
    }

    /** The main screen with Bluetooth on and the Bluetooth permissions granted. */
    public static MainActivity startWithBluetooth() {
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return startMain();
    }

    public static Activity start(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        STARTED.add(controller);
        settle();
        return controller.get();
    }

    /** Waits for the next started activity of type cls, starts it and returns it. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent[] found = new Intent[1];
        waitUntil("a started " + cls.getSimpleName(), () -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return cls.cast(start(found[0]));
    }

    /** Drops the BLE stand-in's and the app's connections, which live in static state across tests. */
    public static void releaseBle() {
        BleManager.getInstance().destroy();
        FrApplication.connectedDevicesByName.clear();
        FrApplication.primaryDevice = null;
    }

    /** Sends the app to the background (every started screen stops), runs away, and brings it back. */
    public static void backgroundAndBack(Runnable away) {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            STARTED.get(i).pause().stop();
        }
        settle();
        away.run();
        settle();
        for (ActivityController<? extends Activity> controller : STARTED) {
            controller.start().resume();
        }
        settle();
    }
}
