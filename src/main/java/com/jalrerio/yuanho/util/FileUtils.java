package com.jalrerio.yuanho.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the app's own (utilcode's FileUtils is a different class).
 */
public class FileUtils {

    /**
     * A local path for a picked file: the path of a file:// uri, the media store's path of a
     * content:// uri, or else a copy of the content in the cache folder. null when nothing can be
     * read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String path = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (column >= 0) {
                    path = cursor.getString(column);
                }
            }
        } catch (Exception ignored) {
            // Providers without a data column are copied below.
        }
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        String name = uri.getLastPathSegment();
        File copy = new File(context.getCacheDir(), "pick_" + (TextUtils.isEmpty(name) ? "file" : new File(name).getName()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
