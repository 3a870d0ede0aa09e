// Stand-in for the Tencent cloud speech SDK's QCloudCommonParams (not served): credentials, time
// and the per-request parameters of a recognition request. The service can't be had: when the
// system property yuanho.api.url is set (the API stand-in on this machine), getHost and getScheme
// name that server instead of the speech service.
package com.tencent.cloud.qcloudasrsdk.filerecognize.param;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public abstract class QCloudCommonParams {
    private String secretId;
    private String secretKey;
    private String token;
    private long timestamp;
    private int connectTimeout = 30000;
    private int readTimeout = 30000;

    /** The parameters of this request; a fresh map the caller may change. */
    public abstract Map thisInterfaceParams();

    public abstract String getAction();

    /** The speech service's host name. */
    protected abstract String serviceHost();

    public String getHost() {
        URI local = localServer();
        return local != null ? local.getRawAuthority() : serviceHost();
    }

    public String getScheme() {
        URI local = localServer();
        return local != null ? local.getScheme() : "https";
    }

    private static URI localServer() {
        String url = System.getProperty("yuanho.api.url");
        return url == null || url.isEmpty() ? null : URI.create(url);
    }

    /** The X-TC-* headers of a cloud API request. */
    public Map<String, String> commonParamsForV3Authentication() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-TC-Action", getAction());
        headers.put("X-TC-Timestamp", String.valueOf(timestamp));
        headers.put("X-TC-Version", "2019-06-14");
        if (token != null) {
            headers.put("X-TC-Token", token);
        }
        return headers;
    }

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
