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

    public static final class Builder {
        private Size targetResolution;
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;

        public Builder setTargetResolution(Size size) {
            targetResolution = size;
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            backpressureStrategy = strategy;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(targetResolution, backpressureStrategy);
        }
    }

    private final Size targetResolution;
    private final int backpressureStrategy;
    private final AtomicBoolean frameOpen = new AtomicBoolean();
    private volatile Executor executor;
    private volatile Analyzer analyzer;

    private ImageAnalysis(Size targetResolution, int backpressureStrategy) {
        this.targetResolution = targetResolution;
        this.backpressureStrategy = backpressureStrategy;
    }

    public Size getTargetResolution() {
        return targetResolution;
    }

    public int getBackpressureStrategy() {
        return backpressureStrategy;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        analyzer = null;
    }

    @Override
    public void onFrame(CameraFrame frame) {
        final Analyzer a = analyzer;
        final Executor e = executor;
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
