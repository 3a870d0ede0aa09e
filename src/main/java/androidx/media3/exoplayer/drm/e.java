/*
 * Turns each framework MediaDrm event into a message on the DefaultDrmSessionManager's handler,
 * with the event code as what and the session id as obj.
 */
package androidx.media3.exoplayer.drm;

import android.media.MediaDrm;
import android.os.Handler;

import java.util.Objects;

public final class e implements MediaDrm.OnEventListener {
    public final ExoMediaDrm.OnEventListener a;

    public e(FrameworkMediaDrm frameworkMediaDrm, ExoMediaDrm.OnEventListener onEventListener) {
        this.a = onEventListener;
    }

    @Override
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        // The stored listener must be a DefaultDrmSessionManager.MediaDrmEventListener or the cast
        // throws; extra and data are not passed on.
        DefaultDrmSessionManager.MediaDrmEventListener mediaDrmEventListener = (DefaultDrmSessionManager.MediaDrmEventListener) this.a;
        Handler handler = mediaDrmEventListener.this$0.i;
        Objects.requireNonNull(handler);
        handler.obtainMessage(event, sessionId).sendToTarget();
    }
}
