/*
 * Runs the main screen against the rule's API server. Each test stores a session for a new account
 * and starts the app through HomeSteps.startMain before checking the screen. The first test
 * switches tabs. It then has a second IM user send a friend request so the message badge appears.
 * The second stores a release record before start-up, declines the update dialog that start-up
 * shows, and checks that the about screen sees the same release.
 */
package com.jalrerio.yuanho.home;

import static com.jalrerio.yuanho.home.HomeSteps.settle;
import static com.jalrerio.yuanho.home.HomeSteps.startMain;
import static com.jalrerio.yuanho.home.HomeSteps.tap;
import static com.jalrerio.yuanho.home.HomeSteps.waitUntil;
import static com.jalrerio.yuanho.testing.AppStart.storeSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.mine.AboutUsActivity;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.StartRoutes;

import com.jalrerio.yuanho.testing.ApiServerRule;

/** Job B1: the main screen, its tabs, unread badges and the update dialog (kept for the about screen, E3). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * JUnit builds a new test instance per method, so each test gets its own rule, and
     * api.server() is where both the session and the routes are set.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void tabsSwitchAndTheMessageTabCountsFriendRequests() {
        int me = storeSession(api.server(), "13800000001");
        MainActivity main = startMain();

        // Tab indices count from zero, so the fourth tab is index 3; going back to the first tab
        // must also make fragment 0 visible, not only move the index.
        tap(main.binding.fourthTab);
        assertEquals(3, main.currentTabIndex);
        tap(main.binding.firstTab);
        assertEquals(0, main.currentTabIndex);
        assertTrue(main.fragments.get(0).isVisible());

        // Another user asks to be friends: the message tab's badge counts it.
        V2TIMManager.runAs("90001", () -> V2TIMManager.getFriendshipManager()
                .addFriend(new V2TIMFriendAddApplication(String.valueOf(me)), null));
        // The friend request arrives asynchronously, so the badge is polled; its text "1" counts
        // the single request sent as user 90001.
        waitUntil("the message badge", () -> main.binding.tvMessageCount.getVisibility() == View.VISIBLE);
        assertEquals("1", main.binding.tvMessageCount.getText().toString());
    }

    @Test
    public void aForcedUpdateAsksAndClosesTheAppWhenDeclined() {
        // This release must be stored before startMain, because the dialog below appears without
        // any tap after the main screen starts.
        api.server().area(StartRoutes.class).release.putAll(apiserver.Json.map(
                "version", 9999, "version_str", "9.9.9", "update_type", 2, "url", "http://127.0.0.1/app.apk"));
        storeSession(api.server(), "13800000002");
        MainActivity main = startMain();

        waitUntil("the update dialog", () -> main.updateDialog != null && main.updateDialog.isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Declining the update is expected to finish the main activity; settle lets the click's
        // posted work run before isFinishing is read.
        tap(dialog.findViewById(R.id.tvCancel));
        settle();
        assertTrue(main.isFinishing());
        // The about screen offers the same release.
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals(View.VISIBLE, about.binding.tvNewVersion.getVisibility());
    }
}
