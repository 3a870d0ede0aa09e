// Stand-in for the Tencent cloud speech SDK's LocalCredentialProvider (not served): signs a flash
// recognition request with the secret key, Base64 of HMAC-SHA1 over the text, as the service's
// public API documents it.
package com.tencent.cloud.qcloudasrsdk.filerecognize.network.utils.auth;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class LocalCredentialProvider {
    private final String secretKey;

    public LocalCredentialProvider(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getAudioRecognizeSign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
