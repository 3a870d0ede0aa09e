// Stand-in for CameraX's EncoderFactory (androidx.camera.video.internal.encoder, not served): makes
// the encoder of a recording.
package androidx.camera.video.internal.encoder;

import java.util.concurrent.Executor;

public interface EncoderFactory {
    EncoderImpl createEncoder(Executor executor, VideoEncoderConfig config) throws InvalidConfigException;
}
