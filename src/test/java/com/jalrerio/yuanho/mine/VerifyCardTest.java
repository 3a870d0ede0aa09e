/*
 * Tests the verify-card settings for an account whose realname_verified flag is set directly in
 * the server store. After the card ids load, a gift is set on the first voice-call slot through
 * the gift picker dialog. Verify calls are then turned on through the switch and its confirm
 * dialog. Both results are read back from the server: the gift through the private card helper and
 * the switch through the user's verification_enabled number.
 */
package com.jalrerio.yuanho.mine;

import static com.jalrerio.yuanho.mine.MineSteps.confirmDialog;
import static com.jalrerio.yuanho.mine.MineSteps.item;
import static com.jalrerio.yuanho.mine.MineSteps.next;
import static com.jalrerio.yuanho.mine.MineSteps.signIn;
import static com.jalrerio.yuanho.mine.MineSteps.startMine;
import static com.jalrerio.yuanho.mine.MineSteps.tap;
import static com.jalrerio.yuanho.mine.MineSteps.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.mine.MineFragment;
import com.jalrerio.yuanho.ui.mine.SettingActivity;
import com.jalrerio.yuanho.ui.mine.VerifyCardConfigActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.User;

/** Job E12: the verify-card settings: a gift for a voice call, and turning verify calls on. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCardTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void setsAGiftAndTurnsVerifyCallsOn() {
        int id = signIn(api.server(), "13800001201", "Minnie");
        User user = api.server().store.users.get(id);
        // An account whose real name was verified earlier (the check itself never passes here).
        user.profile.put("realname_verified", 1);
        MineFragment mine = startMine();
        tap(mine.binding.ivSetting);
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.binding.rlVerifyCard);
        VerifyCardConfigActivity config = next(VerifyCardConfigActivity.class);
        // A positive id for card 0, 0 is the sign that the card settings have loaded.
        waitUntil("the cards", () -> config.getCardId(0, 0) > 0);

        tap(config.binding.llVoiceGifts.getChildAt(0));
        waitUntil("the gift picker", () -> config.giftDialog != null && config.giftDialog.isShowing());
        Dialog picker = config.giftDialog;
        // The first gift in the grid is picked and tv_btn confirms it. The page then fills
        // voiceGifts[0], which is awaited next.
        tap(item((RecyclerView) picker.findViewById(R.id.myGridView), 0));
        tap(picker.findViewById(R.id.tv_btn));
        waitUntil("the card's gift", () -> config.voiceGifts[0] != null);
        // The slot tapped above is looked up on the server as type 1 for 5 minutes, and its
        // gift_id must be 1.
        assertEquals(1, ((Number) card(user, 1, 5)).intValue());

        // Checking the switch opens a confirm dialog, and verification_enabled only becomes 1
        // after it is answered.
        config.binding.switchEnable.setChecked(true);
        confirmDialog();
        waitUntil("verify calls on", () -> user.number("verification_enabled") == 1);
    }

    /**
     * Returns the raw gift_id object from the server's card for this user, type and minutes, which
     * the caller reads as a Number.
     */
    private Object card(User user, int type, int minutes) {
        return api.server().area(apiserver.MineRoutes.class).card(user.id, type, minutes).get("gift_id");
    }
}
