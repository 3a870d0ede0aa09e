/*
 * Defers one call, picked by kind, until run executes: the constructor stores a target, an
 * argument and an int, and run casts the first two to the types that kind needs and makes the call
 * with the int. Instances share no state, and the call happens on whichever thread runs the task.
 */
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
 * Runnable whose kind selects one of ten actions. Each action casts target and argument to the
 * types it expects, so a mismatched pair fails with ClassCastException when run.
 */
public final class IntArgTaskRunnable implements Runnable {
    /**
     * Values 0 to 8 are matched exactly in run; any other value, negative or above 9 included,
     * takes the default branch and its snapshot callback.
     */
    public final int kind;
    public final Object target;
    public final int intArg;
    public final Object argument;

    /**
     * Both constructors fill the same four fields and differ only in where the int and the Object
     * sit in the parameter list.
     */
    public IntArgTaskRunnable(Object target, Object argument, int intArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.intArg = intArg;
    }

    public IntArgTaskRunnable(Object target, int intArg, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.intArg = intArg;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The dispatcher's window index and media period id are read only when run
                // executes, not when the task is built.
                DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) this.target;
                ((DrmSessionEventListener) this.argument).onDrmSessionAcquired(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, this.intArg);
                return;
            case 1:
                // The profile writer's result for its diagnostics callback: that callback is private
                // to DeviceProfileWriter (mDiagnostics), so nothing can be passed on from here.
                DeviceProfileWriter deviceProfileWriter = (DeviceProfileWriter) this.target;
                return;
            case 2:
                // Kind 2 sends the command string to the device with intArg as a second value, and
                // only after that records the same string with the frequency utility.
                DeviceBean deviceBean = (DeviceBean) this.target;
                String str = (String) this.argument;
                int swipeState = SwipeActivity.swipeState;
                BleUtils.sendCommand(deviceBean, this.intArg, str);
                FrequencyUtil.getInstance().recordCommand(str);
                return;
            case 3:
                ((DialogValueCallbackHandler) this.target).onVerifyResult(this.intArg, (String) this.argument);
                return;
            case 4:
                // Kinds 4 to 9 pass target, argument and intArg to static helpers of the wrapper
                // classes, and each helper takes them in its own order, so the casts here follow
                // that order.
                NERtcSinkWrapper.F0((NERtcSinkWrapper) this.target, this.intArg, (String) this.argument);
                return;
            case 5:
                NERtcSinkWrapper.E((NERtcCallbackEx) this.target, (NERtcAsrCaptionResult[]) this.argument, this.intArg);
                return;
            case 6:
                NERtcSinkWrapper.B0((NERtcCallbackEx) this.target, this.intArg, (String) this.argument);
                return;
            case 7:
                NERtcSinkWrapper.o0((NERtcSinkWrapper) this.target, (NERtcCallbackEx) this.argument, this.intArg);
                return;
            case 8:
                NERtcLiveStreamCallbackWrapper.a((NERtcLiveStreamCallbackWrapper) this.target, (String) this.argument, this.intArg);
                return;
            default:
                NERtcSnapshotCallbackWrapper.a((NERtcSnapshotCallbackWrapper) this.target, this.intArg, (Bitmap) this.argument);
                return;
        }
    }
}
