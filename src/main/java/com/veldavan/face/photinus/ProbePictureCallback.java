/*
 * Turns the JPEG from a probe capture into a JSON report and passes it to the helper's callback.
 * The bytes go to a temporary probe.jpg, and ExifInterface reads from that file the ISO, exposure
 * time, f-number and brightness, plus every listed extra tag. The camera's view angles, the
 * helper's sensor info and the device model are added next. The JSON is stored in
 * helper.resultJson before onSuccess gets it. On every path the preview is restarted and
 * helper.callback is cleared, so each callback is used for at most one picture.
 */
package com.veldavan.face.photinus;

import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.log.RecordService;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ProbePictureCallback implements Camera.PictureCallback {

    public final PhotinusHelper helper;

    public ProbePictureCallback(PhotinusHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        try {
            // Drops every pending message and runnable on the helper's handler, so nothing queued
            // there before the picture arrived runs afterwards.
            helper.handler.removeCallbacksAndMessages(null);
            // With no consumer there is nothing to report, so it only logs; the finally block
            // still runs on this path.
            if (helper.callback == null) {
                camera.startPreview();
                RecordService.getInstance().recordEvent(2, "onPictureTaken", "errMsg", "photoExifCallbackIsNull");
                return;
            }

            // ExifInterface is built from a path here, so the bytes must be on disk first, and
            // each capture overwrites the same file name.
            File file = new File(helper.photoDir, "probe.jpg");
            FileOutputStream stream = new FileOutputStream(file);
            // The stream is closed even if the write fails, and that failure then reaches the
            // catch below as onError.
            try {
                stream.write(data);
            } finally {
                stream.close();
            }
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            JSONObject result = new JSONObject();
            // Each of these becomes null when the photo lacks the tag or the tag is empty.
            result.put("iso-speed", PhotinusHelper.getExifFloat(exif, ExifInterface.TAG_ISO_SPEED_RATINGS));
            result.put("exposure-time", PhotinusHelper.getExifFloat(exif, ExifInterface.TAG_EXPOSURE_TIME));
            result.put("f-number", PhotinusHelper.getExifFloat(exif, ExifInterface.TAG_F_NUMBER));
            result.put("brightness-value", PhotinusHelper.getExifFloat(exif, ExifInterface.TAG_BRIGHTNESS_VALUE));
            float horizontalViewAngle = camera.getParameters().getHorizontalViewAngle();
            result.put("horizontal-view-angle", horizontalViewAngle);
            float verticalViewAngle = camera.getParameters().getVerticalViewAngle();
            result.put("vertical-view-angle", verticalViewAngle);
            result.put("sdkVersion", "2.3.50");
            HashMap sensorInfo = helper.sensorInfo;
            // Stays an empty string if serializing sensorInfo throws, so a bad map never stops the
            // report.
            String sensorConfig = "";
            try {
                sensorConfig = JSON.toJSONString(sensorInfo);
            } catch (Throwable ignored) {
            }

            result.put("light-sensor-config", sensorConfig);
            result.put("device-name", Build.MODEL);
            result.put("data-source", "antfincloud-production-android-2");
            JSONObject extraExif = new JSONObject();
            String[] tagNames = PhotinusHelper.EXIF_TAG_NAMES;

            for (String tagName : tagNames) {
                String value = exif.getAttribute(tagName);
                if (value != null && !value.isEmpty()) {
                    extraExif.put(tagName, value);
                }
            }

            // Falls back to the current time in the EXIF date layout; Locale.US keeps the digits
            // ASCII.
            if (!extraExif.containsKey(ExifInterface.TAG_DATETIME)) {
                extraExif.put(
                        ExifInterface.TAG_DATETIME,
                        new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(new Date())
                );
            }

            result.put("extra-exif", extraExif);

            // The result is stored on the helper before the file is deleted and before the
            // consumer gets it.
            helper.resultJson = result.toJSONString();
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            if (helper.callback != null) {
                helper.callback.onSuccess(helper.resultJson);
            }
        } catch (Exception e) {
            // Any failure in writing, EXIF parsing or building the JSON is reported with its stack
            // trace and null for the other two arguments.
            if (helper.callback != null) {
                helper.callback.onError(null, RecordService.getStackTraceString(e), null);
            }
        } finally {
            // The preview restarts on both success and failure; if it throws, a second onError
            // carries the "stopPreviewError" tag.
            try {
                camera.startPreview();
            } catch (final Throwable e) {
                if (helper.callback != null) {
                    helper.callback.onError("", Log.getStackTraceString(e), "stopPreviewError");
                }
            }
            // Cleared last, so callbacks above still see it, while a later picture without a new
            // callback takes the null branch.
            helper.callback = null;
        }
    }
}
