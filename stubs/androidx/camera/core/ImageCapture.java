// Stand-in for androidx.camera.core.ImageCapture (CameraX, not served): the still-capture use case;
// here only its screen flash listener, told when the screen flash is done.
package androidx.camera.core;

public final class ImageCapture {
    private ImageCapture() {
    }

    public interface ScreenFlashListener {
        void onCompleted();
    }
}
