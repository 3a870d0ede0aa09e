// Stand-in for com.google.mlkit.vision.barcode.BarcodeScanning (ML Kit; its detector is native):
// scanners that hand decoding on to ZXing.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BarcodeScanning {
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "barcode-decoder");
        t.setDaemon(true);
        return t;
    });

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return getClient(new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build());
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        final int formats = options.getBarcodeFormats();
        return new BarcodeScanner() {
            @Override
            public Task<List<Barcode>> process(final InputImage image) {
                final TaskCompletionSource<List<Barcode>> source = new TaskCompletionSource<>();
                DECODER.execute(() -> {
                    try {
                        source.setResult(decode(image, formats));
                    } catch (RuntimeException e) {
                        source.setException(e);
                    }
                });
                return source.getTask();
            }

            @Override
            public void close() {
            }
        };
    }

    /** The codes ZXing finds in the image (at most one), as ML Kit barcodes. */
    static List<Barcode> decode(InputImage image, int formats) {
        List<Barcode> found = new ArrayList<>();
        LuminanceSource luminance = luminanceOf(image);
        if (luminance == null) {
            return found;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // Only options of exactly QR limit the search. Any other mix lets ZXing try every format
        // it knows, where ML Kit looks only for the formats asked for.
        if (formats == Barcode.FORMAT_QR_CODE) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        }
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(luminance)), hints);
            // Codes other than QR get -1 here (ML Kit's FORMAT_UNKNOWN), where ML Kit reports
            // their real format.
            int format = result.getBarcodeFormat() == BarcodeFormat.QR_CODE ? Barcode.FORMAT_QR_CODE : -1;
            found.add(new Barcode(format, result.getText()));
        } catch (NotFoundException e) {
            // no code in the image
        }
        return found;
    }

    /**
     * Unlike ML Kit, which turns the image upright by its rotationDegrees before detecting, this
     * stub never applies the rotation.
     */
    private static LuminanceSource luminanceOf(InputImage image) {
        Image media = image.getMediaImage();
        if (media != null) {
            // The first plane of a YUV frame is its luminance.
            Image.Plane plane = media.getPlanes()[0];
            int width = media.getWidth();
            int height = media.getHeight();
            int rowStride = plane.getRowStride();
            int pixelStride = plane.getPixelStride();
            ByteBuffer buffer = plane.getBuffer();
            byte[] y = new byte[width * height];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    y[row * width + col] = buffer.get(row * rowStride + col * pixelStride);
                }
            }
            return new PlanarYUVLuminanceSource(y, width, height, 0, 0, width, height, false);
        }
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new RGBLuminanceSource(width, height, pixels);
    }
}
