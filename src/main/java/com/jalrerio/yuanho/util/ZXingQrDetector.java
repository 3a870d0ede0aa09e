/*
 * Reads the text of a QR code from an image Uri with one shared ML Kit scanner limited to the QR
 * format. detectQrCode first lets ML Kit load the image from the Uri. If that fails, times out or
 * yields no text, it decodes a downsampled Bitmap itself and scans that. extractRawValue takes the
 * first non-empty raw value. Each attempt blocks for up to 5 seconds in Tasks.await, so callers
 * must stay off the main thread.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ZXingQrDetector {

    // 共用的二维码扫描器
    public static final BarcodeScanner scanner = BarcodeScanning.getClient(
            new BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                    .build()
    );

    /**
     * Returns null for null arguments, when neither attempt finds text, or when the fallback
     * fails.
     */
    public static String detectQrCode(Context context, Uri uri) {
        if (context == null || uri == null) return null;

        try {
            InputImage image = InputImage.fromFilePath(context.getApplicationContext(), uri);
            // A timeout raises an exception here, which is logged and leads to the Bitmap
            // fallback.
            List<Barcode> barcodes = Tasks.await(scanner.process(image), 5, TimeUnit.SECONDS);
            String result = extractRawValue(barcodes);
            if (!TextUtils.isEmpty(result)) return result;
        } catch (Exception e) {
            androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logExceptionMessage(e, new StringBuilder("detectQrCode uri filePath: "));
        }

        Bitmap bitmap = null;
        try {
            bitmap = decodeSampledBitmap(context, uri);
            if (bitmap == null || bitmap.isRecycled()) return null;

            InputImage image = InputImage.fromBitmap(bitmap, 0);
            List<Barcode> barcodes = Tasks.await(scanner.process(image), 5, TimeUnit.SECONDS);
            return extractRawValue(barcodes);
        } catch (Exception e) {
            androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logExceptionMessage(e, new StringBuilder("detectQrCode bitmap: "));
            return null;
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public static String extractRawValue(List<Barcode> barcodes) {
        if (barcodes == null || barcodes.isEmpty()) return null;
        for (Barcode barcode : barcodes) {
            if (barcode == null) continue;
            String raw = barcode.getRawValue();
            if (!TextUtils.isEmpty(raw)) return raw;
        }
        return null;
    }

    public static Bitmap decodeSampledBitmap(Context context, Uri uri) {
        try {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;

            // The Uri is opened twice because the bounds pass consumes the first stream; that pass
            // only fills outWidth and outHeight.
            try (InputStream bounds = context.getContentResolver().openInputStream(uri)) {
                if (bounds == null) return null;
                BitmapFactory.decodeStream(bounds, null, boundsOptions);
            }
            int longSide = Math.max(boundsOptions.outWidth, boundsOptions.outHeight);
            int sampleSize = 1;
            int targetMax = 1600;
            if (longSide > targetMax) {
                // Integer division, e.g. a 4000 x 3000 image gives 4000 / 1600 = 2 and decodes
                // near 2000 x 1500; images up to 1600 px keep sample 1.
                sampleSize = Math.max(1, longSide / targetMax);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;

            try (InputStream input = context.getContentResolver().openInputStream(uri)) {
                if (input == null) return null;
                return BitmapFactory.decodeStream(input, null, options);
            }
        } catch (Exception e) {
            androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logExceptionMessage(e, new StringBuilder("decodeSampledBitmap: "));
            return null;
        }
    }
}
