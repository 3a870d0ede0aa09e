// Stand-in for the Tencent cloud speech SDK's QCloudSignUtil (not served): the JSON body and the
// TC3-HMAC-SHA256 Authorization header of a cloud API request, as the service's public API
// documents them (signed headers content-type and host, service "asr").
package com.tencent.cloud.qcloudasrsdk.filerecognize.network.utils;

import com.google.gson.Gson;
import com.tencent.cloud.qcloudasrsdk.filerecognize.param.QCloudCommonParams;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class QCloudSignUtil {
    private static final String SERVICE = "asr";

    public static String jsonString(Map params) {
        return new Gson().toJson(params);
    }

    public static String sign(TreeMap<String, String> headers, QCloudCommonParams params) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String date = format.format(new Date(params.getTimestamp() * 1000));
            String canonical = "POST\n/\n\ncontent-type:" + headers.get("Content-Type") + "\nhost:" + headers.get("Host")
                    + "\n\ncontent-type;host\n" + sha256Hex(jsonString(params.thisInterfaceParams()));
            String scope = date + "/" + SERVICE + "/tc3_request";
            String toSign = "TC3-HMAC-SHA256\n" + params.getTimestamp() + "\n" + scope + "\n" + sha256Hex(canonical);
            byte[] key = hmac(("TC3" + params.getSecretKey()).getBytes(StandardCharsets.UTF_8), date);
            key = hmac(hmac(key, SERVICE), "tc3_request");
            return "TC3-HMAC-SHA256 Credential=" + params.getSecretId() + "/" + scope
                    + ", SignedHeaders=content-type;host, Signature=" + hex(hmac(key, toSign));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String sha256Hex(String text) throws Exception {
        return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
