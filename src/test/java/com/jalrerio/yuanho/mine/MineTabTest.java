package com.jalrerio.yuanho.mine;

import static com.jalrerio.yuanho.mine.MineSteps.call;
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
        call(api.server(), api.server().login("13800000101"), "POST", "/api/v1/post", "{\"content\":\"hi\"}");
        call(api.server(), otto, "POST", "/api/v1/user/" + me + "/follow", "{}");
        call(api.server(), otto, "POST", "/api/v1/post/" + api.server().area(ShareRoutes.class).posts.get(0).get("id") + "/like", "{}");
        MineFragment mine = startMine();

        waitUntil("the nickname", () -> "Minnie".equals(mine.binding.tvNickName.getText().toString()));
        assertEquals(1, mine.currentTab);
        assertEquals("1", mine.binding.tvFansCount.getText().toString());
        assertEquals("1", mine.binding.tvLikeCount.getText().toString());
    }
}
