// Stand-in for androidx.camera.core.CameraSelector (CameraX, not served): which lens to use. The
// stand-in camera has one picture source, whatever the lens.
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
