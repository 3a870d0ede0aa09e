/*
 * Feeds camera frames to the activity's ML Kit barcode scanner and hands the first non-empty raw
 * value it finds to the activity on the UI thread. The activity's shared `decoding` flag gates
 * both steps: frames are dropped while it is set, and `onSuccess` sets it atomically before
 * posting a result. Each processed frame registers a new analyzer as its success listener.
 */
package com.jalrerio.yuanho.ui.home;

import android.media.Image;
import android.text.TextUtils;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.SettableImageProxy;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BarcodeAnalyzer implements ImageAnalysis.Analyzer, OnSuccessListener {
    public final ScanCodeActivity activity;

    public BarcodeAnalyzer(ScanCodeActivity activity) {
        this.activity = activity;
    }

    /**
     * @param image2 camera frame to decode
     */
    @Override
    public void analyze(SettableImageProxy image2) {
        ImageProxy image = image2.mImage;

        boolean repeat = activity.decoding.get();

        // Skipping a frame while a result is pending, or before a scanner exists, still closes it,
        // because CameraX delivers no further frames until the current one is closed.
        if (repeat || activity.barcodeScanner == null) {
            image2.close();
            return;
        }

        Image mediaImage = image.getImage();
        if (mediaImage == null) {
            image2.close();
            return;
        }

        int rotationDegrees = image2.mImageInfo.getRotationDegrees();
        // The rotation is passed along so ML Kit decodes the frame in its upright orientation.
        InputImage inputImage = InputImage.fromMediaImage(mediaImage, rotationDegrees);

        // The frame is not closed here; it goes to the completion listener, which is attached to
        // the scanner task.
        activity.barcodeScanner
                .process(inputImage)
                .addOnSuccessListener(new BarcodeAnalyzer(activity))
                .addOnFailureListener(new androidx.media3.exoplayer.drm.ModeCallbackAdapter(27))
                .addOnCompleteListener(new HomeEventListener(image2, 7));
    }

    /**
     * @param barcodes qr code list
     */
    @Override
    public void onSuccess(Object barcodes) {
        List<Barcode> barcodes1 = (List<Barcode>) barcodes;
        final AtomicBoolean decoding = activity.decoding;
        boolean mPaused = decoding.get();

        if (barcodes1 == null || barcodes1.isEmpty() || mPaused) {
            return;
        }

        for (Barcode barcode : barcodes1) {
            if (barcode == null) {
                continue;
            }

            String rawValue = barcode.getRawValue();

            // `compareAndSet` lets only one success callback flip the flag from false to true, so
            // racing frames post a single result. For example, given [empty value, "ABC"], the
            // first entry is skipped and "ABC" is posted.
            if (!TextUtils.isEmpty(rawValue) && decoding.compareAndSet(false, true)) {
                Runnable action = new ScanResultRunnable(activity, rawValue, 0);
                activity.runOnUiThread(action);
                break;
            }
        }
    }
}
