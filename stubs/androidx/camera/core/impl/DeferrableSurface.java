// Stand-in for CameraX's DeferrableSurface (androidx.camera.core.impl, not served): a surface a use
// case will provide later, and the kind of class that will take its frames.
package androidx.camera.core.impl;

public class DeferrableSurface {
    private Class<?> containerClass;

    public Class<?> getContainerClass() {
        return containerClass;
    }
}
