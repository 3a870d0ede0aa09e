/*
 * Drives the launcher through Robolectric: each test starts the app with AppStart.launch and then
 * checks three things the launch leaves behind: the latest shown dialog, the stored
 * "isAgreePrivacy" flag and the next activity recorded on the application's shadow. Two tests
 * press confirm or cancel on the privacy dialog. The third stores a session with the rule's server
 * before launching, and expects no dialog and a hand-off to the main screen.
 */
package com.jalrerio.yuanho.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.testing.AppStart;
import com.jalrerio.yuanho.ui.login.LoginCodeActivity;
import com.jalrerio.yuanho.ui.login.WelcomeActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job A1: the app's start, the privacy dialog of the launcher, agree and decline. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * JUnit only applies rules declared on public fields, so the field stays public and final.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void firstStartAsksForAgreementAndAgreeLeadsToLogin() {
        // Checks that Robolectric built the app's own Application class, since the later checks
        // read state through AppStart.app().
        assertTrue(AppStart.app() instanceof FrApplication);
        Activity welcome = AppStart.launch().get();
        assertEquals(WelcomeActivity.class, welcome.getClass());
        // ShadowDialog keeps the most recently shown dialog, which here is the privacy prompt
        // opened by the welcome screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tvConfirm).performClick();

        // Agreement is only counted once the flag has been written to preferences, not merely once
        // the dialog has closed.
        assertTrue(PreferencesUtils.getBoolean("isAgreePrivacy"));
        assertTrue(welcome.isFinishing());
        // getNextStartedActivity takes the oldest pending intent off the shadow's queue, so a
        // second call would not return this one again.
        Intent next = shadowOf(AppStart.app()).getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void declineLeavesWithoutStoringAgreement() {
        Activity welcome = AppStart.launch().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();

        assertTrue(welcome.isFinishing());
        assertFalse(PreferencesUtils.getBoolean("isAgreePrivacy"));
        // Null means cancel started no activity at all; the welcome screen only finishes.
        assertNull(shadowOf(AppStart.app()).getNextStartedActivity());
    }

    @Test
    public void storedSessionLeadsToMainScreenWithoutDialog() {
        AppStart.storeSession(api.server(), "13800000001");
        Activity welcome = AppStart.launch().get();

        // Null means no dialog was shown during this test, because each Robolectric test starts
        // with a fresh environment.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(welcome.isFinishing());
        Intent next = shadowOf(AppStart.app()).getNextStartedActivity();
        // Compared by name, because this test does not import the main activity class.
        assertEquals("com.jalrerio.yuanho.ui.home.MainActivity", next.getComponent().getClassName());
    }
}
