/*
 * Runs one capture-option update for a Camera2CameraControl and keeps at most one pending
 * completer in its g field. run sets b, cancels any completer already held in g with an
 * OperationCanceledException, and stores the new completer in its place. When a is set, it then
 * builds a future from c through q, attaches a TargetTaskRunnable listener that runs on d, and
 * clears b; otherwise b stays true. The completers come from CaptureOptionsResolver, which queues
 * this task on d.
 */
package app.camera.control;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.camera2.internal.q;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.TargetTaskRunnable;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;

// Cancels the previously pending completer and, if the control is active,
// pushes the updated options to the session. Both modes do the same work.
final public class OptionsUpdateTask implements Runnable {
    final public int mode;
    final public Camera2CameraControl control;
    final public CallbackToFutureAdapter.Completer completer;

    public OptionsUpdateTask(Camera2CameraControl control, CallbackToFutureAdapter.Completer completer, int mode) {
        this.mode = mode;
        this.control = control;
        this.completer = completer;
    }

    @Override
    public void run() {
        Camera2CameraControl cameraControl = control;
        CallbackToFutureAdapter.Completer completer = this.completer;
        // Both branches are identical, so every mode value takes the same path.
        switch (mode) {
            default:
                cameraControl.b = true;
                CameraControl.OperationCanceledException operationCanceledException = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                // A completer left from an earlier update is passed the cancellation through d
                // before it is replaced, so its caller's future does not stay open once newer
                // options arrive.
                CallbackToFutureAdapter.Completer completer2 = cameraControl.g;
                if (completer2 != null) {
                    completer2.d(operationCanceledException);
                    cameraControl.g = null;
                }
                cameraControl.g = completer;
                if (cameraControl.a) {
                    Camera2CameraControlImpl camera2CameraControlImpl = cameraControl.c;
                    // getClass() throws NullPointerException here if c is null, before any future
                    // is built.
                    camera2CameraControlImpl.getClass();
                    // The listener runs only after the future returned by Futures.h completes, and
                    // it runs on d rather than on the completing thread.
                    Futures.h(CallbackToFutureAdapter.getFuture(new q(camera2CameraControlImpl, 7))).addListener(new TargetTaskRunnable(cameraControl, 10), cameraControl.d);
                    cameraControl.b = false;
                    return;
                }
                return;
            case 0:
                cameraControl.b = true;
                CameraControl.OperationCanceledException operationCanceledException2 = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                CallbackToFutureAdapter.Completer completer3 = cameraControl.g;
                if (completer3 != null) {
                    completer3.d(operationCanceledException2);
                    cameraControl.g = null;
                }
                cameraControl.g = completer;
                if (cameraControl.a) {
                    Camera2CameraControlImpl camera2CameraControlImpl2 = cameraControl.c;
                    camera2CameraControlImpl2.getClass();
                    Futures.h(CallbackToFutureAdapter.getFuture(new q(camera2CameraControlImpl2, 7))).addListener(new TargetTaskRunnable(cameraControl, 10), cameraControl.d);
                    cameraControl.b = false;
                    return;
                }
                return;
        }
    }
}
