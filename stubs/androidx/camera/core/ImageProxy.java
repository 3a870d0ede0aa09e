// Stand-in for androidx.camera.core.ImageProxy (CameraX, not served): one camera frame; close()
// hands it back so the next frame can come.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    int getWidth();

    int getHeight();

    int getFormat();

    Image getImage();

    ImageInfo getImageInfo();
}
