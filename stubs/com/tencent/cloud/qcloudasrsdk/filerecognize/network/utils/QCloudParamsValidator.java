// Stand-in for the Tencent cloud speech SDK's QCloudParamsValidator (not served).
package com.tencent.cloud.qcloudasrsdk.filerecognize.network.utils;

import com.tencent.cloud.qcloudasrsdk.filerecognize.param.QCloudCommonParams;

public class QCloudParamsValidator {
    public static boolean isEmptyString(String value) {
        return value == null || value.isEmpty();
    }

    /** Throws IllegalArgumentException when the credentials or the timestamp are missing. */
    public void validParams(QCloudCommonParams params) {
        if (isEmptyString(params.getSecretId()) || isEmptyString(params.getSecretKey())) {
            throw new IllegalArgumentException("secretId and secretKey are required");
        }
        if (params.getTimestamp() <= 0) {
            throw new IllegalArgumentException("timestamp is required");
        }
    }
}
