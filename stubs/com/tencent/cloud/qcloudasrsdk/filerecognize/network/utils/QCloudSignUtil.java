// Stand-in for the Tencent cloud speech SDK's QCloudSignUtil (not served): the JSON body and the
// TC3-HMAC-SHA256 Authorization header of a cloud API request, as the service's public API
// documents them (signed headers content-type and host, service "asr").
package com.tencent.cloud.qcloudasrsdk.filerecognize.network.utils;

import com.google.gson.Gson;
import com.tencent.cloud.qcloudasrsdk.filerecognize.param.QCloudCommonParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import okio.ByteString;

/**
 * The canonical request is always POST to / with no query string; its body hash comes from a fresh
 * thisInterfaceParams map, and the scope date is the timestamp's UTC day.
 */
public class QCloudSignUtil {
    private static final String SERVICE = "asr";

    public static String jsonString(Map params) {
        return new Gson().toJson(params);
    }

    public static String sign(TreeMap<String, String> headers, QCloudCommonParams params) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = format.format(new Date(params.getTimestamp() * 1000));
        String canonical = "POST\n/\n\ncontent-type:" + headers.get("Content-Type") + "\nhost:" + headers.get("Host")
                + "\n\ncontent-type;host\n" + sha256Hex(jsonString(params.thisInterfaceParams()));
        String scope = date + "/" + SERVICE + "/tc3_request";
        String toSign = "TC3-HMAC-SHA256\n" + params.getTimestamp() + "\n" + scope + "\n" + sha256Hex(canonical);
        ByteString key = hmac(ByteString.encodeUtf8("TC3" + params.getSecretKey()), date);
        key = hmac(hmac(key, SERVICE), "tc3_request");
        return "TC3-HMAC-SHA256 Credential=" + params.getSecretId() + "/" + scope
                + ", SignedHeaders=content-type;host, Signature=" + hmac(key, toSign).hex();
    }

    private static ByteString hmac(ByteString key, String text) {
        return ByteString.encodeUtf8(text).hmacSha256(key);
    }

    private static String sha256Hex(String text) {
        return ByteString.encodeUtf8(text).sha256().hex();
    }
}
