// Stand-in for the Tencent cloud speech SDK's QCloudRecognizeBaseAsyncTaskListener (not served).
package com.tencent.cloud.qcloudasrsdk.filerecognize.network;

public interface QCloudRecognizeBaseAsyncTaskListener {
    void recognizeResult(QCloudRecognizeBaseAsyncTask task, String result, Exception exception);
}
