/*
 * Turns a Camera2CameraControl options update into a future: attachCompleter hands the completer
 * to an OptionsUpdateTask run through the control's d executor and returns a label for that
 * future.
 */
package app.camera.control;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

// Schedules a capture request options update on the control's executor.
// Mode 0 reports "addCaptureRequestOptions", any other mode "clearCaptureRequestOptions".
final public class CaptureOptionsResolver implements CallbackToFutureAdapter.Resolver {
    final public int mode;
    final public Camera2CameraControl control;

    public CaptureOptionsResolver(Camera2CameraControl control, int mode) {
        this.mode = mode;
        this.control = control;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        Camera2CameraControl cameraControl = control;
        // Mode 0 passes task mode 1 and any other mode passes 0; OptionsUpdateTask runs the same
        // steps for both, so only the returned label differs.
        switch (mode) {
            case 0:
                cameraControl.d.execute(new OptionsUpdateTask(cameraControl, completer, 1));
                return "addCaptureRequestOptions";
            default:
                cameraControl.d.execute(new OptionsUpdateTask(cameraControl, completer, 0));
                return "clearCaptureRequestOptions";
        }
    }
}
