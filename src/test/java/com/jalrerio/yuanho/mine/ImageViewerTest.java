/*
 * A Robolectric test that stores an image file on the rule's API server and posts feedback
 * pointing to it, using the token that signIn saved. It then walks mine tab, settings, feedback
 * and the feedback list, lays out the first row's photo grid, and taps its first picture. It
 * checks that the image viewer receives that file's URL and that tapping the image finishes the
 * viewer.
 */
package com.jalrerio.yuanho.mine;

import static com.jalrerio.yuanho.mine.MineSteps.call;
import static com.jalrerio.yuanho.mine.MineSteps.cell;
import static com.jalrerio.yuanho.mine.MineSteps.item;
import static com.jalrerio.yuanho.mine.MineSteps.next;
import static com.jalrerio.yuanho.mine.MineSteps.signIn;
import static com.jalrerio.yuanho.mine.MineSteps.startMine;
import static com.jalrerio.yuanho.mine.MineSteps.tap;
import static com.jalrerio.yuanho.mine.MineSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.mine.FeedbackActivity;
import com.jalrerio.yuanho.ui.mine.FeedbackListActivity;
import com.jalrerio.yuanho.ui.mine.ImageViewerActivity;
import com.jalrerio.yuanho.ui.mine.MineFragment;
import com.jalrerio.yuanho.ui.mine.SettingActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job E13: a picture of my feedback opens in the image viewer, which a tap closes. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void showsAFeedbackPicture() {
        signIn(api.server(), "13800001301", "Minnie");
        // saveFile returns the stored name, and the URL is the server's base URL, then /files/,
        // then that name.
        String url = api.server().url() + "/files/"
                + api.server().store.saveFile("feedback", "bug.png", "image/png", new byte[]{1, 2, 3});
        // The feedback is posted over HTTP before the app starts, so the list only has to load it.
        call(api.server(), PreferencesUtils.getString("token", ""), "POST", "/api/v1/feedback/add",
                "{\"content\":\"Slow\",\"contact\":\"m@example.com\",\"imgs\":[\"" + url + "\"]}");
        MineFragment mine = startMine();
        tap(mine.binding.ivSetting);
        tap(next(SettingActivity.class).binding.rlFeedback);
        tap(next(FeedbackActivity.class).binding.ivRight);
        FeedbackListActivity list = next(FeedbackListActivity.class);
        // Waiting for exactly one item shows that the list has loaded the single feedback.
        waitUntil("my feedback", () -> list.adapter.getItemCount() == 1);

        // The pictures are an AbsListView inside the first row, so item lays out the row list and
        // cell lays out the grid.
        AbsListView photos = item(list.binding.recyclerView, 0).findViewById(R.id.photoList);
        tap(cell(photos, 0).findViewById(R.id.feedback_image));
        ImageViewerActivity viewer = next(ImageViewerActivity.class);
        // The viewer gets the picture's URL in the "friendIconUrl" extra, unchanged from the one
        // posted.
        assertEquals(url, viewer.getIntent().getStringExtra("friendIconUrl"));
        tap(viewer.findViewById(R.id.imageView));
        // finish is called by the image's click, so isFinishing is true right after the tap with
        // no waiting.
        assertTrue(viewer.isFinishing());
    }
}
