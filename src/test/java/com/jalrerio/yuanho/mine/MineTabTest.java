package com.jalrerio.yuanho.mine;

import static com.jalrerio.yuanho.mine.MineSteps.signIn;
import static com.jalrerio.yuanho.mine.MineSteps.startMine;
import static com.jalrerio.yuanho.mine.MineSteps.waitUntil;
import static org.junit.Assert.assertEquals;

import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.mine.MineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job E1: the mine tab shows the signed-in user (its saved frequencies: MyFrequenciesTest). */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void showsTheUserAndTheSavedFrequencies() {
        signIn(api.server(), "13800000101", "Minnie");
        MineFragment mine = startMine();

        waitUntil("the nickname", () -> "Minnie".equals(mine.binding.tvNickName.getText().toString()));
        assertEquals(1, mine.currentTab);
    }
}
