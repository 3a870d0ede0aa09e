package com.jalrerio.yuanho.plp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.jalrerio.yuanho.testing.AppStart;
import com.jalrerio.yuanho.testing.Steps;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.plp.PlpFragment;
import com.jalrerio.yuanho.util.PreferencesUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import apiserver.ApiServer;

/**
 * Drives the app for the bottle area's tests: a stored session, the start from the launcher to the
 * main screen and its bottle tab, taps, started screens, and another account acting on the API
 * stand-in the way its own app would.
 */
public final class PlpSteps {
    private PlpSteps() {
    }

    /** An account on the stand-in, signed in on this device; returns its id. */
    static int signIn(ApiServer api, String account) {
        return AppStart.storeSession(api, account);
    }

    /** Saved catch filters (all, random place, text bottles), so a catch tap catches at once. */
    static void saveFilters(int userId) {
        PreferencesUtils.putInt(0, "plpSex" + userId);
        PreferencesUtils.putInt(0, "plpAreaMode" + userId);
        PreferencesUtils.putInt(0, "plpBottleType" + userId);
    }

    static MainActivity startMain() {
        // Frames run only as time passes (pause), so endless animations (the match screen's
        // avatars, progress spinners) don't keep idle() busy forever.
        ShadowChoreographer.setPaused(true);
        // Every clip (the background videos, voice bottles) plays as a 5 s clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        Intent launch = AppStart.app().getPackageManager().getLaunchIntentForPackage(AppStart.app().getPackageName());
        assertNotNull("no launcher", launch);
        start(launch);
        MainActivity main = next(MainActivity.class);
        waitUntil("the main screen", () -> main.fragments.get(0) != null && main.fragments.get(0).isVisible());
        return main;
    }

    /** The main screen's bottle tab, tapped and shown. */
    public static PlpFragment openBottleTab(MainActivity main) {
        tap(main.binding.plpTab);
        waitUntil("the bottle tab", () -> main.fragments.get(2) instanceof PlpFragment && main.fragments.get(2).isVisible());
        PlpFragment tab = (PlpFragment) main.fragments.get(2);
        waitUntil("the bottle config", () -> tab.bottleConfig != null);
        return tab;
    }

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Robolectric's window session adds windows as not app-visible; on a device the shown
            // screen's window is visible (animations such as lottie's only play then).
            pause(50);
            Object root = activity.getWindow().getDecorView().getViewRootImpl();
            if (root != null) {
                ReflectionHelpers.callInstanceMethod(root, "handleAppVisibility",
                        ReflectionHelpers.ClassParameter.from(boolean.class, true));
            }
            pause(50);
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next started screen of type cls (others started before it are skipped), started. */
    static <T extends Activity> T next(Class<T> cls) {
        return cls.cast(start(nextIntent(cls)));
    }

    static Intent nextIntent(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        waitUntil("a started " + cls.getSimpleName(), () -> {
            Intent intent;
            while ((intent = shadowOf(AppStart.app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps after the app's repeat-tap guards (up to a second) have passed. */
    static void tap(View view) {
        pause(1100);
        try {
            // The guards read the wall clock too.
            Thread.sleep(800);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
        settle();
    }

    /** Taps the row of a list or grid view, by the view with the given id inside it. */
    static void tapRow(AdapterView<?> list, int row, int id) {
        waitUntil("row " + row, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.getChildCount() > row;
        });
        tap(list.getChildAt(row).findViewById(id));
    }

    static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Lets time pass on the main looper (animations, timers) and in the real world (network). */
    static void pause(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(Math.min(millis, 300));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void settle() {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(String what, BooleanSupplier condition) {
        Steps.waitUntil(what, condition, Duration.ofSeconds(15), () -> {
            settle();
            pause(100);
        });
    }

    /** Another account's app calling the stand-in: POSTs json with that account's login. */
    static String post(ApiServer api, String account, String path, String json) {
        return Steps.call(api, api.login(account), "POST", path, json);
    }
}
