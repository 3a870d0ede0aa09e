package androidx.camera.core.processing;

import android.graphics.drawable.Drawable;

/**
 * MultiCallbackAdapter under a second name, the one its callers use: the same callbacks (audio
 * bubble animation, two wheel pickers kept on one value).
 */
public final class MultiCallbackAdapterAlias extends MultiCallbackAdapter {
    public MultiCallbackAdapterAlias(Object primary, Drawable.Callback secondary, Object extra, int kind) {
        super(primary, secondary, extra, kind);
    }
}
