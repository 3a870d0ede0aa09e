// Stand-in for androidx.camera.core.ForwardingImageProxy (CameraX, not served): an ImageProxy that
// passes every call to the wrapped mImage (a public field here, as the callers read it).
package androidx.camera.core;

import android.media.Image;

public abstract class ForwardingImageProxy implements ImageProxy {
    public final ImageProxy mImage;

    protected ForwardingImageProxy(ImageProxy image) {
        mImage = image;
    }

    @Override
    public void close() {
        mImage.close();
    }

    @Override
    public int getWidth() {
        return mImage.getWidth();
    }

    @Override
    public int getHeight() {
        return mImage.getHeight();
    }

    @Override
    public int getFormat() {
        return mImage.getFormat();
    }

    @Override
    public Image getImage() {
        return mImage.getImage();
    }

    @Override
    public ImageInfo getImageInfo() {
        return mImage.getImageInfo();
    }
}
