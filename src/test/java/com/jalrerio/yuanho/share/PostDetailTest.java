/*
 * Opens Bob's post from the feed in the detail screen and checks its text, its comments and a
 * reply. Comments go through the input sheet that a tap on the comment bar or a reply button
 * opens; the test fills the newest dialog's text box and taps send. The tests check that a reply
 * stays nested under its comment, that a reply sheet closed unsent leaves the next comment
 * top-level, and that a blank comment is refused with a toast.
 */
package com.jalrerio.yuanho.share;

import static com.jalrerio.yuanho.share.ShareSteps.call;
import static com.jalrerio.yuanho.share.ShareSteps.next;
import static com.jalrerio.yuanho.share.ShareSteps.other;
import static com.jalrerio.yuanho.share.ShareSteps.row;
import static com.jalrerio.yuanho.share.ShareSteps.settle;
import static com.jalrerio.yuanho.share.ShareSteps.signIn;
import static com.jalrerio.yuanho.share.ShareSteps.startPostsTab;
import static com.jalrerio.yuanho.share.ShareSteps.tap;
import static com.jalrerio.yuanho.testing.Steps.toast;
import static com.jalrerio.yuanho.share.ShareSteps.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.share.DynamicListFragment;
import com.jalrerio.yuanho.ui.share.DynamicPostDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job D3: a post's detail with its comments and a reply. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * Bob posts before the signed-in user starts the app, so the feed shows his one post; a tap on
     * the row starts the detail screen, which is returned once its post has loaded.
     */
    private DynamicPostDetailActivity openBobsPost() {
        String bob = other(api.server(), "13900000202", "Bob");
        call(api.server(), bob, "/api/v1/post", "{\"content\":\"read me\",\"post_type\":1,\"visible_type\":1,\"media_list\":[]}");
        // Balance 0: nothing here costs shells.
        signIn(api.server(), "13900000201", "Me", 0);
        DynamicListFragment feed = startPostsTab();
        waitUntil("bob's post", () -> feed.adapter.getItemCount() == 1);
        tap(row(feed.binding.shareList, 0));
        DynamicPostDetailActivity detail = next(DynamicPostDetailActivity.class);
        waitUntil("the post", () -> detail.postBean != null);
        return detail;
    }

    private void comment(DynamicPostDetailActivity detail, String text) {
        // The sheet must have been opened by the tap just before this call, as the newest dialog
        // is the one filled in.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etComment)).setText(text);
        tap(input.findViewById(R.id.tvSend));
    }

    @Test
    public void aCommentAndAReplyToItAreShownUnderThePost() {
        DynamicPostDetailActivity detail = openBobsPost();
        assertEquals("read me", detail.binding.tvContent.getText().toString());
        assertEquals("Bob", detail.binding.tvNickname.getText().toString());

        tap(detail.binding.tvCommentInput);
        comment(detail, "nice post");
        waitUntil("the comment", () -> detail.commentList.size() == 1);
        assertEquals("nice post", detail.commentList.get(0).getContent());
        // The post's comment count goes up with the new comment.
        assertEquals(1, detail.postBean.getComment_count());

        tap(row(detail.binding.rvComments, 0).findViewById(R.id.tvReply));
        comment(detail, "thanks");
        // The reply joins the comment's replies, so the top-level list stays at one entry.
        waitUntil("the reply", () -> detail.commentList.get(0).getReplies().size() == 1);
        tap(row(detail.binding.rvComments, 0).findViewById(R.id.tvExpandReplies));
        // Once expanded, the adapter lists the comment and then its reply at position 1.
        assertEquals(2, detail.commentAdapter.getItemCount());
        assertEquals("thanks", detail.commentAdapter.comments.get(1).getContent());
    }

    @Test
    public void aCommentAfterAClosedReplySheetIsTopLevel() {
        DynamicPostDetailActivity detail = openBobsPost();
        tap(detail.binding.tvCommentInput);
        comment(detail, "nice post");
        waitUntil("the comment", () -> detail.commentList.size() == 1);

        // The reply sheet is opened and closed without sending; the next comment is not a reply.
        tap(row(detail.binding.rvComments, 0).findViewById(R.id.tvReply));
        // The sheet opened for a reply is closed unsent, and settle lets the close go through.
        ShadowDialog.getLatestDialog().dismiss();
        settle();
        tap(detail.binding.tvCommentInput);
        comment(detail, "second thought");
        waitUntil("the second comment", () -> detail.commentList.size() == 2);
        // Two top-level comments and a count of 2 show the second comment was not sent as a reply
        // to the first.
        assertEquals(2, detail.postBean.getComment_count());
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        DynamicPostDetailActivity detail = openBobsPost();
        tap(detail.binding.tvCommentInput);
        // Text of spaces only counts as empty.
        comment(detail, "   ");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.label_dynamic_detail_comment_empty), toast());
        // The list still shows its empty view and no comment was added.
        waitUntil("the comment list", () -> detail.binding.tvEmptyComment.getVisibility() == android.view.View.VISIBLE);
        assertEquals(0, detail.commentList.size());
    }
}
