/*
 * Opens Bob's profile from his avatar on a feed row, follows him, gives a gift to his post and
 * unlocks a chat with him. Follow and the post gift are checked on the server and on the screen;
 * the chat is checked by finding the chat activity's intent among those started. The signed-in
 * user starts with 100 shells and must end with 80, after the post gift and the unlock gift.
 */
package com.jalrerio.yuanho.share;

import static com.jalrerio.yuanho.share.ShareSteps.call;
import static com.jalrerio.yuanho.share.ShareSteps.feedRow;
import static com.jalrerio.yuanho.share.ShareSteps.next;
import static com.jalrerio.yuanho.share.ShareSteps.other;
import static com.jalrerio.yuanho.share.ShareSteps.sendFirstGift;
import static com.jalrerio.yuanho.share.ShareSteps.signIn;
import static com.jalrerio.yuanho.share.ShareSteps.startPostsTab;
import static com.jalrerio.yuanho.share.ShareSteps.tap;
import static com.jalrerio.yuanho.share.ShareSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.message.PlpChatActivity;
import com.jalrerio.yuanho.ui.share.DynamicListFragment;
import com.jalrerio.yuanho.ui.share.UserProfileActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ShareRoutes;

/** Job D5: a user's profile from the feed: follow, a gift to a post, and a chat unlocked by a gift. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void followGiftAndChatFromTheProfile() {
        String bob = other(api.server(), "13900000402", "Bob");
        call(api.server(), bob, "/api/v1/post", "{\"content\":\"bob's day\",\"post_type\":1,\"visible_type\":1,\"media_list\":[]}");
        // Balance 100 covers both gifts this test sends.
        int me = signIn(api.server(), "13900000401", "Me", 100);
        // Bob's id is looked up on the server by his account, for the follower check.
        int bobId = api.server().store.find("13900000402").id;
        DynamicListFragment feed = startPostsTab();
        waitUntil("bob's post", () -> feed.adapter.getItemCount() == 1);
        tap(feedRow(feed.binding.shareList, 0).ivAvatar);
        UserProfileActivity profile = next(UserProfileActivity.class);
        // The profile is ready once its user has loaded and it lists Bob's one post.
        waitUntil("bob's profile", () -> profile.userBean != null && profile.feedPosts.size() == 1);
        assertEquals("Bob", profile.binding.tvNickName.getText().toString());

        tap(profile.binding.tvFollow);
        waitUntil("the follow", () -> profile.followed);
        // The server's follower list for Bob must include the signed-in user.
        assertTrue(api.server().area(ShareRoutes.class).followersOf(bobId).contains(me));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.label_dynamic_followed),
                profile.binding.tvFollow.getText().toString());

        // The gift is sent from the profile's own post list, whose dialog field holds the panel.
        tap(feedRow(profile.binding.rvDynamic, 0).tvGiftCount);
        waitUntil("the gift panel", () -> profile.dialog != null && profile.dialog.isShowing());
        sendFirstGift();
        waitUntil("the gift", () -> profile.feedPosts.get(0).getGift_count() == 1);

        // Chatting with a stranger first takes a gift in the unlock dialog; the chat opens after.
        tap(profile.binding.tvPrivateChat);
        // The newest dialog is the unlock dialog once it has the send button.
        waitUntil("the unlock dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btnSend) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSend));
        AtomicReference<Intent> chat = new AtomicReference<>();
        waitUntil("the chat", () -> {
            // Each call takes the next started intent off the queue, so intents for other screens
            // are passed over until the chat's turns up.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && PlpChatActivity.class.getName().equals(started.getComponent().getClassName())) {
                chat.set(started);
            }
            return chat.get() != null;
        });
        // 100 minus two gifts leaves 80, so the post gift and the unlock gift take 20 between
        // them.
        assertEquals(80, api.server().store.users.get(me).number("total_balance"));
    }
}
