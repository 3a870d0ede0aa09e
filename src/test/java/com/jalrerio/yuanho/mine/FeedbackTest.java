/*
 * Robolectric tests for the feedback screens, run against the rule's API server. A user is signed
 * in and the feedback screen is reached through the mine tab and settings. The first test checks
 * the empty-content refusal, answers the photo picker with a generated PNG, sends the feedback and
 * reopens the list to find it with one image. The second feeds two photos straight to
 * FeedbackImagePickListener. The third opens the questions page from the home tab and toggles an
 * answer.
 */
package com.jalrerio.yuanho.mine;

import static com.jalrerio.yuanho.mine.MineSteps.cell;
import static com.jalrerio.yuanho.mine.MineSteps.next;
import static com.jalrerio.yuanho.mine.MineSteps.photo;
import static com.jalrerio.yuanho.mine.MineSteps.signIn;
import static com.jalrerio.yuanho.mine.MineSteps.startMine;
import static com.jalrerio.yuanho.mine.MineSteps.tap;
import static com.jalrerio.yuanho.mine.MineSteps.toast;
import static com.jalrerio.yuanho.mine.MineSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.home.HomeNewFragment;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.mine.FeedbackActivity;
import com.jalrerio.yuanho.ui.mine.FeedbackImagePickListener;
import com.jalrerio.yuanho.ui.mine.FeedbackListActivity;
import com.jalrerio.yuanho.ui.mine.MineFragment;
import com.jalrerio.yuanho.ui.mine.QuestionActivity;
import com.jalrerio.yuanho.ui.mine.SettingActivity;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job E10: sending feedback with a photo, the list of my feedback, and the questions page. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void sendsFeedbackWithAPhotoAndListsIt() {
        signIn(api.server(), "13800001001", "Minnie");
        MineFragment mine = startMine();
        tap(mine.binding.ivSetting);
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.binding.rlFeedback);
        FeedbackActivity feedback = next(FeedbackActivity.class);

        // With nothing typed, submitting must stop with the missing-description string.
        tap(feedback.binding.btnSubmit);
        assertEquals(feedback.getString(R.string.label_fk_wt_ms_null), toast());

        feedback.binding.content.setText("The sign-in page is slow");
        feedback.binding.etContact.setText("minnie@example.com");
        // The add tile offers camera or album; the album is the system photo picker.
        tap(cell(feedback.binding.photoList, 0).findViewById(R.id.feedback_image));
        // Tapping this row of the chooser dialog makes the screen start the picker for a result.
        // The test takes that request and answers it with a file URI, as the picker would.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDeleteFriend));
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo("bug.png"))));
        // One picked photo plus the trailing add tile gives 2 entries.
        assertEquals(2, feedback.photoPaths.size());

        tap(feedback.binding.btnSubmit);
        // The screen finishes only after the send completes.
        waitUntil("the sent feedback", feedback::isFinishing);

        // The settings screen is still on the test's stack, so its row opens a fresh feedback
        // screen whose right icon leads to the list.
        tap(settings.binding.rlFeedback);
        FeedbackActivity again = next(FeedbackActivity.class);
        tap(again.binding.ivRight);
        FeedbackListActivity list = next(FeedbackListActivity.class);
        // The adapter is null until the list loads, so both conditions are polled.
        waitUntil("my feedback", () -> list.adapter != null && list.adapter.getItemCount() == 1);
        List<String> images = list.adapter.getData().get(0).getImg();
        // The one photo picked above must arrive as exactly one image URL.
        assertEquals(1, images.size());
    }

    @Test
    public void aPhotoWhoseNameStartsWithAnEarlierOnesNameIsStillAdded() {
        signIn(api.server(), "13800001003", "Minnie");
        MineFragment mine = startMine();
        tap(mine.binding.ivSetting);
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.binding.rlFeedback);
        FeedbackActivity feedback = next(FeedbackActivity.class);

        // "img1.jpg" is a prefix of "img10.jpg", so this checks that the second photo is not taken
        // for a copy of the first.
        for (String name : new String[]{"img1.jpg", "img10.jpg"}) {
            ImageItem item = new ImageItem();
            item.setPath(photo(name).getPath());
            ArrayList<ImageItem> items = new ArrayList<>();
            items.add(item);
            // Each photo goes through its own listener, as if picked in two separate picks.
            new FeedbackImagePickListener(feedback, new ArrayList()).onImagePickComplete(items);
        }
        // Two photos and the trailing add tile.
        assertEquals(3, feedback.photoPaths.size());
    }

    @Test
    public void theQuestionsOfTheHomeTabOpenTheirAnswers() {
        signIn(api.server(), "13800001002", "Minnie");
        // The main activity is reached through the fragment that startMine returns, so the test
        // starts on the mine tab.
        MainActivity main = (MainActivity) startMine().requireActivity();
        tap(main.binding.firstTab);
        HomeNewFragment home = (HomeNewFragment) main.fragments.get(0);
        // The home fragment must be visible before its FAQ entry can be tapped.
        waitUntil("the home tab", home::isVisible);
        tap(home.binding.tvFaq);
        QuestionActivity questions = next(QuestionActivity.class);
        tap(questions.binding.rlWt1);
        // The first tap expands the answer to 100 lines and the second collapses it back to 2.
        assertEquals(100, questions.binding.tvAnswer1.getMaxLines());
        tap(questions.binding.rlWt1);
        assertEquals(2, questions.binding.tvAnswer1.getMaxLines());
    }
}
