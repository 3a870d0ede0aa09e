// Stand-in for the Tencent cloud speech SDK's LocalCredentialProvider (not served): signs a flash
// recognition request with the secret key, Base64 of HMAC-SHA1 over the text, as the service's
// public API documents it.
package com.tencent.cloud.qcloudasrsdk.filerecognize.network.utils.auth;

import okio.ByteString;

public class LocalCredentialProvider {
    private final String secretKey;

    public LocalCredentialProvider(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getAudioRecognizeSign(String text) {
        return ByteString.encodeUtf8(text).hmacSha1(ByteString.encodeUtf8(secretKey)).base64();
    }
}
