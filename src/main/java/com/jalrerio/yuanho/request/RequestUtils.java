/*
 * Sends the app's HTTP requests through OkHttpUtils and turns each outcome into a call on a
 * ResponseListener. The tagged get and postJson overloads first check connectivity and expand a
 * relative path, then call the full variant with isRetry false. Every full variant attaches the
 * same headers: bearer token, language, device UUID, product code, escaped user agent, platform
 * and app version. Each hands the library a callback that comes back to onRequestResponse,
 * onRequestFailed or retryOnDomainError. retryOnDomainError uses replaceDomain to pick a different
 * server after a network error.
 */
package com.jalrerio.yuanho.request;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.Constants;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ui.login.LoginCodeActivity;
import com.jalrerio.yuanho.util.DeviceUuidFactory;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.SysUtil;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.YhLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtils {

    /**
     * 从错误信息中提取 HTTP 状态码，如 "code: 404" / "code is: 503"。
     */
    public static final Pattern codePattern = Pattern.compile(
            "code\\s*(?:is)?\\s*:?\\s*(\\d{3})", Pattern.CASE_INSENSITIVE);

    /**
     * Work posted here runs later on the main thread, so a no-network failure reaches the listener
     * only after the request method has returned.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * On success the listener gets the raw body. On failure it gets a hint or code-prefixed text.
     * A login-expired response in onRequestResponse calls neither method.
     */
    public interface ResponseListener {
        void onSuccess(String response);

        void onFailure(String errorMsg);
    }

    /**
     * Does no connectivity check and no URL expansion, so url must be absolute. A null map is
     * replaced by an empty one, and that map also goes to the callback for a possible retry.
     */
    public static void get(ResponseListener listener, String tag, String url, HashMap params, boolean isRetry) {
        HashMap p = params;
        if (p == null) {
            p = new HashMap();
        }
        // With no stored token the Authorization header is sent with an empty value. A token "abc"
        // becomes "Bearer abc". The log shows only *** in its place.
        String token = "";
        if (!TextUtils.isEmpty(PreferencesUtils.getString("token", ""))) {
            token = "Bearer " + PreferencesUtils.getString("token", "");
        }
        DeviceUuidFactory factory = new DeviceUuidFactory(FrApplication.instance);
        YhLog.logInfo("接口 tag:" + tag + "，url:" + url + ",参数：" + p + ",token:" + (TextUtils.isEmpty(token) ? "" : "***"));
        OkHttpUtils.get().url(url)
                .params(p)
                .addHeader("Authorization", token)
                .addHeader("Lang", PreferencesUtils.getString("sys_language", "en"))
                .addHeader("Device-Uuid", factory.uuid.toString())
                .addHeader("Product-Code", PreferencesUtils.getString("productCode", ""))
                .addHeader("User-Agent", getUserAgent())
                .addHeader("Phone-System", "ANDROID")
                .addHeader("App-Version", SysUtil.getVersionName())
                .build()
                .execute(new GetStringCallback(listener, tag, url, p, isRetry));
    }

    /**
     * Returns at once when checkNetwork has queued the failure. Otherwise a path such as
     * "/user/info" is prefixed with the first server URL and sent as a first attempt.
     */
    public static void get(String tag, String url, HashMap params, ResponseListener listener) {
        if (!checkNetwork(tag, listener)) {
            return;
        }

        url = toFullUrl(url);

        get(listener, tag, url, params, false);
    }


    /**
     * Uses the same headers as get but sends no query parameters. Nothing in this class checks the
     * network or expands url before it.
     */
    public static void delete(ResponseListener listener, String tag, String url, boolean isRetry) {
        String token = "";
        if (!TextUtils.isEmpty(PreferencesUtils.getString("token", ""))) {
            token = "Bearer " + PreferencesUtils.getString("token", "");
        }
        DeviceUuidFactory factory = new DeviceUuidFactory(FrApplication.instance);
        YhLog.logInfo("接口 tag:" + tag + "，url:" + url + ",DELETE,token:" + (TextUtils.isEmpty(token) ? "" : "***"));
        OkHttpUtils.delete()
                .url(url)
                .addHeader("Authorization", token)
                .addHeader("Lang", PreferencesUtils.getString("sys_language", "en"))
                .addHeader("Device-Uuid", factory.uuid.toString())
                .addHeader("Product-Code", PreferencesUtils.getString("productCode", ""))
                .addHeader("User-Agent", getUserAgent())
                .addHeader("Phone-System", "ANDROID")
                .addHeader("App-Version", SysUtil.getVersionName())
                .build()
                .execute(new DeleteStringCallback(listener, tag, url, isRetry));
    }

    /**
     * A null object is sent as the body "{}". The JSON text is built once and serves both the log
     * and the request content.
     */
    public static void postJson(ResponseListener listener, String tag, String url, JSONObject params, boolean isRetry) {
        JSONObject p = params;
        if (p == null) {
            p = new JSONObject();
        }
        String token = "";
        if (!TextUtils.isEmpty(PreferencesUtils.getString("token", ""))) {
            token = "Bearer " + PreferencesUtils.getString("token", "");
        }
        String paramsString = p.toString();
        DeviceUuidFactory factory = new DeviceUuidFactory(FrApplication.instance);
        YhLog.logInfo("接口 tag:" + tag + "，url:" + url + ",postString,参数：" + paramsString + ",token:" + (TextUtils.isEmpty(token) ? "" : "***"));
        OkHttpUtils.postString().url(url)
                .content(paramsString)
                .addHeader("Authorization", token)
                .addHeader("Lang", PreferencesUtils.getString("sys_language", "en"))
                .addHeader("Device-Uuid", factory.uuid.toString())
                .addHeader("Product-Code", PreferencesUtils.getString("productCode", ""))
                .addHeader("User-Agent", getUserAgent())
                .addHeader("Phone-System", "ANDROID")
                .addHeader("App-Version", SysUtil.getVersionName())
                .build()
                .execute(new PostJsonStringCallback(listener, tag, url, p, isRetry));
    }

    /**
     * Installs a client with 60-second connect and read timeouts through OkHttpUtils.initClient
     * before building the request. It then posts a multipart form with the file under the part
     * name "file" and params as form fields.
     */
    public static void uploadFile(ResponseListener listener, File file, String url, HashMap params, boolean isRetry) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(client);
        String token = "";
        if (!TextUtils.isEmpty(PreferencesUtils.getString("token", ""))) {
            token = "Bearer " + PreferencesUtils.getString("token", "");
        }
        DeviceUuidFactory factory = new DeviceUuidFactory(FrApplication.instance);
        YhLog.logInfo("上传文件,返回结果：,URL:" + url + ",参数：" + file.toString() + params.toString());
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(url);
        builder.addFile("file", file.getName(), file);
        builder.params(params)
                .addHeader("Authorization", token)
                .addHeader("Lang", PreferencesUtils.getString("sys_language", "en"))
                .addHeader("Device-Uuid", factory.uuid.toString())
                .addHeader("Product-Code", PreferencesUtils.getString("productCode", ""))
                .addHeader("User-Agent", getUserAgent())
                .addHeader("Phone-System", "ANDROID")
                .addHeader("App-Version", SysUtil.getVersionName())
                .build()
                .execute(new UploadFileStringCallback(listener, file, url, params, isRetry));
    }

    public static void uploadFiles(ResponseListener listener,
                                   String url,
                                   ArrayList<File> files, HashMap params, boolean isRetry) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(client);
        String token = "";
        if (!TextUtils.isEmpty(PreferencesUtils.getString("token", ""))) {
            token = "Bearer " + PreferencesUtils.getString("token", "");
        }
        YhLog.logInfo("上传文件,返回结果：,URL:" + url + ",参数：" + files.toString() + params.toString());
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(url);
        // Every file uses the same part name "files". An empty list sends only the form fields.
        for (int i = 0; i < files.size(); i++) {
            builder.addFile("files", files.get(i).getName(), files.get(i));
        }
        DeviceUuidFactory factory = new DeviceUuidFactory(FrApplication.instance);
        builder.params(params)
                .addHeader("Authorization", token)
                .addHeader("Lang", PreferencesUtils.getString("sys_language", "en"))
                .addHeader("Device-Uuid", factory.uuid.toString())
                .addHeader("Product-Code", PreferencesUtils.getString("productCode", ""))
                .addHeader("User-Agent", getUserAgent())
                .addHeader("Phone-System", "ANDROID")
                .addHeader("App-Version", SysUtil.getVersionName())
                .build()
                .execute(new UploadFilesStringCallback(listener, url, files, params, isRetry));
    }

    /**
     * Checks the network, expands the URL and sends a first attempt, the same way the tagged get
     * does.
     */
    public static void postJson(String tag, String url, JSONObject params, ResponseListener listener) {
        if (!checkNetwork(tag, listener)) {
            return;
        }

        url = toFullUrl(url);

        postJson(listener, tag, url, params, false);
    }

    public static boolean handleLoginExpired(JSONObject jsonData) {
        // code 10401：登录失效，清除登录状态并打开登录页
        if (!jsonData.optString("code").equals("10401")) {
            return false;
        }

        if (FrApplication.instance != null) {
            FrApplication.instance.logoutAndClear();
        } else {
            PreferencesUtils.clearUserInfo();
        }

        Intent intent = new Intent(FrApplication.instance, LoginCodeActivity.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FrApplication.instance.startActivity(intent);
        return true;
    }

    /**
     * Certificate-validity errors and loopback errors get a localized hint. Anything else becomes
     * code-dash-text. The text falls back from the message, to the cause's message, to the class
     * name. The code is the callback id unless the text holds a status. For example, "Request
     * failed, code is: 503" gives "503-Request failed, code is: 503". A message-less
     * SocketTimeoutException with id 0 gives "0-SocketTimeoutException".
     */
    public static void onRequestFailed(String tag, Exception e, int id, ResponseListener listener) {
        String msg;
        if (TlsErrorHelper.isTlsCertificateError(e)) {
            // 证书有效期校验失败：提示用户核对设备系统时间。
            msg = FrApplication.instance.getString(R.string.label_network_check_device_time);
        } else if (ApiDomainErrorHelper.isLoopbackError(e)) {
            // 域名解析异常：提示 DNS 错误。
            msg = FrApplication.instance.getString(R.string.label_network_dns_error);
        } else {
            String rawMessage = "";
            int rawCode = id;
            if (e != null) {
                rawMessage = e.getMessage();
                if (TextUtils.isEmpty(rawMessage) && e.getCause() != null) {
                    rawMessage = e.getCause().getMessage();
                }
                if (TextUtils.isEmpty(rawMessage)) {
                    rawMessage = e.getClass().getSimpleName();
                }
                Matcher matcher = codePattern.matcher(rawMessage);
                if (matcher.find()) {
                    try {
                        rawCode = Integer.parseInt(matcher.group(1));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            msg = rawCode + "-" + (TextUtils.isEmpty(rawMessage) ? "request failed" : rawMessage);
        }
        YhLog.logInfo("接口:" + tag + ",请求失败：" + msg);
        UmengAnalytics.trackNetworkError(tag, msg);
        listener.onFailure(msg);
    }

    /**
     * Only screens the body. An empty body, or one without the substring "code" anywhere (even
     * inside "errcode"), fails as for example "0-invalid_response". A login-expired reply stops
     * with no listener call. Everything else, including text that is not valid JSON, reaches
     * onSuccess unchanged.
     */
    public static void onRequestResponse(String tag, String response, int id, ResponseListener listener) {
        YhLog.logInfo("接口:" + tag + ",返回结果：" + response);
        try {
            if (TextUtils.isEmpty(response) || !response.contains("code")) {
                UmengAnalytics.trackNetworkError(tag, "invalid_response");
                listener.onFailure(id + "-invalid_response");
                return;
            }
            JSONObject jsonData = new JSONObject(response);
            if (handleLoginExpired(jsonData)) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.onSuccess(response);
    }

    /**
     * 找出 url 所属的服务器地址，并换成 Constants 给出的另一个地址；无可替换地址时返回 null。
     */
    public static String replaceDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String current = null;
        // The first matching prefix wins, so order matters when one server URL is a prefix of
        // another. An empty url, no matching server, or no alternative server each give null.
        for (String serverUrl : Constants.getServerUrls()) {
            if (url.startsWith(serverUrl)) {
                current = serverUrl;
                break;
            }
        }
        if (!TextUtils.isEmpty(current)) {
            String newServer = Constants.pickOtherServer(current);
            if (!TextUtils.isEmpty(newServer)) {
                return Constants.replaceServerHost(url, newServer);
            }
        }
        return null;
    }

    /**
     * Returns true only for an error that Constants counts as a network error, and only when
     * another server exists. It then runs retryTask synchronously on the calling thread, and the
     * caller must skip its own failure report. On false the caller reports the failure itself.
     */
    public static boolean retryOnDomainError(String tag, String url, Exception e, Runnable retryTask) {
        if (!Constants.isNetworkError(e)) {
            return false;
        }
        String newUrl = replaceDomain(url);
        if (TextUtils.isEmpty(newUrl)) {
            return false;
        }
        YhLog.logInfo("接口:" + tag + ",域名不可用,切换重试:" + newUrl);
        retryTask.run();
        return true;
    }

    /**
     * When the network is unavailable, tracks "no_network", posts a ResponseDispatcher with the
     * localized message to the main handler, and returns false so the caller sends nothing.
     */
    public static boolean checkNetwork(String tag, ResponseListener listener) {
        if (SysUtil.isNetworkAvailable(FrApplication.instance)) {
            return true;
        }
        String msg = FrApplication.instance.getString(R.string.label_check_phone_network);
        YhLog.logInfo("接口:" + tag + ",网络异常：" + msg);
        UmengAnalytics.trackNetworkError(tag, "no_network");
        mainHandler.post(new ResponseDispatcher(0, listener, msg));
        return false;
    }

    /**
     * Copies the http.agent property and replaces each character below 32 or above 126 with a
     * backslash, the letter u and four lowercase hex digits. This leaves only printable ASCII in
     * the header. For example, é (0xE9) becomes the backslash followed by u00e9.
     */
    public static String getUserAgent() {
        StringBuffer ua = new StringBuffer();
        String agent = System.getProperty("http.agent");
        int i = 0;
        int length = agent.length();
        while (i < length) {
            char c = agent.charAt(i);
            if (c <= 31 || c >= 127) {
                ua.append(String.format("\\u%04x", Integer.valueOf(c)));
            } else {
                ua.append(c);
            }
            i++;
        }
        YhLog.logError("User-Agent: " + ua.toString());
        return ua.toString();
    }

    /**
     * 业务代码使用的完整 URL：若 path 已以 http 开头则原样返回，否则拼到第一个服务器地址后面。
     */
    public static String toFullUrl(String path) {
        // A plain prefix test, so https URLs also pass through unchanged.
        if (path.startsWith("http")) {
            return path;
        }
        return Constants.getServerUrls()[0] + path;
    }
}
