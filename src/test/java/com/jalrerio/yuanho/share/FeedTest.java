/*
 * Runs the posts tab's feed against the test API server: another account posts through the API,
 * the signed-in user opens the tab, and each test acts on the list through taps. The tests check
 * both the screen and the server's stored posts and balances, so a like or gift must really reach
 * the server. They cover a like and a gift on a feed row, a gift the balance cannot pay for, the
 * tip shown when the feed is empty, and a banner that opens its link. Each test uses its own phone
 * numbers on a fresh server from the rule.
 */
package com.jalrerio.yuanho.share;

import static com.jalrerio.yuanho.share.ShareSteps.call;
import static com.jalrerio.yuanho.share.ShareSteps.feedRow;
import static com.jalrerio.yuanho.share.ShareSteps.other;
import static com.jalrerio.yuanho.share.ShareSteps.sendFirstGift;
import static com.jalrerio.yuanho.share.ShareSteps.signIn;
import static com.jalrerio.yuanho.share.ShareSteps.startPostsTab;
import static com.jalrerio.yuanho.share.ShareSteps.tap;
import static com.jalrerio.yuanho.share.ShareSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalrerio.yuanho.databinding.ItemDynamicFeedBinding;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.share.DynamicListFragment;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.Json;
import apiserver.ShareRoutes;

/** Job D1: the post feed of the posts tab, with a like and a gift, and the tab's banners. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * A new server per test, so the post index 0 and the balances start from nothing.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * Reads the server's own record of a post, not the app's copy; index 0 is the only post these
     * tests make.
     */
    private Map<String, Object> post(int index) {
        return api.server().area(ShareRoutes.class).posts.get(index);
    }

    @Test
    public void anotherUsersPostIsListedLikedAndGivenAGift() {
        String bob = other(api.server(), "13900000002", "Bob");
        call(api.server(), bob, "/api/v1/post", "{\"content\":\"hello from bob\",\"post_type\":1,\"visible_type\":1,\"media_list\":[]}");
        // A balance of 100 shells, so the gift below can be paid for.
        int me = signIn(api.server(), "13900000001", "Me", 100);
        DynamicListFragment feed = startPostsTab();
        // Bob's post was made before the tab opened, so the first load must already list it.
        waitUntil("bob's post", () -> feed.adapter.getItemCount() == 1);
        ItemDynamicFeedBinding row = feedRow(feed.binding.shareList, 0);
        assertEquals("hello from bob", row.tvContent.getText().toString());
        assertEquals("Bob", row.tvNickname.getText().toString());

        tap(row.llLike);
        waitUntil("the like", () -> feed.adapter.getItemAt(0).isIs_liked());
        assertEquals(1, feed.adapter.getItemAt(0).getLike_count());
        // Checking the server's count too proves the tap sent a request, not only a local toggle.
        assertEquals(1, ((Number) post(0).get("like_count")).intValue());

        // The row is looked up again after the like, not taken from the earlier binding.
        tap(feedRow(feed.binding.shareList, 0).tvGiftCount);
        waitUntil("the gift panel", () -> feed.dialog != null && feed.dialog.isShowing());
        sendFirstGift();
        waitUntil("the gift", () -> feed.adapter.getItemAt(0).getGift_count() == 1);
        assertEquals(1, ((Number) post(0).get("gift_count")).intValue());
        // From 100 the balance must drop to 90, so the first gift in the panel is expected to cost
        // 10.
        assertEquals(90, api.server().store.users.get(me).number("total_balance"));
    }

    @Test
    public void aGiftDearerThanTheBalanceOffersRechargeAndSendsNothing() {
        String bob = other(api.server(), "13900000012", "Bob");
        call(api.server(), bob, "/api/v1/post", "{\"content\":\"gift me\",\"post_type\":1,\"visible_type\":1,\"media_list\":[]}");
        // A balance of 5 is below the price of the first gift, which costs 10 in the test above.
        signIn(api.server(), "13900000011", "Me", 5);
        DynamicListFragment feed = startPostsTab();
        waitUntil("bob's post", () -> feed.adapter.getItemCount() == 1);

        tap(feedRow(feed.binding.shareList, 0).tvGiftCount);
        waitUntil("the gift panel", () -> feed.dialog != null && feed.dialog.isShowing());
        // The panel is kept so the recharge tip can be told apart from it by identity.
        Dialog panel = feed.dialog;
        sendFirstGift();
        // The fragment's dialog must become a different, showing dialog: the recharge offer that
        // replaces the panel.
        waitUntil("the recharge tip", () -> feed.dialog != panel && feed.dialog.isShowing());
        assertNotSame(panel, ShadowDialog.getLatestDialog());
        // The refused gift must leave the post's gift count on the server at 0.
        assertEquals(0, ((Number) post(0).get("gift_count")).intValue());
    }

    @Test
    public void anEmptyFeedShowsItsTip() {
        // No post is made, so the first load comes back empty.
        signIn(api.server(), "13900000021", "Me", 0);
        DynamicListFragment feed = startPostsTab();
        waitUntil("the empty tip", () -> feed.binding.tvTipMsg.getVisibility() == View.VISIBLE);
        assertEquals(0, feed.adapter.getItemCount());
    }

    @Test
    public void aBannerShowsAndATapOpensItsLink() {
        // The banner is added to the server before the tab starts, so the first banner load
        // includes it.
        String link = api.server().url() + "/games/1.html";
        api.server().area(ShareRoutes.class).banners.add(
                Json.map("img", api.server().url() + "/files/none/1.png", "link", link));
        signIn(api.server(), "13900000031", "Me", 0);
        DynamicListFragment feed = startPostsTab();
        // ViewPager2's first child is its inner RecyclerView; it is taken before the wait and its
        // pages fill in once the banner loads.
        ViewGroup pages = (ViewGroup) feed.binding.banner.getViewPager2().getChildAt(0);
        waitUntil("the banner", () -> feed.binding.llBannerBlock.getVisibility() == View.VISIBLE && pages.getChildCount() > 0);
        tap(pages.getChildAt(0));
        // The tap is expected to start a view intent for the banner's link, as for an outside
        // browser.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
    }
}
