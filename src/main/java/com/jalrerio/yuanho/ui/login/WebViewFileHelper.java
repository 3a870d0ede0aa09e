/*
 * Copies a content Uri into a private cache folder and returns a FileProvider Uri for the copy.
 * copyUriToCache picks a display name, cleans it, prefixes a random UUID and hands the byte copy
 * to writeStreamToFile. A copy failure deletes the partial file and rethrows, while a folder that
 * cannot be created yields null instead of an exception.
 */
package com.jalrerio.yuanho.ui.login;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * 把上传源复制到应用私有缓存目录，并通过 FileProvider 返回其 Uri。
 */
final class WebViewFileHelper {

    public static Uri copyUriToCache(Context context, Uri source) throws IOException {
        File directory = new File(context.getCacheDir(), "web_uploads");
        if (!directory.isDirectory() && !directory.mkdirs()) {
            okio.ErrorLog.logError("Cannot create web upload cache");
            return null;
        }

        String name = null;
        try (Cursor cursor = context.getContentResolver().query(
                source,
                new String[] {OpenableColumns.DISPLAY_NAME},
                null,
                null,
                null)) {
            // A failed or empty name query is not fatal, because the MIME-type fallback below
            // covers it.
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        } catch (RuntimeException e) {
            // 查询失败时改用 MIME 类型推断文件名
        }

        if (name == null || name.trim().isEmpty()) {
            String mimeType = context.getContentResolver().getType(source);
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            // With no usable name and no known extension, the file is named just "upload".
            name = "upload" + (extension == null ? "" : "." + extension);
        }

        // Backslashes, slashes and control characters become "_", so "a/b.pdf" becomes "a_b.pdf"
        // and stays a single file name.
        String sanitizedName = name.replaceAll("[\\\\/\\p{Cntrl}]", "_");
        // Keeps the last 160 characters so the extension survives; a 200-character name loses its
        // first 40.
        if (sanitizedName.length() > 160) sanitizedName = sanitizedName.substring(sanitizedName.length() - 160);

        // The UUID prefix keeps two uploads with the same name from overwriting each other.
        File cacheFile = new File(directory, UUID.randomUUID() + "_" + sanitizedName);
        try (InputStream input = context.getContentResolver().openInputStream(source)) {
            writeStreamToFile(cacheFile, input);
            // The authority is the package name plus ".fileprovider", which must match the
            // provider declared for the app.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", cacheFile);
        } catch (IOException | RuntimeException e) {
            cacheFile.delete();
            throw e;
        }
    }

    public static void writeStreamToFile(File destination, InputStream input) throws IOException {
        try {
            if (input == null) throw new IOException("Selected file cannot be opened");
            long copied = 0;
            try (FileOutputStream output = new FileOutputStream(destination)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    // Interruption is checked once per 16 KiB chunk. Cancelling stops the copy at
                    // the next chunk, and the partial file is deleted.
                    if (Thread.currentThread().isInterrupted()) throw new IOException("File preparation cancelled");
                    output.write(buffer, 0, read);
                    copied += read;
                }
            }
            // An empty source counts as a failure, so no zero-byte file is left behind.
            if (copied == 0L) throw new IOException("Selected file is empty");
        } catch (IOException | RuntimeException e) {
            destination.delete();
            throw e;
        }
    }
}
