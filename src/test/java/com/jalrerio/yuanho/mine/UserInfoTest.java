/*
 * Holds three tests of the profile editor reached from the mine tab. Each test signs in a fresh
 * account, drives the UI, and then reads that user's profile map in the test server store to see
 * what was saved. One covers a refused and an accepted rename, the sparkle tags and the MBTI
 * choice. One shows that the profile background page opens only once the user's level reaches two
 * and takes a camera photo. The last records a voice card, where a take under three seconds is
 * dropped. The private rename helper only fills and confirms the nickname dialog and leaves
 * checking the outcome to the caller.
 */
package com.jalrerio.yuanho.mine;

import static com.jalrerio.yuanho.mine.MineSteps.next;
import static com.jalrerio.yuanho.mine.MineSteps.noneStarted;
import static com.jalrerio.yuanho.mine.MineSteps.pause;
import static com.jalrerio.yuanho.mine.MineSteps.photo;
import static com.jalrerio.yuanho.mine.MineSteps.signIn;
import static com.jalrerio.yuanho.mine.MineSteps.startMine;
import static com.jalrerio.yuanho.mine.MineSteps.tap;
import static com.jalrerio.yuanho.mine.MineSteps.toast;
import static com.jalrerio.yuanho.mine.MineSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.mine.MineFragment;
import com.jalrerio.yuanho.ui.mine.ProfileBgPreviewActivity;
import com.jalrerio.yuanho.ui.mine.SparkleTagsActivity;
import com.jalrerio.yuanho.ui.mine.UserInfoActivity;
import com.jalrerio.yuanho.ui.mine.UserVoiceCardActivity;
import com.jalrerio.yuanho.util.Utils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import apiserver.MineRoutes;

/** Job E2: editing my profile (name, sparkle tags, MBTI, voice card) and the profile background, which opens from level two. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void renamesAndPicksSparkleTagsAndMbti() {
        int id = signIn(api.server(), "13800000201", "Minnie");
        MineFragment mine = startMine();
        tap(mine.binding.ivEditProfile);
        UserInfoActivity info = next(UserInfoActivity.class);
        // This map is read again after each UI step, so it must reflect the server's updates
        // without a fresh lookup.
        Map<String, Object> profile = api.server().store.users.get(id).profile;

        // A name holding three digits is refused before anything is sent.
        rename(info, "abc123");
        // The refusal is local: the digit-limit toast shows and the server still has the old
        // nickname.
        assertEquals(info.getString(R.string.ws_zl_yhm_digit_limit), toast());
        assertEquals("Minnie", profile.get("nickname"));

        rename(info, "Maxine");
        // The label is awaited first because the server call is asynchronous, and only then is the
        // stored nickname compared.
        waitUntil("the new name", () -> "Maxine".equals(info.binding.tvNickname.getText().toString()));
        assertEquals("Maxine", profile.get("nickname"));

        tap(info.binding.rowSparkle);
        SparkleTagsActivity tags = next(SparkleTagsActivity.class);
        // The tags load asynchronously, and the chip group stays empty until they arrive.
        waitUntil("the tags", () -> tags.binding.chipGroupTags.getChildCount() > 0);
        Chip first = (Chip) tags.binding.chipGroupTags.getChildAt(0);
        // Only the first chip is checked, so the saved list must contain exactly its text.
        first.setChecked(true);
        tap(tags.binding.tvConfirm);
        // The tags page finishes after saving, so finishing is the signal that the save is done.
        waitUntil("the saved tags", tags::isFinishing);
        assertEquals(Collections.singletonList(first.getText().toString()), profile.get("sparkle_tags"));

        // The MBTI wheel's choice is kept and shown.
        tap(info.binding.rowMbti);
        // The wheel dialog appears asynchronously, so the test waits for a latest dialog that
        // actually holds a btnConfirm.
        waitUntil("the MBTI wheel", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm) != null);
        // The wheel is confirmed without turning it, so whatever type it shows by default must end
        // up both on the label and in the profile.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        waitUntil("the chosen type", () -> !info.binding.tvMbti.getText().toString().isEmpty());
        assertEquals(info.binding.tvMbti.getText().toString(), profile.get("mbti"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBackgroundOpensFromLevelTwoOnly() {
        int id = signIn(api.server(), "13800000202", "Minnie");
        MineFragment mine = startMine();

        tap(mine.binding.rlProfileHeader);
        // Below level two, tapping the header only shows the need-level toast and starts no
        // preview page.
        assertEquals(mine.getString(R.string.label_profile_bg_need_level), toast());
        assertTrue(noneStarted(ProfileBgPreviewActivity.class));

        // Sign-ins and the like raise the score; back on the tab, the app reads the new level.
        api.server().area(MineRoutes.class).addScore(api.server().store.users.get(id), 200, "test");
        // Switching to the first tab and back to the fifth makes the mine tab reload the user,
        // which picks up the 200 points added on the server.
        MainActivity main = (MainActivity) mine.requireActivity();
        tap(main.binding.firstTab);
        tap(main.binding.fifthTab);
        // The current level is polled until it is at least 2 before the header is tapped again.
        waitUntil("level 2 or more", () -> Utils.getCurrentUserLevel() >= 2);
        tap(mine.binding.rlProfileHeader);
        ProfileBgPreviewActivity preview = next(ProfileBgPreviewActivity.class);
        // A photo from the camera becomes the new background.
        System.setProperty("yuanho.camera.image", photo("camera.png").getPath());
        // The camera grant lets the camera choice go straight on instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The finally block clears the image property even if the wait fails, so it cannot leak
        // into other tests in the same JVM.
        try {
            tap(preview.binding.tvChangeBg);
            tap(preview.dialog.findViewById(R.id.llCamera));
            // Success is read from the server profile, where a background value must appear.
            waitUntil("the new background", () -> api.server().store.users.get(id).profile.get("background") != null);
        } finally {
            System.clearProperty("yuanho.camera.image");
        }
    }

    @Test
    public void recordsAVoiceCardOfThreeSecondsOrMore() throws Exception {
        int id = signIn(api.server(), "13800000203", "Minnie");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(startMine().binding.ivEditProfile);
        tap(next(UserInfoActivity.class).binding.voiceCardLL);
        UserVoiceCardActivity card = next(UserVoiceCardActivity.class);

        // A take shorter than three seconds is dropped.
        tap(card.binding.ivMic);
        // A second tap right after the first stops the take at once, so it is under three seconds
        // and is refused with the send tip.
        tap(card.binding.ivMic);
        assertEquals(card.getString(R.string.label_yy_plp_send_tip2), toast());

        tap(card.binding.ivMic);
        // Pausing four seconds before the stop makes this take longer than the three-second
        // minimum.
        pause(Duration.ofSeconds(4));
        // A few bytes are written to the recorder's output path so that a non-empty file is there
        // when the take is stopped and sent.
        Files.write(Paths.get(AudioPlayer.INSTANCE.recordPath), new byte[]{1, 2, 3, 4});
        tap(card.binding.ivMic);
        tap(card.binding.ivConfirm);
        Map<String, Object> profile = api.server().store.users.get(id).profile;
        waitUntil("the saved card", () -> profile.get("voice_card") != null);
        // The stored voice_duration must be at least 4, matching the four-second pause.
        assertTrue(((Number) ((Map<?, ?>) profile.get("voice_card")).get("voice_duration")).intValue() >= 4);
        // Once the card is saved, the edit label becomes visible.
        assertEquals(android.view.View.VISIBLE, card.binding.tvEdit.getVisibility());
    }

    /**
     * Opens the nickname dialog from its row, types the name and confirms. It does not wait, so
     * callers check the toast or poll the label afterward.
     */
    private static void rename(UserInfoActivity info, String name) {
        tap(info.binding.rowNickname);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etMsg)).setText(name);
        tap(dialog.findViewById(R.id.tvConfirm));
    }
}
