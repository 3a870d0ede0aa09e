/*
 * Runs one of four deferred DRM tasks chosen by kind. Kinds 0 to 2 call a listener method with the
 * dispatcher's a and b, read when the task runs. Any other kind gets a session for a preacquired
 * reference with the given Format and registers the reference in the manager's set, which a_2's
 * kind 0 later removes it from.
 */
package androidx.media3.exoplayer.drm;

import android.os.Looper;

import androidx.media3.common.Format;

import java.util.Objects;

public final class c_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public c_2(int kind, Object dispatcher, Object payload) {
        this.a = kind;
        this.b = dispatcher;
        this.c = payload;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0: {
                DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) this.b;
                ((DrmSessionEventListener) this.c).g0(eventDispatcher.a, eventDispatcher.b);
                return;
            }
            case 1: {
                DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) this.b;
                ((DrmSessionEventListener) this.c).a0(eventDispatcher.a, eventDispatcher.b);
                return;
            }
            case 2: {
                DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) this.b;
                ((DrmSessionEventListener) this.c).J(eventDispatcher.a, eventDispatcher.b);
                return;
            }
            default: {
                DefaultDrmSessionManager.PreacquiredSessionReference preacquiredSessionReference = (DefaultDrmSessionManager.PreacquiredSessionReference) this.b;
                Format format = (Format) this.c;
                DefaultDrmSessionManager defaultDrmSessionManager = preacquiredSessionReference.this$0;
                // Returns when the manager's b is 0 or the reference's c flag is set, so a
                // reference that a_2 has already retired never gets a session.
                if (defaultDrmSessionManager.b == 0 || preacquiredSessionReference.c) {
                    return;
                }
                Looper looper = defaultDrmSessionManager.f;
                // A null manager looper fails here with NullPointerException before any session is
                // acquired.
                Objects.requireNonNull(looper);
                // The result of e is stored in the reference before the reference is added to the
                // manager's set.
                preacquiredSessionReference.b = defaultDrmSessionManager.e(looper, preacquiredSessionReference.a, format, false);
                defaultDrmSessionManager.preacquiredSessionReferences.add(preacquiredSessionReference);
                return;
            }
        }
    }
}
