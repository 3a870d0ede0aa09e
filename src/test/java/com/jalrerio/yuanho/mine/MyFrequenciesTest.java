/*
 * Drives one signed-in account through its saved frequencies. Two frequencies are created directly
 * through the test API server, and then the UI opens the mine tab's frequency section and its full
 * list page. On that page the top item is renamed and the other is deleted in batch mode. Server
 * replies arrive asynchronously, so every step waits on a list or adapter size before it checks
 * anything, and each check reads the page's own adapter.
 */
package com.jalrerio.yuanho.mine;

import static com.jalrerio.yuanho.mine.MineSteps.call;
import static com.jalrerio.yuanho.mine.MineSteps.confirmDialog;
import static com.jalrerio.yuanho.mine.MineSteps.item;
import static com.jalrerio.yuanho.mine.MineSteps.next;
import static com.jalrerio.yuanho.mine.MineSteps.signIn;
import static com.jalrerio.yuanho.mine.MineSteps.startMine;
import static com.jalrerio.yuanho.mine.MineSteps.tap;
import static com.jalrerio.yuanho.mine.MineSteps.toast;
import static com.jalrerio.yuanho.mine.MineSteps.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.mine.MineFragment;
import com.jalrerio.yuanho.ui.mine.MyPlActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs E1 and E11: my saved frequencies on the mine tab and their page: rename and delete. */
@RunWith(RobolectricTestRunner.class)
public class MyFrequenciesTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void renamesAndDeletesSavedFrequencies() {
        signIn(api.server(), "13800001101", "Minnie");
        // The token saved by signIn is reused so that the add calls below belong to the same
        // account the UI later shows.
        String token = PreferencesUtils.getString("token", "");
        for (String name : new String[]{"Waves", "Pulse"}) {
            // Waves is added before Pulse, and the page lists Pulse first, so the most recent
            // addition is expected at the top.
            call(api.server(), token, "POST", "/api/v1/frequencies/add", "{\"name\":\"" + name
                    + "\",\"mode\":\"classic\",\"data\":{\"frequency\":\"A1,A2,A3\",\"frequency_duration\":\"200,200,200\"}}");
        }
        MineFragment mine = startMine();
        waitUntil("the frequency tab", () -> mine.frequencyList.size() == 2);

        tap(mine.binding.tvFrequencyMore);
        MyPlActivity page = next(MyPlActivity.class);
        waitUntil("the list", () -> page.adapter.items.size() == 2);
        assertEquals("Pulse", page.adapter.items.get(0).getName());

        tap(item(page.binding.recyclerView, 0).findViewById(R.id.ivEdit));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.etMsg)).setText("Calm");
        // The rename dialog is the latest shown dialog, and its text field is filled before
        // confirm is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        waitUntil("the new name", () -> "Calm".equals(page.adapter.items.get(0).getName()));

        tap(page.binding.tvBatch);
        // With batch mode on and nothing checked, delete only shows the select-first toast.
        tap(page.binding.tvDelete);
        assertEquals(page.getString(R.string.label_pl_batch_select_tip), toast());
        // After the rename, row 1 holds Waves, so checking it and deleting should leave Calm as
        // the only item.
        tap(item(page.binding.recyclerView, 1).findViewById(R.id.ivCheck));
        tap(page.binding.tvDelete);
        // The delete only happens once this confirmation is answered.
        confirmDialog();
        waitUntil("one left", () -> page.adapter.items.size() == 1);
        assertEquals("Calm", page.adapter.items.get(0).getName());
    }
}
