package com.jalrerio.yuanho.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.clj.fastble.BleManager;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ui.home.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app for the home area's tests (the session is stored by AppStart.storeSession): the
 * start from the launcher to the main screen, the screens the app starts, taps, and waiting for
 * the API stand-in's answers.
 */
public final class HomeSteps {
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

    /** Taps a view after the app's repeat-tap guard (one second) has passed. */
    public static void tap(View view) {
        pause(Duration.ofMillis(1100));
        view.performClick();
        settle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void pause(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        try {
            Thread.sleep(time.toMillis());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs what the main looper has, letting the app's clock move on a little (its delayed tasks
     * come due) and giving answers from the network a moment to come in.
     */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what + " (last toast: " + toast() + ")");
            }
            settle();
        }
    }
}
