/*
 * A Robolectric test of the daily sign-in center and the level pages, run against the rule's API
 * server. It signs in, checks that a second tap the same day adds no pearls, and completes the
 * publish task by posting over HTTP. It then checks that the new score reaches the mine tab, the
 * level screen and its log, and that both pearl credits appear as income bills. Pearl totals are
 * read from the store's User object, and screen state from public fields the activities fill after
 * loading.
 */
package com.jalrerio.yuanho.mine;

import static com.jalrerio.yuanho.mine.MineSteps.back;
import static com.jalrerio.yuanho.mine.MineSteps.call;
import static com.jalrerio.yuanho.mine.MineSteps.next;
import static com.jalrerio.yuanho.mine.MineSteps.signIn;
import static com.jalrerio.yuanho.mine.MineSteps.startMine;
import static com.jalrerio.yuanho.mine.MineSteps.tap;
import static com.jalrerio.yuanho.mine.MineSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.mine.IncomeDetailsActivity;
import com.jalrerio.yuanho.ui.mine.LevelActivity;
import com.jalrerio.yuanho.ui.mine.LevelBzActivity;
import com.jalrerio.yuanho.ui.mine.LevelJfActivity;
import com.jalrerio.yuanho.ui.mine.MineFragment;
import com.jalrerio.yuanho.ui.mine.PearlWithdrawActivity;
import com.jalrerio.yuanho.ui.mine.SignCenterActivity;
import com.jalrerio.yuanho.ui.mine.WalletActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.PlpRoutes;
import apiserver.User;

/** Job E8: the daily sign-in (once a day, pearls and level score) and the level pages. */
@RunWith(RobolectricTestRunner.class)
public class LevelSignInTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void signsInOnceADayAndTheLevelShowsTheScore() {
        int id = signIn(api.server(), "13800000801", "Minnie");
        User user = api.server().store.users.get(id);
        MineFragment mine = startMine();

        tap(mine.binding.tvSignCenter);
        SignCenterActivity sign = next(SignCenterActivity.class);
        // homeBean stays null until the sign-in home loads.
        waitUntil("the sign-in home", () -> sign.homeBean != null);
        assertFalse(sign.homeBean.isTodaySigned());
        tap(sign.binding.tvSign);
        waitUntil("the signed day", () -> sign.homeBean.isTodaySigned());
        assertEquals(sign.getString(R.string.label_mine_yqd), sign.binding.tvSign.getText().toString());
        assertFalse(sign.binding.tvSign.isEnabled());
        // The sign-in gives 10 pearls.
        assertEquals(10, user.number("pearl"));
        // A second tap the same day sends nothing.
        tap(sign.binding.tvSign);
        assertEquals(10, user.number("pearl"));
        // The day's first post completes the "earn more" publish task and gives its pearls.
        waitUntil("the publish task", () -> sign.taskAdapter.tasks.size() == 1 && !sign.taskAdapter.tasks.get(0).isCompleted());
        call(api.server(), api.server().login("13800000801"), "POST", "/api/v1/post", "{\"content\":\"hi\"}");
        // Leaving and reopening the sign-in center makes it load the tasks again, now with the
        // post counted.
        back();
        tap(mine.binding.tvSignCenter);
        SignCenterActivity again = next(SignCenterActivity.class);
        waitUntil("the publish task done", () -> again.taskAdapter.tasks.size() == 1 && again.taskAdapter.tasks.get(0).isCompleted());
        // 20 is the sign-in's 10 plus the publish task's 10.
        assertEquals(20, user.number("pearl"));
        back();

        // Back on the tab, the app reads the level again.
        waitUntil("the new score", () -> mine.userLevel != null && mine.userLevel.getTotalScore() == 10);
        tap(mine.binding.tvLevelCenter);
        LevelActivity level = next(LevelActivity.class);
        // The level screen loads its own copy of the score, so it is polled separately from the
        // tab.
        waitUntil("the level", () -> level.userLevelBean != null && level.userLevelBean.getTotalScore() == 10);
        // The level's daily bottles are those the bottle tab grants.
        waitUntil("the privileges", () -> level.privileges.size() > 3);
        // The expected privilege name is built from PlpRoutes' send and receive limits, so it
        // follows whatever the bottle routes grant.
        assertEquals("每日文字瓶" + PlpRoutes.FREE_SEND + "扔/" + PlpRoutes.FREE_RECEIVE + "捞", level.privileges.get(3).getName());
        tap(level.binding.tvLevelLog);
        LevelJfActivity log = next(LevelJfActivity.class);
        // The single log entry is the sign-in's 10 points.
        waitUntil("the score log", () -> log.logs.size() == 1);
        // The level screen's right icon opens the level description screen.
        tap(level.binding.ivRight);
        next(LevelBzActivity.class);

        // The pearls show as income in the wallet's income details.
        tap(mine.binding.tvMyShell);
        tap(next(WalletActivity.class).binding.tvGoWithdraw);
        // The wallet's withdraw screen leads to the income details through its view g.
        tap(next(PearlWithdrawActivity.class).binding.g);
        IncomeDetailsActivity income = next(IncomeDetailsActivity.class);
        // Two bills, one for the sign-in and one for the post's task reward.
        waitUntil("the sign-in's and the post's pearl bills", () -> income.pearlList.size() == 2);
    }
}
