// Stand-in for the Tencent cloud speech SDK's QCloudMainHandler (not served): a Handler on the
// main thread for the recognizers' results.
package com.tencent.cloud.qcloudasrsdk.filerecognize;

import android.os.Handler;
import android.os.Looper;

public class QCloudMainHandler extends Handler {
    private QCloudMainHandler() {
        super(Looper.getMainLooper());
    }

    public static QCloudMainHandler getInstance() {
        return new QCloudMainHandler();
    }
}
