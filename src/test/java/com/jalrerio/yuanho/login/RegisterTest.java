/*
 * Covers sign-up from the login screen's register button. The domestic path goes through the code,
 * the code check and a password screen, then to the profile step. The test checks the stored
 * password and the saved token, and that the register and login screens close. The foreign path,
 * with the server's country changed first, signs up with an e-mail and two password entries and
 * refuses a mismatch. A number that already has an account is refused before any code is issued.
 */
package com.jalrerio.yuanho.login;

import static com.jalrerio.yuanho.login.LoginSteps.enterCode;
import static com.jalrerio.yuanho.login.LoginSteps.next;
import static com.jalrerio.yuanho.login.LoginSteps.nextIntent;
import static com.jalrerio.yuanho.login.LoginSteps.startApp;
import static com.jalrerio.yuanho.login.LoginSteps.tap;
import static com.jalrerio.yuanho.testing.Steps.toast;
import static com.jalrerio.yuanho.login.LoginSteps.type;
import static com.jalrerio.yuanho.login.LoginSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.login.CompleteInformationActivity;
import com.jalrerio.yuanho.ui.login.LoginCodeActivity;
import com.jalrerio.yuanho.ui.login.RegisterActivity;
import com.jalrerio.yuanho.ui.login.RegisterCodeActivity;
import com.jalrerio.yuanho.ui.login.VerifyCodeActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;

import apiserver.StartRoutes;
import apiserver.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job A4: sign-up with a phone number (a code, the code checked, a password, then the profile
 * step) or, outside China, with an e-mail and a password typed twice alike. A number that already
 * has an account gets no code.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Can be overridden with the login.newPhone system property; CompleteInfoTest uses the same
     * number as its new account.
     */
    static final String NEW_PHONE = System.getProperty("login.newPhone", "13900139000");

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * Opens the register screen once the caller is known to be domestic, the state both phone
     * tests rely on.
     */
    private RegisterCodeActivity registerScreen() {
        LoginCodeActivity login = (LoginCodeActivity) startApp();
        waitUntil("the caller's country", () -> login.isDomesticUser);
        tap(login.binding.btnToRegister);
        return next(RegisterCodeActivity.class);
    }

    @Test
    public void phoneSignUpLeadsToTheProfileStep() {
        RegisterCodeActivity register = registerScreen();
        type(register.binding.etAccount, NEW_PHONE);
        register.binding.checkBox.setChecked(true);
        tap(register.binding.btnGetCode);
        VerifyCodeActivity verify = next(VerifyCodeActivity.class);
        enterCode(verify, api.server().lastCode(NEW_PHONE));
        RegisterActivity password = next(RegisterActivity.class);
        type(password.binding.etPwd, "abc12");
        // "abc12" has five characters, so the register button stays disabled until "abc123".
        assertFalse("under 6 characters", password.binding.btnRegister.isEnabled());
        type(password.binding.etPwd, "abc123");
        password.binding.checkBox.setChecked(true);
        tap(password.binding.btnRegister);
        nextIntent(CompleteInformationActivity.class);
        assertTrue("the sign-up and login screens close",
                register.isFinishing() && LoginCodeActivity.instance.isFinishing());
        User user = api.server().store.find(NEW_PHONE);
        assertNotNull(user);
        assertEquals("abc123", user.password);
        // The token saved after sign-up belongs to the new user, so sign-up also logs in.
        assertEquals(user.id, api.server().store.byToken(PreferencesUtils.getString("token", "")).id);
    }

    @Test
    public void outsideChinaSignUpIsByEmailAndPassword() {
        // Set before startApp so the app's first country lookup already sees a non-Chinese caller.
        api.server().area(StartRoutes.class).country = "United States";
        LoginCodeActivity login = (LoginCodeActivity) startApp();
        // isDomesticUser stays false here, so the wait is on the country preference being written
        // instead.
        waitUntil("the caller's country", () -> !PreferencesUtils.getString("country", "").isEmpty());
        tap(login.binding.btnToRegister);
        RegisterCodeActivity register = next(RegisterCodeActivity.class);
        type(register.binding.etAccount, "new@example.com");
        type(register.binding.etPwd, "abc123");
        type(register.binding.etPwd2, "abc124");
        register.binding.checkBox.setChecked(true);
        tap(register.binding.btnGetCode);
        // The entries "abc123" and "abc124" differ, so the app refuses with this toast before
        // anything is registered.
        assertEquals(register.getString(R.string.label_pwd_error), toast());
        type(register.binding.etPwd2, "abc123");
        tap(register.binding.btnGetCode);
        // Outside China no code screen follows; the app goes straight to the profile step.
        nextIntent(CompleteInformationActivity.class);
        assertEquals("abc123", api.server().store.find("new@example.com").password);
    }

    @Test
    public void aRegisteredNumberGetsNoCode() {
        api.server().addUser(NEW_PHONE, "secret1", "Tester");
        RegisterCodeActivity register = registerScreen();
        type(register.binding.etAccount, NEW_PHONE);
        register.binding.checkBox.setChecked(true);
        tap(register.binding.btnGetCode);
        waitUntil("the refusal", () -> "this account is already registered".equals(toast()));
        // A null last code proves the server never issued one for the already registered number.
        assertEquals(null, api.server().lastCode(NEW_PHONE));
    }
}
