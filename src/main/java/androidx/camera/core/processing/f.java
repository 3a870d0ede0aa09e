package androidx.camera.core.processing;

import android.graphics.drawable.Drawable;

/**
 * MultiCallbackAdapter under the name the shrinker left in its callers: the same callbacks (audio
 * bubble animation, two wheel pickers kept on one value).
 */
public final class f extends MultiCallbackAdapter {
    public f(Object primary, Drawable.Callback secondary, Object extra, int kind) {
        super(primary, secondary, extra, kind);
    }
}
