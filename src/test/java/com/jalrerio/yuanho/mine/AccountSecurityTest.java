/*
 * Robolectric tests that drive the account-security screens against the API server the rule runs
 * in the same process. Each test signs a user in, then uses openAccountSecurity to walk from the
 * mine tab through settings to the account-security screen. It then types into the screens that
 * open and checks the server's store directly. The first test chains e-mail binding, a password
 * change and account deletion on one session. The second checks that the password screen leaves
 * another user's account unchanged.
 */
package com.jalrerio.yuanho.mine;

import static com.jalrerio.yuanho.mine.MineSteps.confirmDialog;
import static com.jalrerio.yuanho.mine.MineSteps.next;
import static com.jalrerio.yuanho.mine.MineSteps.signIn;
import static com.jalrerio.yuanho.mine.MineSteps.startMine;
import static com.jalrerio.yuanho.mine.MineSteps.tap;
import static com.jalrerio.yuanho.mine.MineSteps.toast;
import static com.jalrerio.yuanho.mine.MineSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.login.LoginCodeActivity;
import com.jalrerio.yuanho.ui.mine.AccountSecurityActivity;
import com.jalrerio.yuanho.ui.mine.BindEmailOrPhoneActivity;
import com.jalrerio.yuanho.ui.mine.DeleteAccountActivity;
import com.jalrerio.yuanho.ui.mine.MineFragment;
import com.jalrerio.yuanho.ui.mine.SettingActivity;
import com.jalrerio.yuanho.ui.mine.UpdatePwdActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.User;

/** Job E4: binding an e-mail with a code, changing the password and deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own rule object.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void bindsAnEmailChangesThePasswordAndDeletesTheAccount() {
        int id = signIn(api.server(), "13800000401", "Minnie");
        // The later assertions read this object, so they see the server's changes only if the
        // server updates this same stored object.
        User user = api.server().store.users.get(id);
        AccountSecurityActivity account = openAccountSecurity();

        tap(account.binding.rlBindEmail);
        BindEmailOrPhoneActivity bind = next(BindEmailOrPhoneActivity.class);
        bind.binding.etAccount.setText("minnie@example.com");
        tap(bind.binding.tvGetCode);
        // This reads the code the server issued for the address. The next line picks a code that
        // can never match it: "1111" when the real code is "0000", otherwise "0000".
        String code = api.server().store.lastCode("minnie@example.com");
        bind.binding.etCode.setText(code.equals("0000") ? "1111" : "0000");
        tap(bind.binding.tvSubmit);
        // The wrong code must be refused with this toast before the right code is tried on the
        // same screen.
        assertEquals("wrong code", toast());
        bind.binding.etCode.setText(code);
        tap(bind.binding.tvSubmit);
        // Submitting is asynchronous. waitUntil polls until the screen finishes itself, which the
        // test treats as the bind succeeding.
        waitUntil("the bound e-mail", bind::isFinishing);
        assertEquals("minnie@example.com", user.email);

        tap(account.binding.rlUpdatePwd);
        UpdatePwdActivity pwd = next(UpdatePwdActivity.class);
        pwd.binding.etAccount.setText("13800000401");
        pwd.binding.etPwd.setText("newpass1");
        pwd.binding.etPwdConfirm.setText("newpass2");
        tap(pwd.binding.tvSave);
        // Confirmation "newpass2" differs from "newpass1", so the save must stop with the app's
        // mismatch string and the password must stay unchanged.
        assertEquals(pwd.getString(R.string.str_pwd_confirm_miss_match), toast());
        pwd.binding.etPwdConfirm.setText("newpass1");
        tap(pwd.binding.tvSave);
        waitUntil("the new password", pwd::isFinishing);
        assertEquals("newpass1", user.password);

        tap(account.binding.rlDeleteAccount);
        DeleteAccountActivity delete = next(DeleteAccountActivity.class);
        tap(delete.binding.btnSubmit);
        // Deletion needs the dialog's confirm button. next then fails unless the app goes on to
        // start the code-login screen.
        confirmDialog();
        next(LoginCodeActivity.class);
        // The account is gone from the store under the id that signIn returned.
        assertFalse(api.server().store.users.containsKey(id));
    }

    @Test
    public void thePasswordOfAnotherAccountIsNotChanged() {
        signIn(api.server(), "13800000402", "Minnie");
        int other = api.server().addUser("13800000403", "pass1234", "Other");
        AccountSecurityActivity account = openAccountSecurity();
        tap(account.binding.rlUpdatePwd);
        UpdatePwdActivity pwd = next(UpdatePwdActivity.class);
        // The signed-in user is 13800000402, but the account typed here belongs to the other user.
        pwd.binding.etAccount.setText("13800000403");
        pwd.binding.etPwd.setText("newpass1");
        pwd.binding.etPwdConfirm.setText("newpass1");
        tap(pwd.binding.tvSave);
        // The refusal arrives only after the server replies, so the toast is polled rather than
        // read once.
        waitUntil("the refusal", () -> "this is not your account".equals(toast()));
        // The other account keeps the password it was created with.
        assertEquals("pass1234", api.server().store.users.get(other).password);
    }

    /**
     * The path is mine tab, settings icon, settings screen, account-security row. Each next waits
     * for the app's start intent and puts that screen on the test's back stack.
     */
    private static AccountSecurityActivity openAccountSecurity() {
        MineFragment mine = startMine();
        tap(mine.binding.ivSetting);
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.binding.rlAccountSecurity);
        return next(AccountSecurityActivity.class);
    }
}
