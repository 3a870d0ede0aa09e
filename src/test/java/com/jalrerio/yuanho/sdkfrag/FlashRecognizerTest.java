/*
 * Each test builds a recognizer whose callback stores the text, the exception and an answered flag
 * in this test's fields. It sends one request with a recording path, then pumps the main looper
 * until the flag is set or about five seconds pass. The callback writes the fields on the main
 * thread, and the test reads them only after awaitAnswer returns.
 */
package com.jalrerio.yuanho.sdkfrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.tencent.cloud.qcloudasrsdk.filerecognize.QCloudFlashRecognizer;
import com.tencent.cloud.qcloudasrsdk.filerecognize.param.QCloudFlashRecognitionParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The speech recognizer that the AI chat (G2) runs a recorded question through: the project's
 * QCloudFlashRecognizer uploads the recording to the flash recognition path of the API stand-in
 * and hands the answer to its listener on the main thread; a recording that can't be read comes
 * back as the error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlashRecognizerTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();
    @Rule
    public final TemporaryFolder dir = new TemporaryFolder();

    /**
     * Written only by the recognizer's callback; JUnit's new test instance per test starts them at
     * null and false.
     */
    private String result;
    private Exception error;
    private boolean answered;

    @Test
    public void recordingIsRecognisedToItsText() throws Exception {
        File recording = dir.newFile("question.m4a");
        // The stand-in takes a recording that holds text as that text spoken.
        Files.write(recording.toPath(), "今天天气怎么样".getBytes(StandardCharsets.UTF_8));

        recognize(recording.getPath());

        assertNull(error);
        // The answer is raw JSON text; code 0 and the first flash_result entry's text must equal
        // what was written into the recording.
        JsonObject answer = JsonParser.parseString(result).getAsJsonObject();
        assertEquals(0, answer.get("code").getAsInt());
        assertEquals("今天天气怎么样",
                answer.getAsJsonArray("flash_result").get(0).getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void missingRecordingIsReportedAsTheError() {
        // This path is never created, so the read fails and only error is set.
        recognize(new File(dir.getRoot(), "none.m4a").getPath());

        assertNull(result);
        assertNotNull(error);
    }

    @Test
    public void questionAskedBeforeTheServiceTimeArrivesIsStampedWithTheDeviceClock() throws Exception {
        File recording = dir.newFile("question.m4a");
        Files.write(recording.toPath(), "你好".getBytes(StandardCharsets.UTF_8));

        // The service time is still queued on the main looper when the question goes out.
        long before = System.currentTimeMillis() / 1000;
        // Seconds taken just before and after the send bound the timestamp, so it must come from
        // the device clock at sending time.
        QCloudFlashRecognitionParams params = send(recording.getPath());
        long after = System.currentTimeMillis() / 1000;
        awaitAnswer();

        assertNull(error);
        assertTrue("timestamp " + params.getTimestamp() + " within [" + before + ", " + after + "]",
                params.getTimestamp() >= before && params.getTimestamp() <= after);
    }

    private void recognize(String path) {
        send(path);
        awaitAnswer();
    }

    private QCloudFlashRecognitionParams send(String path) {
        QCloudFlashRecognizer recognizer = new QCloudFlashRecognizer("1250000000", "secret-id", "secret-key");
        recognizer.setCallback((request, text, e) -> {
            result = text;
            error = e;
            answered = true;
        });
        // The cast gives access to the flash-specific setters on the params that
        // defaultRequestParams returns.
        QCloudFlashRecognitionParams params = (QCloudFlashRecognitionParams) QCloudFlashRecognitionParams.defaultRequestParams();
        params.setPath(path);
        params.setVoiceFormat("m4a");
        params.setEngineModelType("16k_zh");
        recognizer.recognize(params);
        return params;
    }

    private void awaitAnswer() {
        // Up to 200 rounds of idling the main looper, each followed by a 25 ms sleep, about 5 s in
        // all, because the callback runs on the main thread only when the looper is idled.
        for (int i = 0; i < 200 && !answered; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!answered) {
                try {
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Fails here if no answer came in that time, instead of letting the asserts read unset
        // fields.
        assertTrue("the recognizer answered", answered);
    }
}
