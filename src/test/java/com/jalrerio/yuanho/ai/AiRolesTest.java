package com.jalrerio.yuanho.ai;

import static com.jalrerio.yuanho.ai.AiSteps.openChat;
import static com.jalrerio.yuanho.ai.AiSteps.openFeed;
import static com.jalrerio.yuanho.ai.AiSteps.storeSession;
import static com.jalrerio.yuanho.ai.AiSteps.tap;
import static com.jalrerio.yuanho.ai.AiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.ai.AiChatActivity;
import com.jalrerio.yuanho.ui.ai.AiListHwActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.jalrerio.yuanho.testing.ApiServerRule;

/** Job G1: the AI role feed from the home screen, its sex filter, and following a role. */
@RunWith(RobolectricTestRunner.class)
public class AiRolesTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @After
    public void tearDown() {
        AiSteps.destroyAll();
    }

    @Test
    public void theFeedFiltersBySexAndARoleCanBeFollowed() {
        storeSession(api.server(), "13800000001", 0, 0);
        AiListHwActivity feed = openFeed();
        // The feed opens on one sex (one male role, two female ones); "all" shows every role.
        waitUntil("the roles of one sex", () -> feed.adapter.items.size() == (feed.selectedSex == 1 ? 1 : 2));
        assertEquals(feed.selectedSex, feed.adapter.items.get(0).getSex());
        tap(feed.binding.ivSelectSex);
        assertEquals(View.VISIBLE, feed.binding.llGenderChina.getVisibility());
        tap(feed.binding.ivGenderAll);
        assertEquals(3, feed.adapter.items.size());

        AiChatActivity chat = openChat(feed, 0);
        assertEquals("小雅", chat.binding.tvTitleName.getText().toString());
        assertEquals(R.mipmap.ic_ai_wgz, shadowOf(chat.binding.ivGz.getDrawable()).getCreatedFromResId());
        tap(chat.binding.ivGz);
        waitUntil("the followed icon", () -> chat.aiRole.isIs_follow());
        assertEquals(R.mipmap.ic_ai_ygz, shadowOf(chat.binding.ivGz.getDrawable()).getCreatedFromResId());
        // Following again unfollows.
        tap(chat.binding.ivGz);
        waitUntil("the unfollowed icon", () -> !chat.aiRole.isIs_follow());
    }

    @Test
    public void outsideChinaTheServerFiltersTheRolesBySex() {
        storeSession(api.server(), "13800000002", 0, 0);
        PreferencesUtils.putString("country", "");
        AiListHwActivity feed = openFeed();
        assertTrue(!feed.useAiRoleList);
        waitUntil("the roles of one sex", () -> feed.adapter.items.size() == (feed.selectedSex == 1 ? 1 : 2));
        int other = feed.selectedSex == 1 ? 2 : 1;
        tap(feed.binding.ivSelectSex);
        tap(other == 1 ? feed.binding.ivGenderMale : feed.binding.ivGenderFemale);
        waitUntil("the roles of the other sex", () -> feed.adapter.items.size() == (other == 1 ? 1 : 2));
        for (int i = 0; i < feed.adapter.items.size(); i++) {
            assertEquals(other, feed.adapter.items.get(i).getSex());
        }
    }
}
