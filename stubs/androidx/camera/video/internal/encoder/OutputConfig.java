// Stand-in for CameraX's encoder OutputConfig (androidx.camera.video.internal.encoder, not served):
// what an encoder produces; its callers read nothing of it.
package androidx.camera.video.internal.encoder;

public interface OutputConfig {
}
