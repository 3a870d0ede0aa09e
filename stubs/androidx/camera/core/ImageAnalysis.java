// Stand-in for androidx.camera.core.ImageAnalysis (CameraX, not served): hands camera frames to the
// analyzer on its executor, one at a time (a frame that comes while one is open is dropped).
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;
import android.util.Size;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    /** Reads each frame; the frame must be closed when done. */
    public interface Analyzer {
        void analyze(SettableImageProxy image);
    }

    /** The stand-in camera has one frame size, and a frame that comes while one is open is dropped. */
    public static final class Builder {
        /**
         * Both settings are ignored and frames keep the image file's own size, unlike CameraX,
         * which picks a resolution near the target.
         */
        public Builder setTargetResolution(Size size) {
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }

    private final AtomicBoolean frameOpen = new AtomicBoolean();
    private volatile Executor executor;
    private volatile Analyzer analyzer;

    private ImageAnalysis() {
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    @Override
    public void onFrame(CameraFrame frame) {
        final Analyzer a = analyzer;
        final Executor e = executor;
        // A frame that comes while one is open is dropped, whatever strategy was set; CameraX's
        // STRATEGY_KEEP_ONLY_LATEST instead keeps the newest frame and delivers it once the open
        // one is closed.
        if (a == null || e == null || !frameOpen.compareAndSet(false, true)) {
            return;
        }
        final long timestamp = System.nanoTime();
        final Image image = frame.newImage(timestamp);
        final ImageInfo info = new ImageInfo() {
            @Override
            public int getRotationDegrees() {
                return 0;
            }

            @Override
            public long getTimestamp() {
                return timestamp;
            }
        };
        ImageProxy proxy = new ImageProxy() {
            private final AtomicBoolean closed = new AtomicBoolean();

            @Override
            public void close() {
                if (closed.compareAndSet(false, true)) {
                    frameOpen.set(false);
                }
            }

            @Override
            public int getWidth() {
                return frame.width;
            }

            @Override
            public int getHeight() {
                return frame.height;
            }

            @Override
            public int getFormat() {
                return ImageFormat.YUV_420_888;
            }

            @Override
            public Image getImage() {
                return image;
            }

            @Override
            public ImageInfo getImageInfo() {
                return info;
            }
        };
        final SettableImageProxy settable = new SettableImageProxy(proxy, info);
        try {
            e.execute(() -> a.analyze(settable));
        } catch (RuntimeException rejected) {
            settable.close();
        }
    }
}
