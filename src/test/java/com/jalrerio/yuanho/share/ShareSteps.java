package com.jalrerio.yuanho.share;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.databinding.ItemDynamicFeedBinding;
import com.jalrerio.yuanho.message.MessageSteps;
import com.jalrerio.yuanho.testing.Steps;
import com.jalrerio.yuanho.ui.adapter.DynamicFeedAdapter;
import com.jalrerio.yuanho.ui.bean.ConfigBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.share.DynamicFragment;
import com.jalrerio.yuanho.ui.share.DynamicListFragment;
import com.jalrerio.yuanho.util.PreferencesUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import apiserver.MessageRoutes;

/**
 * Drives the app for the posts area's tests: a stored session, a second account that posts
 * through the API stand-in, the start to the main screen's posts tab, the screens the app starts,
 * taps and waiting (the clock runs on, so the refresh animations finish).
 */
public final class ShareSteps {
    private ShareSteps() {
    }

    /** Makes an account with the given shell balance and stores its session as a login does. */
    public static int signIn(ApiServer api, String account, String nickname, int balance) {
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; Android 15)");
        }
        int id = api.addUser(account, "pass1234", nickname);
        api.area(MessageRoutes.class).setBalance(api.store, id, balance);
        PreferencesUtils.putBoolean("isAgreePrivacy", true);
        PreferencesUtils.putString("userId", String.valueOf(id));
        PreferencesUtils.putString("nickname", nickname);
        PreferencesUtils.putString("token", api.login(account));
        // Gifts and chats need recharge, which the app offers in China with the config allowing it.
        PreferencesUtils.putString("country", "中国");
        PreferencesUtils.putString("sys_language", "zh");
        ConfigBean config = new ConfigBean();
        config.setOpenRecharge(true);
        PreferencesUtils.putObject(config);
        UserBean user = new UserBean();
        user.setId(id);
        user.setNickname(nickname);
        user.setTotalBalance(balance);
        PreferencesUtils.putObject(user);
        return id;
    }

    /** Makes a second account on the stand-in; returns its token. */
    public static String other(ApiServer api, String account, String nickname) {
        api.addUser(account, "pass1234", nickname);
        return api.login(account);
    }

    /** Calls the stand-in as another account (its token), e.g. to publish a post; returns the body. */
    public static String call(ApiServer api, String token, String path, String json) {
        return Steps.call(api, token, "POST", path, json);
    }

    /** Starts the app from its launcher and opens the posts tab; returns its feed list. */
    public static DynamicListFragment startPostsTab() {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        MainActivity main = next(MainActivity.class);
        tap(main.binding.secondTab);
        DynamicFragment tab = (DynamicFragment) main.fragments.get(1);
        waitUntil("the feed list", () -> tab.currentFragment != null && ((DynamicListFragment) tab.currentFragment).adapter != null);
        return (DynamicListFragment) tab.currentFragment;
    }

    public static Activity start(Intent intent) {
        assertNotNull("no intent", intent);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next started activity of type cls, starts it and returns it. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent[] found = new Intent[1];
        waitUntil("a started " + cls.getSimpleName(), () -> (found[0] = MessageSteps.startedIntent(cls)) != null);
        return cls.cast(start(found[0]));
    }

    /** The row of a list at a position, laid out first if the list has not been yet. */
    public static View row(RecyclerView list, int position) {
        if (list.getChildCount() <= position) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
        }
        return list.getChildAt(position);
    }

    /** Taps a view after the app's repeat-tap guard has passed. */
    public static void tap(View view) {
        pause(1100);
        view.performClick();
        settle();
    }

    public static void pause(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper a little further, letting answers from the stand-in come in. */
    public static void settle() {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        Steps.waitUntil(what, condition, Duration.ofSeconds(10), ShareSteps::settle);
    }

    /** The views of a feed row. */
    public static ItemDynamicFeedBinding feedRow(RecyclerView list, int position) {
        return ((DynamicFeedAdapter.ViewHolder) list.getChildViewHolder(row(list, position))).binding;
    }

    /** Picks the first gift in the gift panel dialog shown last and sends it. */
    public static void sendFirstGift() {
        Dialog panel = ShadowDialog.getLatestDialog();
        RecyclerView grid = panel.findViewById(R.id.myGridView);
        View item = row(grid, 0);
        View cell = item.findViewById(R.id.rlItem);
        (cell != null ? cell : item).performClick();
        tap(panel.findViewById(R.id.tv_btn));
    }

    /** The first descendant with the given text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
