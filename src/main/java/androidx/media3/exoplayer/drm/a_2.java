/*
 * Runs one of two deferred DRM actions chosen by kind. Kind 0 retires a preacquired session
 * reference once, and any other kind calls f(null) on a DefaultDrmSession.
 */
package androidx.media3.exoplayer.drm;

public final class a_2 implements Runnable {
    public final int a;
    public final Object b;

    public a_2(Object reference, int kind) {
        this.a = kind;
        this.b = reference;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                DefaultDrmSessionManager.PreacquiredSessionReference preacquiredSessionReference = (DefaultDrmSessionManager.PreacquiredSessionReference) this.b;
                DrmSession drmSession = preacquiredSessionReference.b;
                // The c flag makes a repeat run return early. Otherwise a held session is called
                // with the reference's a, the reference leaves the manager's set, and c is set
                // last.
                if (preacquiredSessionReference.c) {
                    return;
                }
                if (drmSession != null) {
                    drmSession.f(preacquiredSessionReference.a);
                }
                preacquiredSessionReference.this$0.preacquiredSessionReferences.remove(preacquiredSessionReference);
                preacquiredSessionReference.c = true;
                return;
            default:
                ((DefaultDrmSession) this.b).f(null);
                return;
        }
    }
}
