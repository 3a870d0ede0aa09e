/*
 * Seeds an account, then walks from the login screen's forgot-password link through account entry,
 * code check and the new-password screen. It checks the confirm button and tip while the two
 * entries differ, and finally the password the server stored. Each screen is built by next from
 * the intent the previous one issued.
 */
package com.jalrerio.yuanho.login;

import static com.jalrerio.yuanho.login.LoginSteps.enterCode;
import static com.jalrerio.yuanho.login.LoginSteps.next;
import static com.jalrerio.yuanho.login.LoginSteps.startApp;
import static com.jalrerio.yuanho.login.LoginSteps.tap;
import static com.jalrerio.yuanho.login.LoginSteps.type;
import static com.jalrerio.yuanho.login.LoginSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.login.ForgetPwdActivity;
import com.jalrerio.yuanho.ui.login.ForgetPwdCodeActivity;
import com.jalrerio.yuanho.ui.login.LoginCodeActivity;
import com.jalrerio.yuanho.ui.login.VerifyCodeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job A5: a forgotten password is reset with a code sent to the phone; the two entries must match. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void aResetCodeSetsANewPassword() {
        // The old password, which the reset must replace.
        api.server().addUser(CodeLoginTest.PHONE, "secret1", "Tester");
        LoginCodeActivity login = (LoginCodeActivity) startApp();
        // Waits for the same domestic-caller flag the code-login steps wait for before going on.
        waitUntil("the caller's country", () -> login.isDomesticUser);
        tap(login.binding.tvForgotPwd);
        ForgetPwdCodeActivity account = next(ForgetPwdCodeActivity.class);
        type(account.binding.etAccount, CodeLoginTest.PHONE);
        tap(account.binding.tipText);
        VerifyCodeActivity verify = next(VerifyCodeActivity.class);
        // lastCode reads the code the server issued for this phone, as if typed from the SMS.
        enterCode(verify, api.server().lastCode(CodeLoginTest.PHONE));
        ForgetPwdActivity reset = next(ForgetPwdActivity.class);

        type(reset.binding.etPwd, "newpass1");
        // Entries differ in their last digit, so the button must stay disabled and the second tip
        // must show.
        type(reset.binding.etPwd2, "newpass2");
        assertFalse(reset.binding.btnGetCode.isEnabled());
        assertEquals(View.VISIBLE, reset.binding.tvPwdTip2.getVisibility());
        type(reset.binding.etPwd2, "newpass1");
        assertTrue(reset.binding.btnGetCode.isEnabled());
        tap(reset.binding.btnGetCode);
        // Both the reset screen and the earlier account-entry screen must close once the reset
        // succeeds.
        waitUntil("the reset", reset::isFinishing);
        assertTrue(account.isFinishing());
        // The server keeps the new password as typed, so a plain string comparison proves it was
        // sent.
        assertEquals("newpass1", api.server().store.find(CodeLoginTest.PHONE).password);
    }
}
