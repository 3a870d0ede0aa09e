// Stand-in for CameraX's VideoEncoderConfig (androidx.camera.video.internal.encoder, not served):
// the settings of a video encoder. The stand-in camera records no video.
package androidx.camera.video.internal.encoder;

public final class VideoEncoderConfig {
}
