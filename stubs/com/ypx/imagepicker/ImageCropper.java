// Part of the YImagePicker stand-in (not served): cuts the centre of an image to the crop ratio
// and saves it as a JPEG in the app's cache.
package com.ypx.imagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

final class ImageCropper {

    private ImageCropper() {
    }

    /** The item's bytes, from its file when it exists, else from its content uri; null if unreadable. */
    static byte[] read(Context context, ImageItem item) {
        try {
            if (item.path != null && new File(item.path).isFile()) {
                return Files.readAllBytes(new File(item.path).toPath());
            }
            if (item.getUri() != null) {
                try (InputStream in = context.getContentResolver().openInputStream(item.getUri())) {
                    return in == null ? null : in.readAllBytes();
                }
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return null;
    }

    /** Crops item to config's ratio; sets its crop url and returns true when the file was written. */
    static boolean crop(Context context, ImageItem item, CropConfig config) {
        byte[] bytes = read(context, item);
        Bitmap source = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (source == null) {
            return false;
        }
        int rx = config == null ? 1 : Math.max(1, config.getCropRatioX());
        int ry = config == null ? 1 : Math.max(1, config.getCropRatioY());
        int w = source.getWidth();
        int h = source.getHeight();
        int cw = w;
        int ch = (int) ((long) w * ry / rx);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * rx / ry);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        File file = new File(new File(context.getCacheDir(), "crop"), "crop_" + System.nanoTime() + ".jpg");
        try {
            Files.createDirectories(file.getParentFile().toPath());
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            return false;
        }
        item.setCropUrl(file.getAbsolutePath());
        return true;
    }
}
