package com.jalrerio.yuanho.login;

import static com.jalrerio.yuanho.login.LoginSteps.codeLoginScreen;
import static com.jalrerio.yuanho.login.LoginSteps.enterCode;
import static com.jalrerio.yuanho.login.LoginSteps.next;
import static com.jalrerio.yuanho.login.LoginSteps.tap;
import static com.jalrerio.yuanho.testing.Steps.toast;
import static com.jalrerio.yuanho.login.LoginSteps.type;
import static com.jalrerio.yuanho.login.LoginSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.login.LoginCodeActivity;
import com.jalrerio.yuanho.ui.login.VerifyCodeActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job A2: a phone number gets a code and logs in with it; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginTest {
    /** The phone number to log in with, given at the run: -Dlogin.phone=... */
    static final String PHONE = System.getProperty("login.phone", "13800138000");

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void codeLoginEndsAtTheMainScreenWithTheTokenStored() {
        // The returned id is compared with the owner of the stored token at the end.
        int id = api.server().addUser(PHONE, "secret1", "Tester");
        LoginCodeActivity login = codeLoginScreen();
        // Seven digits are too short for a phone number, so the button must stay disabled.
        type(login.binding.etAccount, "1380013");
        assertFalse("not a phone number", login.binding.btnGetCode.isEnabled());
        type(login.binding.etAccount, PHONE);
        // The get-code tap happens only with the checkbox checked.
        login.binding.checkBox.setChecked(true);
        tap(login.binding.btnGetCode);
        VerifyCodeActivity verify = next(VerifyCodeActivity.class);
        // The code is read from the server rather than guessed, so the test follows whatever code
        // it issued.
        String code = api.server().lastCode(PHONE);

        // The wrong code is chosen to differ from the issued one: 1111 if the issued code is 0000,
        // otherwise 0000.
        enterCode(verify, code.equals("0000") ? "1111" : "0000");
        waitUntil("the refusal", () -> "wrong or expired code".equals(toast()));
        assertEquals("a refused code is cleared", "", verify.binding.codeView.getCode());
        assertEquals("", PreferencesUtils.getString("token", ""));

        enterCode(verify, code);
        MainActivity main = next(MainActivity.class);
        assertTrue(main.isAlive());
        // The token must belong to the user created above, not just be non-empty.
        assertEquals(id, api.server().store.byToken(PreferencesUtils.getString("token", "")).id);
        assertTrue(verify.isFinishing());
        assertTrue(login.isFinishing());
    }
}
