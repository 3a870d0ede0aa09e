// Stand-in for CameraX's InvalidConfigException (androidx.camera.video.internal.encoder, not
// served): an encoder's settings can't be used.
package androidx.camera.video.internal.encoder;

public class InvalidConfigException extends Exception {
    public InvalidConfigException(String message) {
        super(message);
    }
}
