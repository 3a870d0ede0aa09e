/*
 * Holds two tests of the settings area. The first signs in and opens settings from the mine tab.
 * Keeping that one SettingActivity, it visits the auxiliary page to clear the cache, then the
 * about page, the language choice and sign-out, picking up each started page with next. The second
 * test starts the permission page on its own. Robolectric records permission requests but never
 * answers them, so the test hands the page a granted camera result by hand.
 */
package com.jalrerio.yuanho.mine;

import static com.jalrerio.yuanho.mine.MineSteps.confirmDialog;
import static com.jalrerio.yuanho.mine.MineSteps.item;
import static com.jalrerio.yuanho.mine.MineSteps.next;
import static com.jalrerio.yuanho.mine.MineSteps.signIn;
import static com.jalrerio.yuanho.mine.MineSteps.start;
import static com.jalrerio.yuanho.mine.MineSteps.startMine;
import static com.jalrerio.yuanho.mine.MineSteps.tap;
import static com.jalrerio.yuanho.mine.MineSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.login.LoginCodeActivity;
import com.jalrerio.yuanho.ui.login.WelcomeActivity;
import com.jalrerio.yuanho.ui.mine.AboutUsActivity;
import com.jalrerio.yuanho.ui.mine.LanguageActivity;
import com.jalrerio.yuanho.ui.mine.MineFragment;
import com.jalrerio.yuanho.ui.mine.PermissionActivity;
import com.jalrerio.yuanho.ui.mine.SettingActivity;
import com.jalrerio.yuanho.ui.mine.SettingAuxiliaryActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job E3: settings, auxiliary settings (cache), language, permissions, about, and signing out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void settingsPagesAndSignOut() {
        signIn(api.server(), "13800000301", "Minnie");
        MineFragment mine = startMine();
        tap(mine.binding.ivSetting);
        SettingActivity settings = next(SettingActivity.class);

        tap(settings.binding.rlAuxiliary);
        SettingAuxiliaryActivity auxiliary = next(SettingAuxiliaryActivity.class);
        tap(auxiliary.binding.rlClearCache);
        confirmDialog();
        // After the confirmed clear, the cache size label must read exactly "0kb".
        assertEquals("0kb", auxiliary.binding.tvClearCount.getText().toString());

        tap(settings.binding.rlAboutUs);
        AboutUsActivity about = next(AboutUsActivity.class);
        // The about page must show the version label as "v1.0".
        assertEquals("v1.0", about.binding.tvAppVersion.getText().toString());

        tap(settings.binding.rlLanguage);
        LanguageActivity language = next(LanguageActivity.class);
        tap(item(language.binding.languageList, 2));   // English
        // The choice only takes effect once this dialog is confirmed, and sys_language is then
        // stored as "en".
        confirmDialog();
        assertEquals("en", PreferencesUtils.getString("sys_language", ""));
        // The app starts again from its launcher in the new language.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric's getNextStartedActivity returns the next recorded start, which must be
        // WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());

        tap(settings.binding.rlSignOut);
        confirmDialog();
        // Signing out must open LoginCodeActivity. The empty default then makes both a cleared
        // token and a removed key pass the check.
        next(LoginCodeActivity.class);
        assertEquals("", PreferencesUtils.getString("token", ""));
    }

    @Test
    public void thePermissionPageAsksForARightAndShowsItGranted() {
        PermissionActivity permissions = (PermissionActivity) start(
                new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class));
        tap(permissions.binding.rlCamera);
        // The request made by tapping the camera row is taken back from Robolectric, because its
        // requestCode and permission array are needed to replay the answer.
        ShadowActivity.PermissionsRequest request = shadowOf(permissions).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The grant makes later permission checks succeed, and the manual
        // onRequestPermissionsResult call passes 0, which is PackageManager.PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        // The label is polled until it reads turned on, since the page may refresh it after the
        // callback returns.
        waitUntil("camera on", () -> permissions.getString(R.string.label_turned_on)
                .equals(permissions.binding.tvCameraKg.getText().toString()));
    }
}
