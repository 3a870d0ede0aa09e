/*
 * Downloads a firmware file into app-private storage and caches it under a name derived from the
 * URL and version. download cancels any earlier request and returns a cached file immediately if
 * one exists. Otherwise it streams the body into a .tmp file, which is renamed into place only
 * after the whole body is written. Callbacks clear activeCall only if it is still their own call,
 * and a cancelled request reports nothing. On the network path the listener is called on OkHttp
 * callback threads; a cache hit calls back on the caller's thread.
 */
package com.jalrerio.yuanho.ble.ota;

import android.content.Context;
import android.text.TextUtils;

import com.jalrerio.yuanho.util.YhLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** OTA 固件下载缓存 */
public class FirmwareDownloadHelper {

    public interface Listener {
        void onDownloaded(File file);

        void onError(String message);
    }

    public final Context appContext;

    public final OkHttpClient httpClient;

    /**
     * The one request in flight, or null. It is volatile so that download sees the changes
     * callback threads make to it.
     */
    public volatile Call activeCall;

    public FirmwareDownloadHelper(Context context) {
        appContext = context.getApplicationContext();
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public final void download(String url, String firmwareVersion, Listener listener) {
        YhLog.logError("download: "+url+" version:"+firmwareVersion);
        // A cancelled call's callbacks see isCanceled and stay silent, so only the newest request
        // reports a result.
        if (activeCall != null) {
            activeCall.cancel();
        }
        activeCall = null;
        if (TextUtils.isEmpty(url)) {
            listener.onError("empty url");
            return;
        }

        // The same URL and version always give the same file name, so a finished download is
        // reused.
        final String cacheFileName = fileName(url, firmwareVersion);
        final File cacheFile = new File(getFirmwareDir(appContext), cacheFileName);

        // 有缓存则直接返回
        if (cacheFile.isFile() && cacheFile.length() > 0) {
            YhLog.logInfo("firmware cache hit: " + cacheFile.getAbsolutePath());
            listener.onDownloaded(cacheFile);
            return;
        }

        // Removes any temp file left by an earlier attempt before writing again.
        final File tempFile = new File(getFirmwareDir(appContext), cacheFileName + ".tmp");
        if (tempFile.exists()) {
            tempFile.delete();
        }

        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        final Call call = httpClient.newCall(request);
        synchronized (this) {
            activeCall = call;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                synchronized (FirmwareDownloadHelper.this) {
                    // Cleared only if it is still this call, so a newer download's handle is not
                    // lost.
                    if (activeCall == call) {
                        activeCall = null;
                    }
                }
                if (call.isCanceled()) {
                    return;
                }
                tempFile.delete();
                listener.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                synchronized (FirmwareDownloadHelper.this) {
                    if (activeCall == call) {
                        activeCall = null;
                    }
                }
                try {
                    // A non-2xx status or a missing body becomes an IOException. The catch below
                    // then deletes the temp file and reports the status code.
                    if (!response.isSuccessful() || response.body() == null) {
                        response.close();
                        throw new IOException("http " + response.code());
                    }
                    final ResponseBody body = response.body();
                    // contentLength is -1 when the size is unknown, and the percentage is computed
                    // only when it is positive.
                    final long total = body.contentLength();
                    final InputStream is = body.byteStream();
                    final FileOutputStream fos = new FileOutputStream(tempFile);
                    final byte[] buf = new byte[8192];
                    long downloaded = 0;
                    int lastPct = -1;
                    try {
                        int n;
                        while ((n = is.read(buf)) != -1) {
                            fos.write(buf, 0, n);
                            downloaded += n;
                            if (total > 0) {
                                int pct = (int) (downloaded * 100 / total);
                                if (pct != lastPct) {
                                    lastPct = pct;
                                }
                            }
                        }
                        fos.flush();
                    } finally {
                        try {
                            fos.close();
                        } catch (Exception ignored) {
                        }
                        try {
                            is.close();
                        } catch (Exception ignored) {
                        }
                        response.close();
                    }

                    // Removes the old cache file before the rename, and reports a failed rename as
                    // an error.
                    if (cacheFile.exists()) {
                        cacheFile.delete();
                    }
                    if (!tempFile.renameTo(cacheFile)) {
                        throw new IOException("rename failed");
                    }
                    listener.onDownloaded(cacheFile);
                } catch (Exception e) {
                    // Cancelling mid-download surfaces here as an exception, and a cancelled call
                    // returns without reporting.
                    if (call.isCanceled()) {
                        return;
                    }
                    tempFile.delete();
                    listener.onError(e.getMessage());
                }
            }
        });
    }

    /**
     * The key is the URL, then "|", then the trimmed version or "unknown". The name is the key's
     * MD5 as 32 lowercase hex digits plus ".fot", or the key's hashCode if MD5 is unavailable.
     */
    private static String fileName(String url, String version) {
        String key = url + "|" + (TextUtils.isEmpty(version) ? "unknown" : version.trim());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString() + ".fot";
        } catch (Exception e) {
            return String.valueOf(key.hashCode()) + ".fot";
        }
    }

    /**
     * Returns files/firmware in app-private storage, creating it on first use.
     */
    private static File getFirmwareDir(Context context) {
        File dir = new File(context.getFilesDir(), "firmware");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

}
