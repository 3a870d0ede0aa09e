// Stand-in for androidx.camera.core.SettableImageProxy (CameraX, not served): a forwarding frame
// with its own ImageInfo (mImageInfo, a public field here, as the callers read it).
package androidx.camera.core;

public final class SettableImageProxy extends ForwardingImageProxy {
    public final ImageInfo mImageInfo;

    public SettableImageProxy(ImageProxy image, ImageInfo imageInfo) {
        super(image);
        mImageInfo = imageInfo;
    }

    @Override
    public ImageInfo getImageInfo() {
        return mImageInfo;
    }
}
