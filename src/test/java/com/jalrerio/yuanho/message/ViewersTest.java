/*
 * Robolectric tests, with native graphics, check the chat's picture and video viewers,
 * burn-after-reading pictures, the chat camera and the post photo pager. chatWithBob signs in,
 * befriends Bob, logs me into IM and opens our chat. Messages from Bob are sent with
 * V2TIMManager.runAs under his identity. The tests tap the resulting bubbles and check the started
 * viewer or its intent, and read the IM history on both sides. The pager test starts
 * PhotoPagerActivity directly with an intent and does not go through a chat.
 */
package com.jalrerio.yuanho.message;

import static com.jalrerio.yuanho.message.MessageSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.tx.PhotoPagerActivity;
import com.jalrerio.yuanho.tx.PhotoViewActivity;
import com.jalrerio.yuanho.tx.VideoPlayActivity;
import com.jalrerio.yuanho.tx.video.CameraActivity;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.message.MessageFragment;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job C6: the picture and video viewers of the chat, burn after reading, the chat's camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewersTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * Set by chatWithBob, which must run before bobSendsPicture and the history checks.
     */
    private String me;
    private String bob;

    private ChatActivity chatWithBob() {
        me = signIn(api.server(), "13800000701", "Me");
        bob = other(api.server(), "13800000702", "Bob");
        befriend(me, bob);
        MessageFragment tab = messagesTab();
        imLoggedIn(me);
        return openChat(tab, "Bob");
    }

    /** Bob sends a picture, burning after reading or not. */
    private void bobSendsPicture(Uri picture, boolean burn) {
        V2TIMManager.runAs(bob, () -> {
            V2TIMMessage message = V2TIMManager.getMessageManager().createImageMessage(picture.getPath());
            if (burn) {
                // The cloud custom data with burnAfterRead set to 1 is what marks the picture as
                // burn after reading.
                message.setCloudCustomData("{\"burnAfterRead\":1}");
            }
            V2TIMManager.getMessageManager().sendMessage(message, me, null, 0, false, null, null);
        });
        // settle lets the send and its delivery to my chat run before the test continues.
        settle();
    }

    @Test
    public void aBurnAfterReadingPictureIsHiddenUntilViewedAndGoneAfter() throws Exception {
        ChatActivity chat = chatWithBob();
        bobSendsPicture(picture("secret.png", null), true);
        waitUntil("Bob's picture", () -> messages(chat).size() == 1);
        View row = bubble(chat, 0);
        // Before the picture is viewed, its burn tag is visible on the bubble.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_burn_tag).getVisibility());

        tap(row.findViewById(R.id.content_image_iv));
        PhotoViewActivity viewer = next(PhotoViewActivity.class);
        // Closing the viewer is what triggers the burn; settle runs the finish before the checks.
        viewer.finish();
        settle();
        waitUntil("the picture burnt", () -> messages(chat).isEmpty());
        // Once burnt, the picture is gone from my chat list and no image message is left in my
        // history with Bob.
        assertTrue(history(me, bob).stream().noneMatch(m -> m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE));
        // Bob's app is told to burn its copy too.
        V2TIMMessage notice = history(bob, me).get(0);
        // The newest entry in Bob's history must be a custom message whose data mentions
        // burn_delete.
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, notice.getElemType());
        assertTrue(new String(notice.getCustomElem().getData()).contains("burn_delete"));
    }

    @Test
    public void aReceivedVideoOpensThePlayer() throws Exception {
        ChatActivity chat = chatWithBob();
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The file holds 2048 zero bytes; only its length is compared later, as proof that the
            // player received this same file.
            out.write(new byte[2048]);
        }
        String snapshot = picture("clip.png", null).getPath();
        V2TIMManager.runAs(bob, () -> V2TIMManager.getMessageManager().sendMessage(
                V2TIMManager.getMessageManager().createVideoMessage(video.getPath(), "mp4", 5, snapshot),
                me, null, 0, false, null, null));
        waitUntil("Bob's video", () -> messages(chat).size() == 1);
        // The message is typed as video, and its bubble shows the play button.
        assertEquals(MessageInfoBean.MSG_TYPE_VIDEO, messages(chat).get(0).getMsgType());
        View row = bubble(chat, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.video_play_btn).getVisibility());

        tap(row.findViewById(R.id.content_image_iv));
        Intent play = nextIntent(VideoPlayActivity.class);
        // The player gets the video's uri in the camera_video_path extra.
        Uri played = play.getParcelableExtra("camera_video_path");
        assertNotNull(played);
        assertEquals(video.length(), new File(played.getPath()).length());
    }

    @Test
    public void theChatCameraTakesAPictureAndSendsIt() throws Exception {
        // The system property names the image the camera returns; the finally clause clears it so
        // later tests don't pick it up.
        System.setProperty("yuanho.camera.image", picture("camera.png", null).getPath());
        try {
            // The camera permission is granted before the chat opens, so the camera screen can
            // start.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            ChatActivity chat = chatWithBob();
                // The more button opens the panel that holds the camera entry.
                tap(layout(chat).getInputLayout().moreButton);
            tap(chat.findViewById(R.id.chat_more_camera));
            CameraActivity camera = next(CameraActivity.class);
            tap(camera.findViewById(R.id.ivTakePhoto));
            // Taking the photo must finish the camera screen at once; the picture is then sent
            // into the chat.
            assertTrue(camera.isFinishing());
            // The photo counts as sent only once its status reaches send success, after which
            // Bob's history must start with an image.
            waitUntil("the photo sent", () -> messages(chat).size() == 1
                    && messages(chat).get(0).getStatus() == MessageInfoBean.MSG_STATUS_SEND_SUCCESS);
            assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, history(bob, me).get(0).getElemType());
        } finally {
            System.clearProperty("yuanho.camera.image");
        }
    }

    /** The pager of a post's pictures (opened from a post's banner, area D) starts at the tapped one. */
    @Test
    public void thePhotoPagerStartsAtTheTappedPictureAndCounts() throws Exception {
        signIn(api.server(), "13800000711", "Me");
        ArrayList<String> images = new ArrayList<>(Arrays.asList(picture("a.png", null).toString(),
                picture("b.png", null).toString(), picture("c.png", null).toString()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPagerActivity.class);
        intent.putStringArrayListExtra("images", images);
        // Position 1 is the second picture, so the indicator reads "2/3": it shows the one-based
        // position over the number of pictures.
        intent.putExtra("position", 1);
        PhotoPagerActivity pager = (PhotoPagerActivity) start(intent);
        ViewPager2 pages = pager.findViewById(R.id.view_pager);
        TextView indicator = pager.findViewById(R.id.tv_photo_indicator);
        assertEquals(1, pages.getCurrentItem());
        assertEquals("2/3", indicator.getText().toString());

        // After settle, moving to index 2 updates the indicator to "3/3", and the back button
        // finishes the pager.
        pages.setCurrentItem(2);
        settle();
        assertEquals("3/3", indicator.getText().toString());
        tap(pager.findViewById(R.id.photo_pager_back));
        assertTrue(pager.isFinishing());
    }
}
