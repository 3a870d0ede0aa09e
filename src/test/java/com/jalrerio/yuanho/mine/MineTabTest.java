/*
 * Robolectric tests for the mine tab itself, run against the rule's API server. The first test
 * prepares a post, a follower and a like over HTTP and checks the counts shown. The second stores
 * 21 frequencies, one more than a page of 20, pages to the second page, and checks that leaving
 * and returning to the tab reloads page 1. The third opens the post menu through
 * MineFragment.showPostMoreDialog and confirms the delete.
 */
package com.jalrerio.yuanho.mine;

import static com.jalrerio.yuanho.mine.MineSteps.call;
import static com.jalrerio.yuanho.mine.MineSteps.confirmDialog;
import static com.jalrerio.yuanho.mine.MineSteps.signIn;
import static com.jalrerio.yuanho.mine.MineSteps.startMine;
import static com.jalrerio.yuanho.mine.MineSteps.tap;
import static com.jalrerio.yuanho.mine.MineSteps.waitUntil;
import static org.junit.Assert.assertEquals;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.bean.DynamicPostBean;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.mine.MineFragment;
import com.jalrerio.yuanho.ui.mine.MineRefreshListener;
import com.jalrerio.yuanho.util.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ShareRoutes;

/** Job E1: the mine tab shows the signed-in user (its saved frequencies: MyFrequenciesTest). */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void showsTheUserAndTheSavedFrequencies() {
        int me = signIn(api.server(), "13800000101", "Minnie");
        api.server().addUser("13800000102", "pass1234", "Otto");
        String otto = api.server().login("13800000102");
        // The signed-in user makes one post, so the like below has a post to target.
        call(api.server(), api.server().login("13800000101"), "POST", "/api/v1/post", "{\"content\":\"hi\"}");
        call(api.server(), otto, "POST", "/api/v1/user/" + me + "/follow", "{}");
        // The post id is read from the first map in ShareRoutes' post list.
        call(api.server(), otto, "POST", "/api/v1/post/" + api.server().area(ShareRoutes.class).posts.get(0).get("id") + "/like", "{}");
        MineFragment mine = startMine();

        waitUntil("the nickname", () -> "Minnie".equals(mine.binding.tvNickName.getText().toString()));
        // The tab is expected to start on index 1.
        assertEquals(1, mine.currentTab);
        assertEquals("1", mine.binding.tvFansCount.getText().toString());
        // One follower and one like, both from the other user.
        assertEquals("1", mine.binding.tvLikeCount.getText().toString());
    }

    @Test
    public void comingBackToTheTabReloadsTheFrequenciesFromTheFirstPage() {
        signIn(api.server(), "13800000103", "Minnie");
        String token = PreferencesUtils.getString("token", "");
        // 21 entries fill a first page of 20 and leave exactly 1 for page two.
        for (int i = 0; i < 21; i++) {
            call(api.server(), token, "POST", "/api/v1/frequencies/add", "{\"name\":\"F" + i
                    + "\",\"mode\":\"classic\",\"data\":{\"frequency\":\"A1\",\"frequency_duration\":\"200\"}}");
        }
        MineFragment mine = startMine();
        waitUntil("the first page", () -> mine.frequencyList.size() == 20);
        // Calling the listener directly loads the next page without a scroll gesture.
        new MineRefreshListener(mine).onLoadMore(mine.binding.refreshLayout);
        waitUntil("the second page", () -> mine.frequencyList.size() == 21);

        MainActivity main = (MainActivity) mine.requireActivity();
        tap(main.binding.firstTab);
        tap(main.binding.fifthTab);
        // Coming back to the tab resets to page 1, so the list drops back to 20 and frequencyPage
        // is 1.
        waitUntil("the reload from page 1", () -> mine.frequencyList.size() == 20);
        assertEquals(1, mine.frequencyPage);
    }

    @Test
    public void confirmingThePostDeleteDeletesThePost() {
        signIn(api.server(), "13800000101", "Minnie");
        call(api.server(), api.server().login("13800000101"), "POST", "/api/v1/post", "{\"content\":\"hi\"}");
        ShareRoutes share = api.server().area(ShareRoutes.class);
        DynamicPostBean post = new DynamicPostBean();
        // The id comes from the server's post map as a Number, so intValue converts it whatever
        // numeric type is stored.
        post.setId(((Number) share.posts.get(0).get("id")).intValue());
        MineFragment mine = startMine();

        // The bean carries only the id, which the delete request is expected to need.
        MineFragment.showPostMoreDialog(mine, post);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llDelete));
        confirmDialog();

        // The delete goes over the network, so the server's post list is polled until empty.
        waitUntil("the post deleted", () -> share.posts.isEmpty());
    }
}
