package androidx.media3.exoplayer.drm;

import android.graphics.Bitmap;

import androidx.profileinstaller.DeviceProfileWriter;

import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.home.SwipeActivity;
import com.jalrerio.yuanho.ui.mine.DialogValueCallbackHandler;
import com.jalrerio.yuanho.util.FrequencyUtil;
import com.netease.lava.nertc.impl.NERtcSinkWrapper;
import com.netease.lava.nertc.impl.live.NERtcLiveStreamCallbackWrapper;
import com.netease.lava.nertc.impl.wrapper.NERtcSnapshotCallbackWrapper;
import com.netease.lava.nertc.sdk.NERtcAsrCaptionResult;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;

/**
 * Runnable whose kind selects one of ten actions. Each action casts c and d to the types it
 * expects, so a mismatched pair fails with ClassCastException when run.
 */
public final class IntArgTaskRunnable implements Runnable {
    public final int a;
    public final Object c;
    public final int b;
    public final Object d;

    public IntArgTaskRunnable(Object first, Object second, int arg, int kind) {
        this.a = kind;
        this.c = first;
        this.d = second;
        this.b = arg;
    }

    /**
     * Builds the same state as the other constructor; only the parameter order differs.
     */
    public IntArgTaskRunnable(Object first, int arg, Object second, int kind) {
        this.a = kind;
        this.c = first;
        this.b = arg;
        this.d = second;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) this.c;
                ((DrmSessionEventListener) this.d).onDrmSessionAcquired(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, this.b);
                return;
            case 1:
                // The profile writer's result for its diagnostics callback: that callback is private
                // to DeviceProfileWriter (mDiagnostics), so nothing can be passed on from here.
                DeviceProfileWriter deviceProfileWriter = (DeviceProfileWriter) this.c;
                return;
            case 2:
                DeviceBean deviceBean = (DeviceBean) this.c;
                String str = (String) this.d;
                int swipeState = SwipeActivity.swipeState;
                // The command is recorded only after sendCommand returns, so if sending throws,
                // nothing is recorded.
                BleUtils.sendCommand(deviceBean, this.b, str);
                FrequencyUtil.getInstance().recordCommand(str);
                return;
            case 3:
                ((DialogValueCallbackHandler) this.c).onVerifyResult(this.b, (String) this.d);
                return;
            case 4:
                NERtcSinkWrapper.F0((NERtcSinkWrapper) this.c, this.b, (String) this.d);
                return;
            case 5:
                NERtcSinkWrapper.E((NERtcCallbackEx) this.c, (NERtcAsrCaptionResult[]) this.d, this.b);
                return;
            case 6:
                NERtcSinkWrapper.B0((NERtcCallbackEx) this.c, this.b, (String) this.d);
                return;
            case 7:
                NERtcSinkWrapper.o0((NERtcSinkWrapper) this.c, (NERtcCallbackEx) this.d, this.b);
                return;
            case 8:
                NERtcLiveStreamCallbackWrapper.a((NERtcLiveStreamCallbackWrapper) this.c, (String) this.d, this.b);
                return;
            // Any kind outside 0 to 8, negatives included, lands here.
            default:
                NERtcSnapshotCallbackWrapper.a((NERtcSnapshotCallbackWrapper) this.c, this.b, (Bitmap) this.d);
                return;
        }
    }
}
