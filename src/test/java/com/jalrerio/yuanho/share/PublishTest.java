/*
 * Publishes posts from the publish screen, opened from the posts tab, and checks what the server
 * stores and, for a picture, what the refreshed feed shows. A picture comes back from the system
 * picker as a file Uri; a frequency comes from the picker screen, whose result the test hands to
 * the publish screen itself; a voice clip is recorded by holding the record button on the looper's
 * clock. Each test waits for the screen to finish after publishing before reading the server's
 * posts. A post with nothing in it must be refused and the screen must stay open.
 */
package com.jalrerio.yuanho.share;

import static com.jalrerio.yuanho.share.ShareSteps.call;
import static com.jalrerio.yuanho.share.ShareSteps.next;
import static com.jalrerio.yuanho.share.ShareSteps.pause;
import static com.jalrerio.yuanho.share.ShareSteps.row;
import static com.jalrerio.yuanho.share.ShareSteps.settle;
import static com.jalrerio.yuanho.share.ShareSteps.signIn;
import static com.jalrerio.yuanho.share.ShareSteps.startPostsTab;
import static com.jalrerio.yuanho.share.ShareSteps.tap;
import static com.jalrerio.yuanho.testing.Steps.toast;
import static com.jalrerio.yuanho.share.ShareSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.share.DynamicFragment;
import com.jalrerio.yuanho.ui.share.DynamicListFragment;
import com.jalrerio.yuanho.ui.share.FrequencyPickerActivity;
import com.jalrerio.yuanho.ui.share.PublishDynamicActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.jalrerio.yuanho.testing.ApiServerRule;

import apiserver.ShareRoutes;

/** Job D2: publishing a post with text and a picture, or with one of my frequencies. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * The MainActivity's fragment at index 1 is the posts tab, whose publish button starts the
     * publish screen.
     */
    private PublishDynamicActivity openPublish(DynamicListFragment feed) {
        DynamicFragment tab = (DynamicFragment) ((MainActivity) feed.requireActivity()).fragments.get(1);
        tap(tab.binding.tvPublish);
        return next(PublishDynamicActivity.class);
    }

    /**
     * The server's stored posts, in the order they were made.
     */
    private List<Map<String, Object>> posts() {
        return api.server().area(ShareRoutes.class).posts;
    }

    @Test
    public void aPostWithTextAndAPictureIsPublishedAndListed() throws Exception {
        signIn(api.server(), "13900000101", "Me", 0);
        DynamicListFragment feed = startPostsTab();
        PublishDynamicActivity publish = openPublish(feed);
        publish.binding.etContent.setText("sunny day");

        // The add tile offers pictures or a video; pictures go through the system photo picker.
        tap(row(publish.binding.rvImages, 0).findViewById(R.id.flAdd));
        // The tap on this option is expected to start the photo picker for a result.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvRemark));
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        assertNotNull(pick);
        // Any small file works; the picker result only needs to point at a file that exists.
        File picture = new File(publish.getCacheDir(), "sun.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Returning OK with the file's Uri as data must add one picture to the image list.
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(1, publish.imageAdapter.images.size());

        tap(publish.binding.tvPublish);
        waitUntil("the published post", publish::isFinishing);
        assertEquals(1, posts().size());
        assertEquals("sunny day", posts().get(0).get("content"));
        Map<?, ?> media = (Map<?, ?>) ((List<?>) posts().get(0).get("media_list")).get(0);
        // A picture is expected to be stored with media_type 1.
        assertEquals(1, ((Number) media.get("media_type")).intValue());

        // The feed loaded before the post existed, so it is refreshed to fetch it.
        feed.binding.refreshLayout.autoRefresh();
        waitUntil("the post in the feed", () -> feed.adapter.getItemCount() == 1);
        assertEquals("sunny day", feed.adapter.getItemAt(0).getContent());
        assertEquals(1, feed.adapter.getItemAt(0).getImages().size());
    }

    @Test
    public void aPostCarriesTheFrequencyChosenFromMyList() {
        signIn(api.server(), "13900000102", "Me", 0);
        // The token signIn stored, so the frequency is added to this user's own list.
        String token = com.jalrerio.yuanho.util.PreferencesUtils.getString("token", "");
        call(api.server(), token, "/api/v1/frequencies/add",
                "{\"name\":\"Waves\",\"mode\":\"classic\",\"data\":{\"frequency\":\"10,20,30\",\"frequency_duration\":\"500,500,500\"}}");
        DynamicListFragment feed = startPostsTab();
        PublishDynamicActivity publish = openPublish(feed);
        tap(publish.binding.llTabFrequency);
        tap(publish.binding.flFrequencyAdd);

        // The picker's request intent is peeked and kept, because receiveResult needs it to match
        // the answer to its request.
        Intent toPicker = shadowOf(publish).peekNextStartedActivityForResult().intent;
        FrequencyPickerActivity picker = next(FrequencyPickerActivity.class);
        waitUntil("my frequencies", () -> picker.adapter.getItemCount() == 1);
        tap(row(picker.findViewById(R.id.rvFrequency), 0));
        tap(picker.findViewById(R.id.tvConfirm));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result is handed to the publish screen here, since the two activities were
        // built apart.
        shadowOf(publish).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Waves", publish.selectedFrequency.getName());

        tap(publish.binding.tvPublish);
        waitUntil("the published post", publish::isFinishing);
        Map<String, Object> post = posts().get(0);
        // A post with a frequency is expected as post_type 5, carrying the frequency's data with
        // its name.
        assertEquals(5, ((Number) post.get("post_type")).intValue());
        assertEquals("Waves", ((Map<?, ?>) post.get("frequency")).get("name"));
    }

    @Test
    public void aPostCarriesAVoiceClipRecordedOnTheScreen() throws Exception {
        signIn(api.server(), "13900000104", "Me", 0);
        PublishDynamicActivity publish = openPublish(startPostsTab());
        // Without the record permission the record button would not start a clip.
        shadowOf(publish.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(publish.binding.llTabAudio);
        tap(publish.binding.flAddAudio);

        // Hold the record button for four seconds; the recorder's file then holds the clip.
        View button = ShadowDialog.getLatestDialog().findViewById(R.id.btn_voice);
        // The down event at time 0 and the up event at 4200 bracket a hold of 4.2 seconds of
        // looper time.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pause(4200);
        // The file is written before release, so the recorder's file holds bytes when the clip is
        // taken.
        Files.write(new File(AudioPlayer.instance.recordFilePath).toPath(), new byte[]{1, 2, 3, 4});
        button.dispatchTouchEvent(MotionEvent.obtain(0, 4200, MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
        assertEquals(View.VISIBLE, publish.binding.llAudioPreview.getVisibility());

        tap(publish.binding.tvPublish);
        waitUntil("the published post", publish::isFinishing);
        Map<String, Object> post = posts().get(0);
        assertEquals(3, ((Number) post.get("post_type")).intValue());
        Map<?, ?> media = (Map<?, ?>) ((List<?>) post.get("media_list")).get(0);
        assertEquals(2, ((Number) media.get("media_type")).intValue());
        // A voice post is expected as post_type 3 with media_type 2, and the 4.2 second hold as a
        // duration of 4.
        assertEquals(4, ((Number) media.get("duration")).intValue());
    }

    @Test
    public void aPostWithNothingInItIsRefusedAndTheScreenStays() {
        signIn(api.server(), "13900000103", "Me", 0);
        PublishDynamicActivity publish = openPublish(startPostsTab());
        tap(publish.binding.tvPublish);
        // The wait needs both the end of the publishing flag and a toast, so the assertions read
        // the finished refusal.
        waitUntil("the refusal", () -> !publish.publishing && toast() != null);
        assertEquals("内容不能为空", toast());
        assertFalse(publish.isFinishing());
        // The server must hold no post.
        assertEquals(0, posts().size());
    }
}
