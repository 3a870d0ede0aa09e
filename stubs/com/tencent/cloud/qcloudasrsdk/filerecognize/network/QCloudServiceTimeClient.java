// Stand-in for the Tencent cloud speech SDK's QCloudServiceTimeClient (not served; the real one
// asks the speech service for its clock). The service can't be had, so the time reported is this
// machine's clock, delivered on the main thread to the listener set by then.
package com.tencent.cloud.qcloudasrsdk.filerecognize.network;

import android.os.Handler;
import android.os.Looper;

public class QCloudServiceTimeClient {
    private QCloudServiceTimeListener listener;

    public void requestServiceTime() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onServiceTime(System.currentTimeMillis() / 1000);
            }
        });
    }

    public void setServiceTimeListener(QCloudServiceTimeListener listener) {
        this.listener = listener;
    }
}
