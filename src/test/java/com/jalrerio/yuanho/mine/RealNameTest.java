/*
 * Follows the real-name path from the settings page for a new account. The verify-card row leads
 * through a confirm dialog to the auth page and then to the info page, where the face check is
 * started twice. With empty fields it only shows the true-name hint. With a name and ID number
 * filled in, it ends on the face-fail toast. The test then checks that the server store and the
 * cached UserBean both still show the user as not verified.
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
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.mine.MineFragment;
import com.jalrerio.yuanho.ui.mine.RealNameAuthActivity;
import com.jalrerio.yuanho.ui.mine.RealNameInfoActivity;
import com.jalrerio.yuanho.ui.mine.SettingActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job E5: the real-name check. The verify-card setting asks for it first; the face check of the
 * stand-in never verifies, so the user stays not verified.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void theFaceCheckDoesNotVerify() {
        int id = signIn(api.server(), "13800000501", "Minnie");
        // Granting camera and audio here keeps the face check from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MineFragment mine = startMine();
        tap(mine.binding.ivSetting);
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.binding.rlVerifyCard);
        // Confirming this dialog is what opens RealNameAuthActivity, and next fails if any other
        // screen starts.
        confirmDialog();
        RealNameAuthActivity auth = next(RealNameAuthActivity.class);
        tap(auth.binding.rowIdAuth);
        RealNameInfoActivity info = next(RealNameInfoActivity.class);

        tap(info.binding.btnFaceAuth);
        // With both fields empty, the tap is refused with the true-name hint.
        assertEquals(info.getString(R.string.label_real_name_true_name_hint), toast());

        info.binding.etTrueName.setText("张三");
        info.binding.etIdNumber.setText("110101199003077777");
        tap(info.binding.btnFaceAuth);
        // The failure is reported asynchronously, so toast() is polled until it equals the fail
        // message.
        waitUntil("the face result", () -> info.getString(R.string.label_real_name_face_fail).equals(toast()));
        // Once the failure is shown, the in-progress flag must be back to false.
        assertFalse(info.faceAuthInProgress);
        // A realname_verified value of 0 on the server and false in the local cache show that the
        // failed check changed nothing.
        assertEquals(0, api.server().store.users.get(id).number("realname_verified"));
        assertFalse(PreferencesUtils.getObject(UserBean.class).isRealNameVerified());
    }
}
