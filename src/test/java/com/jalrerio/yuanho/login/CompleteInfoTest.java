/*
 * Drives a new account, logged in by code, through the profile screen and then the tags screen,
 * and checks what the API server stored. Before the first screen starts, the test writes a
 * generated PNG, publishes its path as the yuanho.camera.image system property and grants the
 * camera permission. That lets the avatar dialogs finish with a picture. The LoginSteps helpers
 * pause, tap, type and settle the main looper between steps so network answers arrive. The chip
 * helper finds tag views by their text, and the property is cleared as the last step.
 */
package com.jalrerio.yuanho.login;

import static com.jalrerio.yuanho.login.LoginSteps.codeLogin;
import static com.jalrerio.yuanho.login.LoginSteps.next;
import static com.jalrerio.yuanho.login.LoginSteps.nextIntent;
import static com.jalrerio.yuanho.login.LoginSteps.start;
import static com.jalrerio.yuanho.login.LoginSteps.tap;
import static com.jalrerio.yuanho.testing.Steps.toast;
import static com.jalrerio.yuanho.login.LoginSteps.type;
import static com.jalrerio.yuanho.login.LoginSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.login.CompleteInformationActivity;
import com.jalrerio.yuanho.ui.login.CompleteInformationTagsActivity;

import apiserver.LoginRoutes;
import apiserver.User;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job A6: after sign-up by code the profile is completed: a photo taken as the avatar, a nickname
 * (three digits refused), a gender, then tags, ending at the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompleteInfoTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();
    /**
     * Holds the generated photo; JUnit deletes the folder after the test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aNewAccountCompletesItsProfileAndTags() throws Exception {
        File photo = folder.newFile("photo.png");
        // A 64x64 TYPE_INT_RGB image starts with all pixels zero, so the file is a plain black
        // square.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", photo);
        System.setProperty("yuanho.camera.image", photo.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // The cast holds because NEW_PHONE has no account here, so codeLogin's next screen is
        // profile completion rather than MainActivity.
        CompleteInformationActivity info = (CompleteInformationActivity) start(
                codeLogin(api.server(), RegisterTest.NEW_PHONE));
        // Tapping the head before the default avatars have loaded would race the list the avatar
        // dialog shows; waitUntil settles and retries for up to ten seconds.
        waitUntil("the default avatars", () -> !info.avatarList.isEmpty());
        tap(info.binding.ivEditHead);
        // The first dialog's tvAddHead opens a second dialog, so getLatestDialog is read again
        // before its tvRemark entry is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvAddHead));
        Dialog source = ShadowDialog.getLatestDialog();
        tap(source.findViewById(R.id.tvRemark));
        assertNotNull("the photo is the avatar", info.avatarFile);

        type(info.binding.etNickname, "Tester123");
        // A gender is chosen before confirming, so the only thing refused on the first confirm is
        // the nickname with digits.
        tap(info.binding.llGenderFemale);
        tap(info.binding.btnConfirm);
        assertEquals(info.getString(R.string.ws_zl_yhm_digit_limit), toast());
        // type uses setText, so this replaces "Tester123" rather than appending to it.
        type(info.binding.etNickname, "Tester");
        tap(info.binding.btnConfirm);

        // Robolectric records started intents without running them; next waits for the tags intent
        // and builds the activity itself.
        CompleteInformationTagsActivity tags = next(CompleteInformationTagsActivity.class);
        waitUntil("the tags", () -> tags.binding.chipGroupTags.getChildCount() > 0);
        tap(chip(tags, "Music"));
        tap(chip(tags, "Pets"));
        tap(tags.binding.btnStart);
        // Only waits for the MainActivity intent; the main screen is never built.
        nextIntent(MainActivity.class);

        User user = api.server().store.find(RegisterTest.NEW_PHONE);
        assertEquals("Tester", user.text("nickname"));
        // The value 2 is what the server stores after the female gender option was tapped.
        assertEquals(2, user.number("sex"));
        // The avatar must be an uploaded file under /files/avatar/ and none of the server's
        // default avatars, so a preset choice would fail here.
        assertTrue("the photo, uploaded", user.text("avatar").contains("/files/avatar/")
                && !api.server().area(LoginRoutes.class).defaultAvatars(api.server()).contains(user.text("avatar")));
        // List equality is order-sensitive, so the stored tags must keep the tap order Music then
        // Pets.
        assertEquals(Arrays.asList("Music", "Pets"), user.profile.get("sparkle_tags"));
        assertTrue(user.complete());
        System.clearProperty("yuanho.camera.image");
    }

    /**
     * Scans the chip group's children in order and returns the first whose text equals name; every
     * child is cast to TextView, and a missing tag fails the test with an AssertionError.
     */
    private static View chip(CompleteInformationTagsActivity tags, String name) {
        for (int i = 0; i < tags.binding.chipGroupTags.getChildCount(); i++) {
            View chip = tags.binding.chipGroupTags.getChildAt(i);
            // contentEquals compares against any CharSequence, so styled or spanned chip text
            // still matches.
            if (name.contentEquals(((TextView) chip).getText())) {
                return chip;
            }
        }
        throw new AssertionError("no tag " + name);
    }
}
