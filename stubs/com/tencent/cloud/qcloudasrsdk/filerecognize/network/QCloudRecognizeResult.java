// Stand-in for the Tencent cloud speech SDK's QCloudRecognizeResult (not served): the answer text
// of one request, or the exception that ended it.
package com.tencent.cloud.qcloudasrsdk.filerecognize.network;

public class QCloudRecognizeResult {
    private String result;
    private Exception exception;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
