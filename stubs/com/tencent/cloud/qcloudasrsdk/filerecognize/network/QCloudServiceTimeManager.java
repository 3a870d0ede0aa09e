// Stand-in for the Tencent cloud speech SDK's QCloudServiceTimeManager (not served): holds the
// offset in seconds between the service clock and this machine's.
package com.tencent.cloud.qcloudasrsdk.filerecognize.network;

public class QCloudServiceTimeManager {
    private static final QCloudServiceTimeManager INSTANCE = new QCloudServiceTimeManager();
    private volatile long diffTime;

    public static QCloudServiceTimeManager getInstance() {
        return INSTANCE;
    }

    public long getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }
}
