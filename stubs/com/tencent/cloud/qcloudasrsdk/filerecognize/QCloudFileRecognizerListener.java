// Stand-in for the Tencent cloud speech SDK's QCloudFileRecognizerListener (not served).
package com.tencent.cloud.qcloudasrsdk.filerecognize;

public interface QCloudFileRecognizerListener {
    void recognizeResult(QCloudFileRecognizer recognizer, long taskId, String result, int status, Exception exception);
}
