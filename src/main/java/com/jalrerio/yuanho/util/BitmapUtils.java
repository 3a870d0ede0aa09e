package com.jalrerio.yuanho.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {

    /**
     * Writes the bitmap as a JPEG (quality 90) to a new file in the cache folder and returns that
     * file, e.g. a cropped avatar before its upload.
     */
    public static File saveBitmap(Context context, Bitmap bitmap) throws IOException {
        File file = new File(context.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("bitmap not written");
            }
        }
        return file;
    }
}
