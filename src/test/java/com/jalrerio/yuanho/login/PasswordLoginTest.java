/*
 * Seeds an account and logs in with account and password on the login screen, with no mode switch.
 * It checks that a five-character password keeps the button off, that a wrong password gives a
 * toast and saves no token, and that an unticked agreement shows a dialog. Confirming that dialog
 * ticks the box and leads to MainActivity.
 */
package com.jalrerio.yuanho.login;

import static com.jalrerio.yuanho.login.LoginSteps.nextIntent;
import static com.jalrerio.yuanho.login.LoginSteps.startApp;
import static com.jalrerio.yuanho.login.LoginSteps.tap;
import static com.jalrerio.yuanho.testing.Steps.toast;
import static com.jalrerio.yuanho.login.LoginSteps.type;
import static com.jalrerio.yuanho.login.LoginSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.login.LoginCodeActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job A3: account and password login on the login screen, which opens in that mode. A short
 * password keeps the button off, a wrong one is refused, and an unticked agreement is asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void passwordLoginEndsAtTheMainScreen() {
        // addUser returns the new user's id, later compared with the owner of the saved token.
        int id = api.server().addUser(CodeLoginTest.PHONE, "secret1", "Tester");
        LoginCodeActivity login = (LoginCodeActivity) startApp();
        waitUntil("the caller's country", () -> login.isDomesticUser);
        type(login.binding.etAccount, CodeLoginTest.PHONE);
        type(login.binding.etPwd, "12345");
        // "12345" has five characters, one short of the six the button requires.
        assertFalse("under 6 characters", login.binding.btnGetCode.isEnabled());

        // "wrong1" has six characters, so the button is enabled and the request reaches the
        // server.
        type(login.binding.etPwd, "wrong1");
        login.binding.checkBox.setChecked(true);
        tap(login.binding.btnGetCode);
        waitUntil("the refusal", () -> "wrong account or password".equals(toast()));
        // An empty string, the default, means no token was saved for the refused login.
        assertEquals("", PreferencesUtils.getString("token", ""));

        type(login.binding.etPwd, "secret1");
        login.binding.checkBox.setChecked(false);
        // The password is now correct but the box is unticked, so the tap stops at the agreement
        // dialog instead of logging in.
        tap(login.binding.btnGetCode);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue("the agreement is asked for", agreement.isShowing());
        tap(agreement.findViewById(R.id.tvConfirm));
        nextIntent(MainActivity.class);
        // The token saved after login must belong to the seeded user's id.
        assertEquals(id, api.server().store.byToken(PreferencesUtils.getString("token", "")).id);
        assertTrue(login.binding.checkBox.isChecked());
    }
}
