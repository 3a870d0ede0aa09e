/*
 * Copies an image file from app storage into the shared Pictures/ChatImages collection through
 * MediaStore. The file is first decoded only to confirm it is a readable image. A MediaStore entry
 * is then inserted under a timestamped name, the original bytes are streamed into that entry's URI
 * and a media scan broadcast is sent. The decoded bitmap is recycled on each path after decoding
 * succeeds.
 */
package com.jalrerio.yuanho.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片保存
 */
public class ImageSaveUtil {

    /**
     * 保存图片到相册
     * @param imagePath 内部存储图片路径
     */
    public static void saveImageToGallery(Context context, String imagePath) {
        // A missing path or a directory ends the call silently with nothing written.
        File sourceFile = new File(imagePath);
        if (!sourceFile.exists() || !sourceFile.isFile()) {
            return;
        }

        // 解码图片
        Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
        if (bitmap == null) {
            return;
        }

        // 创建ContentValues
        ContentValues values = new ContentValues();
        // A millisecond timestamp keeps names distinct across saves, e.g. chat_image_<millis>.jpg.
        String fileName = "chat_image_" + System.currentTimeMillis() + ".jpg";
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        // 不同版本处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+使用 RELATIVE_PATH
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "ChatImages");
        } else {
            // Android 9及以下使用_DATA路径
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ChatImages");
            // Before API 29 the absolute path goes in the DATA column, so the folder must exist;
            // mkdirs returns false when it already does, and that result is not checked.
            dir.mkdirs();
            values.put(MediaStore.Images.Media.DATA, new File(dir, fileName).getAbsolutePath());
        }

        ContentResolver resolver = context.getContentResolver();

        // insert returns null when the provider refuses the entry; the call then recycles the
        // bitmap and writes nothing.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        if (uri == null) {
            bitmap.recycle();
            return;
        }

        OutputStream outputStream = null;
        FileInputStream inputStream = null;
        try {
            // 从URI获取输出流
            outputStream = context.getContentResolver().openOutputStream(uri);

            // 将源文件写入URI
            inputStream = new FileInputStream(sourceFile);
            // Copies in 1 KB chunks; the bytes are written unchanged, so the saved file keeps the
            // source's encoding and quality.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                // openOutputStream may return null, and the loop then reads the source to its end
                // without writing.
                if (outputStream != null) {
                    outputStream.write(buffer, 0, length);
                }
            }

            // 通知媒体库更新
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(uri);
            context.sendBroadcast(mediaScanIntent);
        } catch (IOException e) {
            // I/O errors are only printed; the method returns nothing, so callers cannot tell
            // success from failure.
            e.printStackTrace();
        } finally {
            // 关闭流
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 回收Bitmap
            bitmap.recycle();
        }
    }

}
