// Stand-in for the Tencent cloud speech SDK's QCloudServiceTimeListener (not served).
package com.tencent.cloud.qcloudasrsdk.filerecognize.network;

public interface QCloudServiceTimeListener {
    /** serviceTime in seconds since 1970. */
    void onServiceTime(long serviceTime);
}
