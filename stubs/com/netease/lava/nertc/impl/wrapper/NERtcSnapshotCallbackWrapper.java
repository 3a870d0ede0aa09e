// Stand-in for NetEase NERtc's NERtcSnapshotCallbackWrapper (com.netease.lava.nertc, not served):
// passes the native core's snapshot results on; the stand-in engine takes no snapshots, so no
// result arrives.
package com.netease.lava.nertc.impl.wrapper;

import android.graphics.Bitmap;

public class NERtcSnapshotCallbackWrapper {
    public static void a(NERtcSnapshotCallbackWrapper wrapper, int code, Bitmap image) {
    }
}
