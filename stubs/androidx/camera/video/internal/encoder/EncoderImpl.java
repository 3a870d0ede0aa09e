// Stand-in for CameraX's EncoderImpl (androidx.camera.video.internal.encoder, not served): a video
// encoder. The stand-in camera records no video, so it keeps its settings and encodes nothing.
package androidx.camera.video.internal.encoder;

import java.util.concurrent.Executor;

public final class EncoderImpl {
    private final Executor executor;
    private final VideoEncoderConfig config;

    public EncoderImpl(Executor executor, VideoEncoderConfig config) throws InvalidConfigException {
        if (config == null) {
            throw new InvalidConfigException("no encoder config");
        }
        this.executor = executor;
        this.config = config;
    }
}
