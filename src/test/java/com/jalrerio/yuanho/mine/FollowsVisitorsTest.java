/*
 * Robolectric tests for the mine tab's social pages: followers, profile visitors, the gift wall
 * and the blacklist. Data the app will show is put on the server before any screen opens. A follow
 * and a gift go over HTTP with a second user's token, while the visit and the balance are written
 * straight into the server's areas. The blacklist lives in the IM SDK instead, and the test adds
 * to it there. The last test changes the JVM's default time zone between recording a visit and
 * showing it, and restores the zone afterwards.
 */
package com.jalrerio.yuanho.mine;

import static com.jalrerio.yuanho.mine.MineSteps.call;
import static com.jalrerio.yuanho.mine.MineSteps.confirmDialog;
import static com.jalrerio.yuanho.mine.MineSteps.item;
import static com.jalrerio.yuanho.mine.MineSteps.next;
import static com.jalrerio.yuanho.mine.MineSteps.signIn;
import static com.jalrerio.yuanho.mine.MineSteps.startMine;
import static com.jalrerio.yuanho.mine.MineSteps.tap;
import static com.jalrerio.yuanho.mine.MineSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.mine.AccountSecurityActivity;
import com.jalrerio.yuanho.ui.mine.BlacklistActivity;
import com.jalrerio.yuanho.ui.mine.FollowListActivity;
import com.jalrerio.yuanho.ui.mine.GiftWallActivity;
import com.jalrerio.yuanho.ui.mine.MineFragment;
import com.jalrerio.yuanho.ui.mine.ProfileVisitorActivity;
import com.jalrerio.yuanho.ui.mine.SettingActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import apiserver.MessageRoutes;
import apiserver.MineRoutes;

/** Job E9: my followers, profile visitors, the gift wall and the blacklist. */
@RunWith(RobolectricTestRunner.class)
public class FollowsVisitorsTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void anotherUsersFollowVisitAndGiftShow() {
        int me = signIn(api.server(), "13800000901", "Minnie");
        int other = api.server().addUser("13800000902", "pass1234", "Otto");
        // This token lets the calls below act as the other user rather than the signed-in one.
        String token = api.server().login("13800000902");
        MineFragment mine = startMine();

        call(api.server(), token, "POST", "/api/v1/user/" + me + "/follow", "{}");
        // The visit is written directly through the route area, with the other user as visitor and
        // the signed-in user as the one visited.
        api.server().area(MineRoutes.class).visit(api.server().store, other, me);
        // A balance of 100 is set so that the gift send below can succeed.
        api.server().area(MessageRoutes.class).setBalance(api.server().store, other, 100);
        // Gift 1 goes to the signed-in user, for the wall to show with a total of 1.
        call(api.server(), token, "POST", "/api/v1/gifts/send", "{\"to_user_id\":" + me + ",\"gift_id\":1}");

        tap(mine.binding.llFans);
        FollowListActivity fans = next(FollowListActivity.class);
        // The follower list fills after a network load, so its size is polled.
        waitUntil("the follower", () -> fans.users.size() == 1);
        assertEquals("Otto", fans.users.get(0).getNickname());

        tap(mine.binding.llVisitorBadge);
        ProfileVisitorActivity visitors = next(ProfileVisitorActivity.class);
        waitUntil("the visitor", () -> visitors.visitors.size() == 1);
        // The only visitor must be the other user's id.
        assertEquals(other, visitors.visitors.get(0).getUserId());
        // Below level 2 the visitors' faces stay hidden.
        assertTrue(visitors.adapter.blurAvatars);

        // The wall's marquee scrolls for ever: frames run only as the test's clock moves.
        ShadowChoreographer.setPaused(true);
        // With frames paused, the endless marquee cannot keep the main looper busy while the test
        // waits.
        tap(mine.binding.llGiftWall);
        GiftWallActivity wall = next(GiftWallActivity.class);
        // The first wall item must exist and count the single gift received.
        waitUntil("the received gift", () -> !wall.wallItems.isEmpty() && wall.wallItems.get(0).getTotalNum() == 1);
    }

    @Test
    public void removesAUserFromTheBlacklist() {
        signIn(api.server(), "13800000903", "Minnie");
        api.server().addUser("13800000904", "pass1234", "Otto");
        MineFragment mine = startMine();
        // The IM SDK identifies users by string ids, so the store id is converted.
        String otherId = String.valueOf(api.server().store.find("13800000904").id);
        // The block is made in the IM SDK with no callback, and the blacklist screen later reads
        // it from there.
        V2TIMManager.getFriendshipManager().addToBlackList(Collections.singletonList(otherId), null);

        tap(mine.binding.ivSetting);
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.binding.rlAccountSecurity);
        AccountSecurityActivity account = next(AccountSecurityActivity.class);
        tap(account.binding.rlBlacklist);
        BlacklistActivity blacklist = next(BlacklistActivity.class);
        waitUntil("the blocked user", () -> blacklist.blackList.size() == 1);

        // tvQx is the remove button of the first row, and the removal goes ahead only after the
        // dialog is confirmed.
        tap(item(blacklist.binding.recyclerView, 0).findViewById(R.id.tvQx));
        confirmDialog();
        // The list empties only after the removal completes.
        waitUntil("the empty blacklist", () -> blacklist.blackList.isEmpty());
    }

    /** A visit time the server sends in another zone (here UTC) shows in the device's zone. */
    @Test
    public void aVisitShowsAtTheDevicesClockTime() {
        // The default zone is saved so the finally block can restore it, keeping this change out
        // of other tests.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            // The visit is recorded while the default zone is UTC.
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"));
            int me = signIn(api.server(), "13800000905", "Minnie");
            int other = api.server().addUser("13800000906", "pass1234", "Otto");
            api.server().area(MineRoutes.class).visit(api.server().store, other, me);
            // The app then runs in Asia/Shanghai, eight hours ahead of UTC, so a visit at 02:00
            // UTC should read 10:00.
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
            MineFragment mine = startMine();

            tap(mine.binding.llVisitorBadge);
            ProfileVisitorActivity visitors = next(ProfileVisitorActivity.class);
            waitUntil("the visitor", () -> visitors.visitors.size() == 1);
            // The expected label is computed on its own from the visit's epoch seconds in the
            // Shanghai zone, formatted as HH:mm.
            String expected = java.time.Instant.ofEpochSecond(visitors.visitors.get(0).getVisitTime())
                    .atZone(java.time.ZoneId.of("Asia/Shanghai"))
                    .format(java.time.format.DateTimeFormatter.ofPattern("HH:mm"));
            assertEquals(expected, visitors.visitors.get(0).getTimeLabel());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }
}
