// Part of the CameraX stand-in (not served): the camera is a device, so its picture is the image
// file that the system property yuanho.camera.image names; this holds it as a Bitmap and as the
// planes of a YUV_420_888 frame.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

public final class CameraFrame {
    public static final String IMAGE_PROPERTY = "yuanho.camera.image";

    public final Bitmap bitmap;
    public final int width;
    public final int height;
    private final byte[] y;
    private final byte[] chroma;

    private CameraFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        y = new byte[width * height];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            y[i] = (byte) ((299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff)) / 1000);
        }
        // Chroma is fixed at 128 for every pixel, so analysers get a grey picture, unlike a
        // camera's YUV_420_888 frame, which carries the scene's colour.
        chroma = new byte[((width + 1) / 2) * ((height + 1) / 2)];
        java.util.Arrays.fill(chroma, (byte) 128);
    }

    /** The picture the setting names, or null when it names no readable image. */
    public static CameraFrame load() {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return bitmap == null ? null : new CameraFrame(bitmap);
        } catch (IOException e) {
            return null;
        }
    }

    /** A new YUV_420_888 media image of this picture (grey chroma). */
    public Image newImage(long timestamp) {
        final Plane[] planes = {
                new Plane(ByteBuffer.wrap(y), width),
                new Plane(ByteBuffer.wrap(chroma), (width + 1) / 2),
                new Plane(ByteBuffer.wrap(chroma), (width + 1) / 2)};
        return new Image() {
            @Override
            public int getFormat() {
                return ImageFormat.YUV_420_888;
            }

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public long getTimestamp() {
                return timestamp;
            }

            @Override
            public int getTransform() {
                return 0;
            }

            @Override
            public int getScalingMode() {
                return 0;
            }

            @Override
            public Image.Plane[] getPlanes() {
                return planes;
            }

            // Closing does nothing here, so the planes stay readable after close; an Image from
            // Android's ImageReader throws IllegalStateException when read after it is closed.
            @Override
            public void close() {
            }
        };
    }

    private static final class Plane extends Image.Plane {
        private final ByteBuffer buffer;
        private final int rowStride;

        Plane(ByteBuffer buffer, int rowStride) {
            this.buffer = buffer;
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer.duplicate();
        }
    }
}
