/*
 * Robolectric tests drive the notice screens of the messages tab against the API server held by
 * the rule. Each test signs in, seeds system notices or interactions on the server through its
 * MainRoutes area or its API, then opens a notice screen from the conversation list. It polls the
 * screen's RecyclerView until the rows are bound and reads them. Taps, screen capture and polling
 * come from the static MessageSteps helpers.
 */
package com.jalrerio.yuanho.message;

import static com.jalrerio.yuanho.message.MessageSteps.*;
import static com.jalrerio.yuanho.share.ShareSteps.call;
import static org.junit.Assert.*;
import static com.jalrerio.yuanho.testing.Steps.toast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.message.InteractMessageActivity;
import com.jalrerio.yuanho.ui.message.SystemMessageActivity;
import com.jalrerio.yuanho.ui.share.DynamicPostDetailActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.Json;
import apiserver.MainRoutes;
import apiserver.ShareRoutes;

/** Job C5: system messages and interaction messages (comments, follows). */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    /**
     * The rule's server answers the app's API calls, and the tests seed and inspect it through its
     * store and its route areas.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /** Opens one of the notice screens from the top of the conversation list. */
    private static <T extends Activity> T openFromMessagesTab(int entry, Class<T> screen) {
        // The entry views belong to the conversation fragment of the messages tab, so the tab is
        // opened first; next then returns the activity that the tap started, typed as the
        // requested screen.
        tap(messagesTab().conversationFragment.requireView().findViewById(entry));
        return next(screen);
    }

    @Test
    public void systemMessagesAreListedNewestFirst() {
        // signIn returns the user id as a string, while the server's seeding methods take an int,
        // hence the parseInt calls below.
        String me = signIn(api.server(), "13800000601", "Me");
        MainRoutes main = api.server().area(MainRoutes.class);
        main.addSystemMessage(api.server().store, Integer.parseInt(me), "Welcome to Yuanho");
        // Seeded after the welcome notice, so it is the newer one and is expected at row 0.
        main.addSystemMessage(api.server().store, Integer.parseInt(me), "Your report was handled");

        Activity notices = openFromMessagesTab(R.id.tvSystemMsg, SystemMessageActivity.class);
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // The list loads asynchronously, so the rows are read only once both are bound.
        waitUntil("two notices", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(text(row(list, 0)).contains("Your report was handled"));
        assertTrue(text(row(list, 1)).contains("Welcome to Yuanho"));
    }

    @Test
    public void withoutSystemMessagesTheEmptyNoteShows() {
        signIn(api.server(), "13800000611", "Me");
        Activity notices = openFromMessagesTab(R.id.tvSystemMsg, SystemMessageActivity.class);
        // Nothing is seeded for this account, so the screen must reveal tvTipMsg rather than rows.
        waitUntil("the empty note", () -> notices.findViewById(R.id.tvTipMsg).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aNewFollowerCanBeFollowedBackAndACommentOpensItsPost() {
        String me = signIn(api.server(), "13800000621", "Me");
        int bob = api.server().addUser("13800000622", "pass1234", "Bob");
        Map<String, Object> bobJson = api.server().store.users.get(bob).json();
        MainRoutes main = api.server().area(MainRoutes.class);
        // This seeded interaction is the one later shown with the content "Nice photo!", and
        // tapping it must open post 77.
        main.addInteraction(api.server().store, Integer.parseInt(me), Json.map(
                "type", 1, "from_user_id", bob, "from_user", bobJson, "post_id", 77, "content", "Nice photo!"));
        // Bob follows me through the real API, which adds a second, newer interaction; it is
        // expected at row 0, ahead of the seeded comment.
        call(api.server(), api.server().login("13800000622"), "/api/v1/user/" + me + "/follow", "{}");

        Activity interactions = openFromMessagesTab(R.id.tvInteractMsg, InteractMessageActivity.class);
        RecyclerView list = interactions.findViewById(R.id.recyclerView);
        waitUntil("two interactions", () -> list.getAdapter().getItemCount() == 2);
        View follow = row(list, 0);
        assertTrue(text(follow).contains("Bob"));
        assertTrue(text(follow).contains("关注了你"));
        tap(follow.findViewById(R.id.tvFollowBack));
        // Following back is confirmed three ways: the toast text, Bob in my following list on the
        // server, and the follow-back button hidden on the rebound row.
        waitUntil("the follow", () -> string(R.string.label_dynamic_followed).equals(toast()));
        assertTrue(api.server().area(ShareRoutes.class).followingOf(Integer.parseInt(me)).contains(bob));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvFollowBack).getVisibility());

        View comment = row(list, 1);
        assertTrue(text(comment).contains("Nice photo!"));
        tap(comment);
        // nextIntent checks the intent that started the post screen, so only its post_id extra is
        // compared.
        Intent post = nextIntent(DynamicPostDetailActivity.class);
        assertEquals(77, post.getIntExtra("post_id", 0));
    }
}
