package com.jalrerio.yuanho.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.AppStart;
import com.jalrerio.yuanho.testing.Steps;
import com.jalrerio.yuanho.ui.bean.ConfigBean;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.mine.MineFragment;
import com.jalrerio.yuanho.util.PreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/**
 * Drives the app for the mine area's tests: a stored session (as a login leaves it), the start from
 * the launcher to the main screen's mine tab, the screens the app starts, taps and waiting.
 */
public final class MineSteps extends Steps {
    private MineSteps() {
    }

    /** Makes an account on the stand-in and stores its session as a login does; returns its id. */
    public static int signIn(ApiServer api, String account, String nickname) {
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; Android 15)");
        }
        int id = api.addUser(account, "pass1234", nickname);
        PreferencesUtils.putBoolean("isAgreePrivacy", true);
        PreferencesUtils.putString("userId", String.valueOf(id));
        PreferencesUtils.putString("token", api.login(account));
        // A user in China, where the wallet, gifts and the real-name check are offered.
        PreferencesUtils.putString("country", "中国");
        PreferencesUtils.putString("sys_language", "zh");
        ConfigBean config = new ConfigBean();
        config.setOpenRecharge(true);
        PreferencesUtils.putObject(config);
        return id;
    }

    /** Starts the app from its launcher, opens the mine tab and returns it once it shows the user. */
    public static MineFragment startMine() {
        STACK.clear();
        AppStart.launch();
        MainActivity main = next(MainActivity.class);
        waitUntil("the main screen", () -> main.fragments.get(0) != null && main.fragments.get(0).isVisible());
        tap(main.binding.fifthTab);
        MineFragment mine = (MineFragment) main.fragments.get(4);
        waitUntil("the mine tab", () -> mine.isVisible() && mine.userBean != null && mine.userBean.getId() > 0);
        return mine;
    }

    /** The screens started by the test, oldest first, as the system keeps its back stack. */
    private static final List<ActivityController<? extends Activity>> STACK = new ArrayList<>();

    /** Starts a screen over the one in front, which pauses as on a device. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> top = STACK.isEmpty() ? null : STACK.get(STACK.size() - 1);
            if (top != null && !top.get().isFinishing()) {
                top.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            STACK.add(controller);
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves the screen in front (as the back key does) and returns to the one below. */
    public static void back() {
        ActivityController<? extends Activity> top = STACK.remove(STACK.size() - 1);
        top.get().finish();
        top.pause().stop().destroy();
        for (int i = STACK.size() - 1; i >= 0; i--) {
            if (!STACK.get(i).get().isFinishing()) {
                STACK.get(i).resume();
                break;
            }
        }
        settle();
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

    /** The row of a list at position, laid out on a phone-sized screen. */
    public static View item(RecyclerView list, int position) {
        settle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == position) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount()
                + " (" + list.getChildCount() + " shown, manager " + list.getLayoutManager() + ")");
    }

    /** The cell of a grid or list view at position, laid out on a phone-sized screen. */
    public static View cell(AbsListView list, int position) {
        settle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        View view = list.getChildAt(position - list.getFirstVisiblePosition());
        if (view == null) {
            throw new AssertionError("no cell " + position + " of " + list.getCount());
        }
        return view;
    }

    /** A small PNG file in the app's cache, as a picked photo. */
    public static File photo(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Whether no screen of type cls was started (other started screens are dropped). */
    public static boolean noneStarted(Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return false;
            }
        }
        return true;
    }

    /** Taps the confirm button of the dialog shown last. */
    public static void confirmDialog() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
    }
}
