/*
 * Reports a stranger who wrote to this account, reached from the bottle messages screen. It checks
 * the report form's order of checks and what reaches the server. A text message from the other
 * account, sent through V2TIMManager.runAs, makes PlpMsgActivity list one conversation, whose
 * tvReport opens ReportUserActivity. The form refuses a submit without a reason, and then one
 * without a photo, each with its own toast. It finishes once a reason, a picked photo and a
 * description are given.
 */
package com.jalrerio.yuanho.plp;

import static com.jalrerio.yuanho.plp.PlpSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.jalrerio.yuanho.testing.Steps.toast;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.plp.PlpFragment;
import com.jalrerio.yuanho.ui.plp.PlpMsgActivity;
import com.jalrerio.yuanho.ui.plp.ReportUserActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.PlpRoutes;

/** Job F5: a stranger from the bottle messages is reported with a reason, a photo and a description. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void aReportNeedsAReasonAndAPhotoAndReachesTheServer() throws Exception {
        int me = signIn(api.server(), "13900000111");
        int bob = api.server().addUser("13900000112", "pass1234", "Bob");
        PlpFragment tab = openBottleTab(startMain());
        // Sent as the other account with this account's id as the receiver, so it arrives as an
        // incoming chat.
        V2TIMManager.runAs(String.valueOf(bob), () -> V2TIMManager.getMessageManager().sendMessage(
                V2TIMManager.getMessageManager().createTextMessage("加我微信看照片"), String.valueOf(me),
                null, 0, false, null, null));
        tap(tab.binding.tvPlpMsg);
        PlpMsgActivity messages = next(PlpMsgActivity.class);
        waitUntil("Bob's chat", () -> messages.conversations.size() == 1);
        // The RecyclerView is measured and laid out by hand, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        messages.binding.recyclerView.measure(0, 0);
        messages.binding.recyclerView.layout(0, 0, 1080, 1920);
        tap(messages.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvReport));
        ReportUserActivity report = next(ReportUserActivity.class);
        waitUntil("the reasons", () -> report.reportReasons.size() == 5);

        tap(report.binding.btnSubmit);
        assertEquals(report.getString(R.string.label_report_yy_tip), toast());
        report.binding.recyclerView.measure(0, 0);
        report.binding.recyclerView.layout(0, 0, 1080, 1920);
        // Position 1 is the second of the five reasons; the server records it as 诈骗 below.
        tap(report.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        tap(report.binding.btnSubmit);
        assertEquals(report.getString(R.string.label_report_photo_tip), toast());

        File photo = new File(report.getCacheDir(), "proof.jpg");
        // A few bytes starting with the JPEG marker 0xFF 0xD8 give the picker a file to return.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        tapRow(report.binding.photoList, 0, R.id.feedback_image);
        // The picker, started for a result, is answered directly with the file's URI, and the form
        // keeps the file's absolute path.
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(photo.getAbsolutePath(), report.photoPaths.get(0));
        report.binding.etDesc.setText("索要联系方式");
        tap(report.binding.btnSubmit);
        waitUntil("the report", report::isFinishing);

        List<Map<String, Object>> reports = api.server().area(PlpRoutes.class).reports;
        assertEquals(1, reports.size());
        // assertEquals compares boxed values here, so the server must store user_id as an Integer
        // equal to the other account's id.
        assertEquals(bob, reports.get(0).get("user_id"));
        assertEquals("诈骗", reports.get(0).get("reason"));
        assertEquals(1, ((List<?>) reports.get(0).get("imgs")).size());
    }
}
