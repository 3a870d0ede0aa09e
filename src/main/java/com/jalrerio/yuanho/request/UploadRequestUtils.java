/*
 * Builds and sends upload requests on the shared UploadHttpClient and turns their results into
 * Runnables posted to a main-looper handler, so listeners are called on the UI thread.
 * uploadMultipleFiles sends form fields plus each existing file as a "files" part with auth and
 * device headers, and on a connection-level failure retries once on the other server host.
 * uploadToQiniu validates its inputs and connectivity, then sends one file with key and token and
 * no auth headers. Network, HTTP and no-network failures go through reportUploadError,
 * reportHttpError and checkNetworkAvailable, which log, record the error with UmengAnalytics and
 * dispatch ResponseDispatcher types 1, 2 and 3. Each file part is wrapped in a ProgressRequestBody
 * feeding one UploadProgressTracker per upload.
 */
package com.jalrerio.yuanho.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.Constants;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.util.DeviceUuidFactory;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.SysUtil;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.YhLog;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Multipart uploads to the API server and direct form uploads to Qiniu.
 */
public final class UploadRequestUtils {
    /** Progress state shared by the request bodies of one upload. */
    public static final class UploadProgressTracker implements ProgressRequestBody.ProgressSink {
        /**
         * Clamped to at least 1 in the constructor, so it is never zero even for an empty file or
         * list.
         */
        public final long totalBytes;
        public final UploadProgressListener listener;
        public final AtomicLong sentCounter = new AtomicLong(0);
        public volatile int lastPercent = -1;
        public volatile long bytesSent = 0;
        public volatile boolean finished = false;

        public UploadProgressTracker(long totalBytes, UploadProgressListener listener) {
            this.totalBytes = Math.max(totalBytes, 1L);
            this.listener = listener;
        }
    }

    /**
     * Finds a three-digit code after "code", with optional "is" and colon, case-insensitive: "HTTP
     * code: 502 bad gateway" yields 502.
     */
    public static final Pattern errorCodePattern = Pattern.compile("code\\s*(?:is)?\\s*:?\\s*(\\d{3})", Pattern.CASE_INSENSITIVE);
    /**
     * Every listener callback in this file is posted through this handler so it runs on the main
     * thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void reportUploadError(String apiPath, IOException e, RequestUtils.ResponseListener listener) {
        String readableErr;
        // TLS certificate and loopback checks come first and replace the text with a localized
        // hint, so the raw exception text is not shown in those cases.
        if(TlsErrorHelper.isTlsCertificateError(e)){
            readableErr = FrApplication.instance.getString(R.string.label_network_check_device_time);
        } else if(ApiDomainErrorHelper.isLoopbackError(e)){
            readableErr = FrApplication.instance.getString(R.string.label_network_dns_error);
        } else {
            // Falls back from the exception message to its cause's message, then to the class
            // simple name, so a non-null exception always yields some text; a null exception
            // leaves this null.
            String rawMessage = null;
            if (e != null) {
                rawMessage = e.getMessage();
                if (TextUtils.isEmpty(rawMessage) && e.getCause() != null) {
                    rawMessage = e.getCause().getMessage();
                }
                if (TextUtils.isEmpty(rawMessage)) {
                    rawMessage = e.getClass().getSimpleName();
                }
            }
            // A null message is matched against an empty string, so the matcher never receives
            // null.
            Matcher matcher = errorCodePattern.matcher(rawMessage == null ? "" : rawMessage);
            if (matcher.find()) {
                // Example: "HTTP code: 502 bad gateway" becomes "502-HTTP code: 502 bad gateway";
                // without a code the prefix is "0-", as in "0-timeout".
                readableErr = matcher.group(1) + "-" + rawMessage;
            } else {
                readableErr = "0-" + (TextUtils.isEmpty(rawMessage) ? "request failed" : rawMessage);
            }
        }
        YhLog.logInfo("接口:" + apiPath + ",请求失败：" + readableErr);
        UmengAnalytics.trackNetworkError(apiPath, readableErr);
        // Type 1 makes ResponseDispatcher call onFailure with this text.
        mainHandler.post(new ResponseDispatcher(1, listener, readableErr));
    }

    public static void reportHttpError(int code, RequestUtils.ResponseListener listener, String url) {
        String readableError;
        // 408 and 504 get the timeout label and any other code of 500 or more gets the
        // server-error label; below 500, 413 for example, the text is just "HTTP 413".
        if (code == 504 || code == 408) {
            readableError = FrApplication.instance.getString(R.string.label_publish_upload_server_timeout);
        } else if (code >= 500) {
            readableError = FrApplication.instance.getString(R.string.label_publish_upload_server_error);
        } else {
            readableError = "HTTP " + code;
        }
        YhLog.logInfo("接口:" + url + ",请求失败：" + code + "-" + readableError);
        // Analytics always records the raw "HTTP code" form, not the localized text.
        UmengAnalytics.trackNetworkError(url, "HTTP " + code);
        mainHandler.post(new ResponseDispatcher(2, listener, readableError));
    }

    /**
     * Returns false after posting a type 3 failure with the localized no-network hint; callers
     * must stop on false because the listener has already been told.
     */
    public static boolean checkNetworkAvailable(String url, RequestUtils.ResponseListener listener) {
        if (!SysUtil.isNetworkAvailable(FrApplication.instance)) {
            String message = FrApplication.instance.getString(R.string.label_check_phone_network);
            YhLog.logInfo("接口:" + url + ",网络异常：" + message);
            UmengAnalytics.trackNetworkError(url, "no_network");
            mainHandler.post(new ResponseDispatcher(3, listener, message));
            return false;
        }
        return true;
    }

    /**
     * Binary units with one decimal in US locale: 512 gives "512B", 1536 gives "1.5KB", 5242880
     * gives "5.0MB"; everything at or above 1 MiB stays in MB.
     */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024L) {
            return bytes + "B";
        }
        if (bytes < 1024L * 1024L) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", bytes / 1024f / 1024f);
    }

    /**
     * Matches only the lowercased extension; empty or unknown names get application/octet-stream,
     * and .m4a maps to audio/mp4.
     */
    public static MediaType guessMediaType(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return MediaType.parse("application/octet-stream");
        }
        String lowerName = fileName.toLowerCase();
        if (lowerName.endsWith(".mp4")) {
            return MediaType.parse("video/mp4");
        }
        if (lowerName.endsWith(".png")) {
            return MediaType.parse("image/png");
        }
        if (lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg")) {
            return MediaType.parse("image/jpeg");
        }
        if (lowerName.endsWith(".webp")) {
            return MediaType.parse("image/webp");
        }
        if (lowerName.endsWith(".aac")) {
            return MediaType.parse("audio/aac");
        }
        if (lowerName.endsWith(".m4a")) {
            return MediaType.parse("audio/mp4");
        }
        return MediaType.parse("application/octet-stream");
    }

    public static void uploadMultipleFiles(final RequestUtils.ResponseListener listener, final UploadProgressListener progressListener, final String url, final ArrayList<File> imgList, final HashMap<String, String> map, final boolean retryWithFallback) {
        Request request;
        long totalBytes = 0;
        // Only existing files count toward the total; null or missing entries are skipped here and
        // by the same check when parts are added.
        for (File file : imgList) {
            if (file != null && file.exists()) {
                totalBytes += file.length();
            }
        }
        // An empty or all-missing list still gets a total of 1.
        UploadProgressTracker tracker = new UploadProgressTracker(Math.max(totalBytes, 1L), progressListener);
        MultipartBody.Builder multipartBuilder = (new MultipartBody.Builder())
                .setType(MultipartBody.FORM);
        // Entries with a null key or value are dropped; map and imgList themselves must be
        // non-null.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        for (File file : imgList) {
            if (file != null && file.exists()) {
                RequestBody requestBody = RequestBody.create(file, guessMediaType(file.getName()));
                ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, tracker);
                // Every file goes under the same part name "files", with its own name as the
                // filename.
                multipartBuilder.addFormDataPart("files", file.getName(), progressRequestBody);
            }
        }
        String token = PreferencesUtils.getString("token", "");
        String authorization = null;
        // An empty token sends an empty Authorization header rather than leaving it out.
        if (!TextUtils.isEmpty(token)) {
            authorization = "Bearer " + PreferencesUtils.getString("token", "");
        } else {
            authorization = "";
        }
        // The constructor initializes the shared device UUID read below
        new DeviceUuidFactory(FrApplication.instance);
        YhLog.logInfo("上传文件开始," + "URL:" + url + "," + "参数：" + imgList + map + ",size=" + formatFileSize(totalBytes));
        // http.agent can be null, which gives an empty User-Agent header.
        String agent = System.getProperty("http.agent");
        StringBuilder userAgent = new StringBuilder();
        if (agent != null) {
            // Escape characters that are not allowed in a header value
            for (int i = 0; i < agent.length(); i++) {
                char c = agent.charAt(i);
                if (c > 0x1f && c < 0x7f) {
                    userAgent.append(c);
                } else {
                    userAgent.append(String.format("\\u%04x", (int) c));
                }
            }
        }
        request = new Request.Builder()
                .url(url)
                .post(multipartBuilder.build())
                .addHeader("Authorization", authorization)
                .addHeader("Lang", PreferencesUtils.getString("sys_language", "en"))
                .addHeader("Device-Uuid", DeviceUuidFactory.uuid.toString())
                .addHeader("Product-Code", PreferencesUtils.getString("productCode", ""))
                .addHeader("User-Agent", userAgent.toString())
                .addHeader("Phone-System", "ANDROID")
                .addHeader("App-Version", SysUtil.getAppVersion())
                .build();
        // The call runs on OkHttp's dispatcher thread, so its callbacks run off the main thread;
        // that is why every result is posted through mainHandler.
        UploadHttpClient.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {
                // Only a first attempt may switch servers; the retry passes true, so a second
                // failure is reported directly and at most one switch happens.
                if (!retryWithFallback) {
                    // Exception types are checked first, then the lowercased message for known
                    // resolve, connect and reset phrases.
                    boolean domainUnreachable = e instanceof UnknownHostException || e instanceof ConnectException
                            || (e instanceof SocketException && !(e instanceof SocketTimeoutException));
                    if (!domainUnreachable) {
                        String message = e.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            String lowerMessage = message.toLowerCase();
                            domainUnreachable = lowerMessage.contains("unable to resolve host")
                                    || lowerMessage.contains("failed to connect")
                                    || lowerMessage.contains("no address associated with hostname")
                                    || lowerMessage.contains("connection reset");
                        }
                    }
                    if (domainUnreachable) {
                        String matchedDomain = null;
                        if (!TextUtils.isEmpty(url)) {
                            // The URL must start with one of the configured server URLs; the first
                            // match wins.
                            for (String domain : Constants.getServerUrls()) {
                                if (url.startsWith(domain)) {
                                    matchedDomain = domain;
                                    break;
                                }
                            }
                        }
                        String fallbackUrl = null;
                        if (!TextUtils.isEmpty(matchedDomain)) {
                            // If no other server is found or the rewritten URL is empty, the
                            // original error is reported instead.
                            String fallbackDomain = Constants.pickOtherServer(matchedDomain);
                            if (!TextUtils.isEmpty(fallbackDomain)) {
                                fallbackUrl = Constants.replaceServerHost(url, fallbackDomain);
                            }
                        }
                        if (!TextUtils.isEmpty(fallbackUrl)) {
                            YhLog.logInfo("接口:multiFileUploads,域名不可用,切换重试:" + fallbackUrl);
                            // The recursive call builds a new tracker, so progress restarts from
                            // zero on the other host for the same progress listener.
                            uploadMultipleFiles(listener, progressListener, fallbackUrl, imgList, map, true);
                            return;
                        }
                    }
                }
                reportUploadError("multiFileUploads", e, listener);
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                String resultStr = response.body() != null ? response.body().string() : "";
                boolean isSuc = response.isSuccessful();
                // Non-2xx responses go to reportHttpError with "multiFileUploads" as the label in
                // place of the URL.
                if (!isSuc) {
                    reportHttpError(response.code(), listener, "multiFileUploads");
                    return;
                }
                String method = "上传图片";
                Log.e(method, "方法:" + method + ",结果：" + resultStr);
                YhLog.logInfo("上传成功," + "返回结果：" + resultStr);
                if (!TextUtils.isEmpty(resultStr)) {
                    mainHandler.post(new ResponseDispatcher(4, listener, resultStr));
                    return;
                }
                // A successful but empty body counts as failure: ErrorNotifier type 2 sends
                // "empty_response".
                mainHandler.post(new ErrorNotifier(listener, 2));
            }
        });
    }

    public static void uploadToQiniu(final File imgFile, final String key, final String token, String url, String mediaType, final RequestUtils.ResponseListener listener, final UploadProgressListener progressListener) {
        // Validation failures post an ErrorNotifier and return before any network check: a missing
        // file is type 0 and a missing key, token or url is type 1, both showing the same
        // upload-failure label.
        if (imgFile == null || !imgFile.exists()) {
            mainHandler.post(new ErrorNotifier(listener, 0));
            return;
        }

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(token) || TextUtils.isEmpty(url)) {
            mainHandler.post(new ErrorNotifier(listener, 1));
            return;
        }

        String apiPath = "qiniuFormUpload";
        // Unlike uploadMultipleFiles, this path checks connectivity before building the request.
        if (!checkNetworkAvailable(apiPath, listener)) {
            return;
        }

        long totalBytes = Math.max(imgFile.length(), 1L);
        UploadProgressTracker tracker = new UploadProgressTracker(totalBytes, progressListener);
        String fileName = imgFile.getName();
        // mediaType names a category, "audio", "video" or "image", compared in lowercase; any
        // other or empty value falls back to guessMediaType on the file name.
        String normalizedMediaType = TextUtils.isEmpty(mediaType) ? "" : mediaType.toLowerCase(Locale.US);
        String normalizedFileName = TextUtils.isEmpty(fileName) ? "" : fileName.toLowerCase(Locale.US);

        MediaType mime;
        // Audio falls back to audio/mp4 for names other than .aac, .amr and .wav, so "voice.m4a"
        // gives audio/mp4; video is always video/mp4, and image falls back to image/jpeg.
        if ("audio".equals(normalizedMediaType)) {
            if (normalizedFileName.endsWith(".aac")) {
                mime = MediaType.parse("audio/aac");
            } else if (normalizedFileName.endsWith(".amr")) {
                mime = MediaType.parse("audio/amr");
            } else if (normalizedFileName.endsWith(".wav")) {
                mime = MediaType.parse("audio/wav");
            } else {
                mime = MediaType.parse("audio/mp4");
            }
        } else if ("video".equals(normalizedMediaType)) {
            mime = MediaType.parse("video/mp4");
        } else if ("image".equals(normalizedMediaType)) {
            if (normalizedFileName.endsWith(".png")) {
                mime = MediaType.parse("image/png");
            } else if (normalizedFileName.endsWith(".webp")) {
                mime = MediaType.parse("image/webp");
            } else {
                mime = MediaType.parse("image/jpeg");
            }
        } else {
            mime = guessMediaType(fileName);
        }

        RequestBody body = RequestBody.create(imgFile, mime);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(body, tracker);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("token", token)
                .addFormDataPart("file", imgFile.getName(), progressRequestBody)
                .build();

        YhLog.logInfo("七牛直传开始,URL:" + url + ",key:" + key + ",mime=" + mime + ",size=" + formatFileSize(totalBytes));
        // No Authorization or device headers are added here, unlike uploadMultipleFiles.
        Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();

        UploadHttpClient.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {
                // No server fallback on this path: any IO failure is reported directly.
                reportUploadError(apiPath, e, listener);
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                String resultStr = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    // The body is logged on HTTP failure before the error is dispatched.
                    YhLog.logInfo("七牛直传失败,HTTP:" + response.code() + ",body:" + resultStr);
                    reportHttpError(response.code(), listener, apiPath);
                    return;
                }
                YhLog.logInfo("七牛直传成功," + "返回：" + resultStr);
                // Type 5 takes ResponseDispatcher's default branch, so an empty body is delivered
                // as success with "{}".
                mainHandler.post(new ResponseDispatcher(5, listener, resultStr));
            }
        });
    }
}
