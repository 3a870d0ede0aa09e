package com.jalrerio.yuanho.tx;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Local paths for picked files. getPath and getPathFromUri resolve through FileUtils.getPath with
 * the application context; copyUriToCache always copies the content into the cache folder.
 */
public final class FileUtil {

    public static String getPath(Uri uri) {
        return FileUtils.getPath(FrApplication.instance, uri);
    }

    public static String getPathFromUri(Uri uri) {
        return getPath(uri);
    }

    /**
     * Returns the copy's absolute path, or null when the uri is null or cannot be read.
     */
    public static String copyUriToCache(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String name = uri.getLastPathSegment();
        File copy = new File(context.getCacheDir(), System.currentTimeMillis() + "_"
                + (TextUtils.isEmpty(name) ? "file" : new File(name).getName()));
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

    /** The file name from the last "/" up to the last "." after it: "/a.b/img" gives "/img". */
    public static String nameKey(String path) {
        int slash = Math.max(path.lastIndexOf("/"), 0);
        int dot = path.lastIndexOf(".");
        return dot > slash ? path.substring(slash, dot) : path.substring(slash);
    }
}
