/*
 * Publishes a post under a topic typed in the topic dialog, then follows the topic chip on the
 * feed row to the topic's page. The test checks that the typed name loses its spaces, that the
 * page title shows the name after a hash mark, and that the topic's newest and hot lists each hold
 * the post. The lists are found by their fragment tags, topic_new and topic_hot, and the hot one
 * is looked up only after its tab is tapped.
 */
package com.jalrerio.yuanho.share;

import static com.jalrerio.yuanho.share.ShareSteps.feedRow;
import static com.jalrerio.yuanho.share.ShareSteps.next;
import static com.jalrerio.yuanho.share.ShareSteps.signIn;
import static com.jalrerio.yuanho.share.ShareSteps.startPostsTab;
import static com.jalrerio.yuanho.share.ShareSteps.tap;
import static com.jalrerio.yuanho.share.ShareSteps.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.share.DynamicFragment;
import com.jalrerio.yuanho.ui.share.DynamicListFragment;
import com.jalrerio.yuanho.ui.share.PublishDynamicActivity;
import com.jalrerio.yuanho.ui.share.TopicDynamicActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job D4: a post published under a new topic is found on that topic's page. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void aTopicMadeWhilePublishingListsThePost() {
        signIn(api.server(), "13900000301", "Me", 0);
        DynamicListFragment feed = startPostsTab();
        // The posts tab is MainActivity's fragment at index 1; its publish button starts the
        // publish screen.
        tap(((DynamicFragment) ((MainActivity) feed.requireActivity()).fragments.get(1)).binding.tvPublish);
        PublishDynamicActivity publish = next(PublishDynamicActivity.class);
        publish.binding.etContent.setText("sea trip");
        tap(publish.binding.tvTopic);
        Dialog topicDialog = ShadowDialog.getLatestDialog();
        ((EditText) topicDialog.findViewById(R.id.etTopic)).setText(" go sea");
        tap(topicDialog.findViewById(R.id.tvSubmit));
        // The new topic is chosen once the dialog's submit goes through.
        waitUntil("the new topic chosen", () -> publish.countTopics(1) == 1);
        assertEquals("gosea", publish.selectedTopics.get(0).name);
        tap(publish.binding.tvPublish);
        waitUntil("the published post", publish::isFinishing);

        // The feed loaded before publishing, so it is refreshed to show the post.
        feed.binding.refreshLayout.autoRefresh();
        waitUntil("the post in the feed", () -> feed.adapter.getItemCount() == 1);
        // The first child of the row's topic strip is the chip for the one topic.
        tap(feedRow(feed.binding.shareList, 0).llTopics.getChildAt(0));
        TopicDynamicActivity topic = next(TopicDynamicActivity.class);
        assertEquals("#gosea", topic.binding.tvTopicName.getText().toString());
        DynamicListFragment list = (DynamicListFragment) topic.getSupportFragmentManager().findFragmentByTag("topic_new");
        waitUntil("the topic's posts", () -> list.adapter != null && list.adapter.getItemCount() == 1);
        assertEquals("sea trip", list.adapter.getItemAt(0).getContent());

        // Tapping the hot tab sets the page's sort to "hot" and brings up the list tagged
        // topic_hot.
        tap(topic.binding.tvTabHot);
        assertEquals("hot", topic.sortType);
        DynamicListFragment hot = (DynamicListFragment) topic.getSupportFragmentManager().findFragmentByTag("topic_hot");
        waitUntil("the hot list", () -> hot.adapter != null && hot.adapter.getItemCount() == 1);
    }
}
