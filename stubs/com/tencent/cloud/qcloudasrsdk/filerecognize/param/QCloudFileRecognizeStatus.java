// Stand-in for the Tencent cloud speech SDK's QCloudFileRecognizeStatus (not served): the task
// states the service reports (0 waiting, 1 running, 2 done, 3 failed).
package com.tencent.cloud.qcloudasrsdk.filerecognize.param;

public enum QCloudFileRecognizeStatus {
    Waiting, Doing, Finish, Failure;

    public static QCloudFileRecognizeStatus fromInt(int status) {
        QCloudFileRecognizeStatus[] all = values();
        return status >= 0 && status < all.length ? all[status] : Failure;
    }
}
