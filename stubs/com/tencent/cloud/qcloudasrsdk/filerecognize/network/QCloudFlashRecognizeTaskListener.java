// Stand-in for the Tencent cloud speech SDK's QCloudFlashRecognizeTaskListener (not served).
package com.tencent.cloud.qcloudasrsdk.filerecognize.network;

public interface QCloudFlashRecognizeTaskListener {
    void recognizeResult(String result, Exception exception);
}
