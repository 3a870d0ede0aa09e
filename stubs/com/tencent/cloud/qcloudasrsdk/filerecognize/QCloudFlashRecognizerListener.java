// Stand-in for the Tencent cloud speech SDK's QCloudFlashRecognizerListener (not served).
package com.tencent.cloud.qcloudasrsdk.filerecognize;

public interface QCloudFlashRecognizerListener {
    void recognizeResult(QCloudFlashRecognizer recognizer, String result, Exception exception);
}
