// Stand-in for androidx.camera.core.UseCase (CameraX, not served): what a bound camera feeds.
// onFrame/onUnbound are the stand-in camera's hooks (ProcessCameraProvider calls them).
package androidx.camera.core;

public abstract class UseCase {

    /** A frame of the bound camera; called on the camera's own thread. */
    public abstract void onFrame(CameraFrame frame);

    /** The camera stopped feeding this use case. */
    public void onUnbound() {
    }
}
