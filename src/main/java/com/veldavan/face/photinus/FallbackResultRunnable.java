/*
 * Gives the helper a fallback result when no photo result is built: a JSON holding only the SDK
 * version, the device model and a fixed data-source, with no EXIF fields. It shares
 * helper.callback and helper.resultJson with ProbePictureCallback. Whichever of the two runs first
 * reports and then nulls the callback, so the later one skips its report.
 */
package com.veldavan.face.photinus;

import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

/**
 * Reports a result with only SDK and device fields, restarts the preview, then clears the callback
 * so a later onPictureTaken returns without reporting.
 */
public class FallbackResultRunnable implements Runnable {

    public final Camera camera;
    public final PhotinusHelper helper;

    public FallbackResultRunnable(PhotinusHelper helper, Camera camera) {
        this.helper = helper;
        this.camera = camera;
    }

    @Override
    public final void run() {
        // A null callback means a result was already delivered, so only the preview restart below
        // runs.
        if (helper.callback != null) {
            JSONObject result = new JSONObject();
            result.put("sdkVersion", "2.3.50");
            result.put("device-name", Build.MODEL);
            result.put("data-source", "antfincloud-production-android-2");
            // The string is also kept on the helper, as ProbePictureCallback does, so resultJson
            // holds the last result delivered.
            helper.resultJson = result.toJSONString();
            helper.callback.onSuccess(helper.resultJson);
        }
        try {
            camera.startPreview();
        } catch (final Throwable e) {
            if (helper.callback != null) {
                helper.callback.onError("", Log.getStackTraceString(e), "stopPreviewError");
            }
        }
        // Cleared even when the preview restart failed, so no further onSuccess or onError reaches
        // the caller.
        helper.callback = null;
    }
}
