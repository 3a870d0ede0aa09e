/*
 * Drives the bottle tab end to end on Robolectric against the test API server from ApiServerRule,
 * using the PlpSteps helpers. Each test first seeds the server: it adds accounts, or posts bottles
 * as another account. It then signs this device in, opens the tab, taps views and waits on the
 * fragment's public fields and on toasts. Results are checked on both sides: in the UI, and in the
 * server's PlpRoutes state or the stored preferences.
 */
package com.jalrerio.yuanho.plp;

import static com.jalrerio.yuanho.plp.PlpSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalrerio.yuanho.testing.Steps.toast;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.message.PlpChatActivity;
import com.jalrerio.yuanho.ui.plp.PlpFragment;
import com.jalrerio.yuanho.ui.plp.ShellActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.PlpRoutes;

/** Job F1: the bottle tab throws a bottle and catches another account's, with the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class BottleTabTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void throwABottleThenCatchAnotherAccountsAndReply() {
        // The other account throws its bottle before this device signs in, so a bottle that is not
        // this account's own is already in the sea when the catch runs.
        int bob = api.server().addUser("13900000002", "pass1234", "Bob");
        post(api.server(), "13900000002", "/api/v1/bottle/send_v2", "{\"content\":\"今天的海风很温柔\"}");
        int me = signIn(api.server(), "13900000001");
        // Stored filter values of 0 keep the first catch from opening the filter dialog (see the
        // last test), so the rlLao tap catches at once.
        saveFilters(me);
        PlpFragment tab = openBottleTab(startMain());

        tap(tab.binding.rlRen);
        // Waits for the dialog to be showing, not just built, before typing into it.
        waitUntil("the throw dialog", () -> tab.throwDialog != null && tab.throwDialog.dialog.isShowing());
        tab.throwDialog.binding.etContent.setText("写给大海的一句话");
        tap(tab.throwDialog.binding.sendButton);
        waitUntil("the throw", () -> "瓶子已扔向大海".equals(toast()));
        PlpRoutes sea = api.server().area(PlpRoutes.class);
        // The newest bottle is the last in the list, so this is the one just thrown, after the
        // other account's earlier one.
        Map<String, Object> mine = sea.bottles.get(sea.bottles.size() - 1);
        assertEquals("写给大海的一句话", mine.get("content"));
        assertEquals(me, ((Number) mine.get("user_id")).intValue());
        // The catch tap waits until isProcessing is false, so it does not start while the throw is
        // still being played out.
        waitUntil("the throw animation", () -> !tab.isProcessing());

        tap(tab.binding.rlLao);
        // tab.dialog also holds other dialogs, such as the recharge tip in a later test, so the
        // caught bottle is recognised by its tvHfTa view.
        waitUntil("the caught bottle", () -> tab.dialog != null && tab.dialog.isShowing()
                && tab.dialog.findViewById(R.id.tvHfTa) != null);
        Dialog caught = tab.dialog;
        assertEquals("今天的海风很温柔", ((TextView) caught.findViewById(R.id.tvMsg)).getText().toString());

        tap(caught.findViewById(R.id.tvHfTa));
        Intent chat = nextIntent(PlpChatActivity.class);
        // The chat opened from tvHfTa is addressed to the bottle's owner, whose id is carried as a
        // string in the ChatInfo extra.
        assertEquals(String.valueOf(bob), ((ChatInfoBean) chat.getSerializableExtra("ChatInfo")).getId());
    }

    @Test
    public void tooShortATextIsRefusedAndAnEmptySeaSaysSo() {
        int me = signIn(api.server(), "13900000011");
        saveFilters(me);
        PlpFragment tab = openBottleTab(startMain());

        tap(tab.binding.rlRen);
        waitUntil("the throw dialog", () -> tab.throwDialog != null);
        tab.throwDialog.binding.etContent.setText("嗨");
        tap(tab.throwDialog.binding.sendButton);
        // The too-short text is refused before any request: the toast is there right after the
        // tap, and the server's bottle list stays empty.
        assertEquals(tab.getString(R.string.label_plp_ren_min_tip), toast());
        assertTrue(api.server().area(PlpRoutes.class).bottles.isEmpty());
        tap(tab.throwDialog.binding.closeButton);

        tap(tab.binding.rlLao);
        // With no bottles on the server, the catch ends in this toast instead of a dialog.
        waitUntil("the empty catch", () -> "大海里暂时没有合适的瓶子".equals(toast()));
        waitUntil("the tab to be free", () -> !tab.isProcessing());
    }

    @Test
    public void aThrowBeyondTheFreeCountsWithoutShellsLeadsToRecharge() {
        int me = signIn(api.server(), "13900000021");
        // Posting FREE_SEND bottles as this same account uses up its free throws on the server,
        // and no shells were given to it, so the throw from the tab is over the limit.
        for (int i = 0; i < PlpRoutes.FREE_SEND; i++) {
            post(api.server(), "13900000021", "/api/v1/bottle/send_v2", "{\"content\":\"第" + i + "个瓶子\"}");
        }
        PlpFragment tab = openBottleTab(startMain());

        tap(tab.binding.rlRen);
        waitUntil("the throw dialog", () -> tab.throwDialog != null);
        tab.throwDialog.binding.etContent.setText("没有免费次数了");
        tap(tab.throwDialog.binding.sendButton);
        // The recharge tip is recognised by its tvConfirm view.
        waitUntil("the recharge tip", () -> tab.dialog != null && tab.dialog.isShowing()
                && tab.dialog.findViewById(R.id.tvConfirm) != null);
        // The refused throw adds nothing; the count stays at the FREE_SEND bottles posted above.
        assertEquals(PlpRoutes.FREE_SEND, api.server().area(PlpRoutes.class).bottles.size());
        // The send button is enabled again, so the throw can be retried after a recharge.
        assertTrue(tab.throwDialog.binding.sendButton.isEnabled());

        tap(tab.dialog.findViewById(R.id.tvConfirm));
        // Confirming the tip starts ShellActivity; only its intent is checked, and the screen is
        // not built.
        nextIntent(ShellActivity.class);

        // A bottle package bought from the tab: its dialog closes and the pay chooser opens.
        tap(tab.binding.tvTcb);
        // tvTcb puts a package dialog in tab.dialog; choosing row 0 by its rlItem and tapping
        // tvBuy closes it and shows tab.selectDialog.
        Dialog packages = tab.dialog;
        tapRow(packages.findViewById(R.id.myGridView), 0, R.id.rlItem);
        tap(packages.findViewById(R.id.tvBuy));
        assertTrue(!packages.isShowing() && tab.selectDialog.isShowing());
    }

    @Test
    public void theFirstFilterChoiceIsSavedAndTheGuideShowsOnce() {
        // No filters are stored for this account, so the first rlLao tap opens the filter dialog
        // instead of catching.
        int me = signIn(api.server(), "13900000031");
        PlpFragment tab = openBottleTab(startMain());

        tap(tab.binding.rlLao);
        waitUntil("the filter dialog", () -> tab.dialog != null && tab.dialog.findViewById(R.id.rlNan) != null);
        tap(tab.dialog.findViewById(R.id.rlNan));
        tap(tab.dialog.findViewById(R.id.tvConfirm));
        // The -1 default makes a missing key fail, so this proves that choosing rlNan stored 1
        // under plpSex plus the user id.
        assertEquals(1, com.jalrerio.yuanho.util.PreferencesUtils.getInt("plpSex" + me, -1));
        waitUntil("the guide", () -> tab.guideDialog != null && tab.guideDialog.isShowing());
        tap(tab.guideDialog.findViewById(R.id.tvGuideNext));
        tap(tab.guideDialog.findViewById(R.id.tvGuideDone));
        // guideDialog goes back to null once the guide is done, and the shown-once flag is stored
        // per account under isPlpGzSm plus the id.
        waitUntil("the guide to close", () -> tab.guideDialog == null);
        assertTrue(com.jalrerio.yuanho.util.PreferencesUtils.getBoolean("isPlpGzSm" + me));
    }
}
