/*
 * Bundles several unrelated callback roles into one class: a preview surface provider that hands
 * CameraX an off-screen Surface, a video encoder factory, and media3 ListenerSet event callbacks
 * whose branch is picked by the kind value fixed at construction. The static helpers form a
 * separate group: each appends its arguments to a prefix and throws, so none of them returns
 * normally. An instance holds no state beyond kind, so one instance can serve any number of calls.
 */
package androidx.camera.core.internal;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.video.internal.encoder.EncoderFactory;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.camera.video.internal.encoder.InvalidConfigException;
import androidx.camera.video.internal.encoder.OutputConfig;
import androidx.camera.video.internal.encoder.VideoEncoderConfig;
import androidx.fragment.app.Fragment;
import androidx.media3.common.FlagSet;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import java.util.ConcurrentModificationException;
import java.util.concurrent.Executor;

public final class EventDispatcher implements Preview.SurfaceProvider, SurfaceRequest.TransformationInfoListener, EncoderFactory, OutputConfig, ListenerSet.Event, ListenerSet.IterationFinishedEvent {
    /**
     * Picks the branch in invoke(Object). Three constructors fix it whatever their arguments (15,
     * 25 and 16), and the other four store the int they receive; only kind is kept from any
     * constructor.
     */
    public final int kind;

    public EventDispatcher(int i) {
        this.kind = i;
    }

    public EventDispatcher(AnalyticsListener.EventTime eventTime, long j) {
        this.kind = 15;
    }

    public EventDispatcher(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int i) {
        this.kind = i;
    }

    public EventDispatcher(AnalyticsListener.EventTime eventTime, Object obj, int i) {
        this.kind = i;
    }

    /**
     * The int argument does not reach kind here; kind is always 25.
     */
    public EventDispatcher(AnalyticsListener.EventTime eventTime, boolean z, int i) {
        this.kind = 25;
    }

    public EventDispatcher(Object obj, int i) {
        this.kind = i;
    }

    public EventDispatcher(int i, long j, AnalyticsListener.EventTime eventTime) {
        this.kind = 16;
    }

    /**
     * Always throws an unchecked ConcurrentModificationException with no message.
     */
    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    /**
     * Concatenates prefix then value and throws the result as IllegalArgumentException; for
     * example, prefix "Invalid count: " and value 3 give "Invalid count: 3".
     */
    public static void throwIllegalArgument(int value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message);
    }

    /**
     * fragment.toString() is called directly, so a null fragment yields a NullPointerException
     * instead of the IllegalStateException.
     */
    public static void throwAlreadyAttached(Fragment fragment, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(fragment.toString())
                .append(" is already attached to a FragmentManager.").toString());
    }

    public static void throwIllegalState(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message);
    }

    /**
     * For prefix "Bad value ", value 7 and key mode, the message reads Bad value 7 for key "mode".
     */
    public static void throwInvalidValueForKey(Object value, String prefix, Object key) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append(" for key \"").append(key)
                .append('"').toString());
    }

    /**
     * The extra objects are appended in order with no separators, and a null one appears as the
     * text null.
     */
    public static void throwIllegalState(Object value, String prefix, Object second, Object third, Object fourth) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).append(second).append(third).append(fourth).toString());
    }

    public static void throwIllegalArgument(Object value, String prefix, Object second, Object third, Object fourth, Object fifth) {
        String message = new StringBuilder(prefix).append(value).append(second).append(third).append(fourth).append(fifth).toString();
        throw new IllegalArgumentException(message);
    }

    /**
     * The float is appended in StringBuilder's float form, so 0.5f appears as 0.5 and 2f as 2.0.
     */
    public static void throwIllegalArgument(String prefix, float value, Object suffix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append(suffix).toString());
    }

    public static void throwIllegalArgument(Object value, String prefix, Object suffix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append(suffix).toString());
    }

    public static void throwIllegalState(Object value, String prefix, Object suffix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).append(suffix).toString());
    }

    @Override
    public final void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        // The SurfaceTexture is sized from the Size in the request's b field, then detached from
        // any GL context; nothing here reads frames from it.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(surfaceRequest.b.getWidth(), surfaceRequest.b.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // Ownership of both objects passes to a kind 0 SurfaceReleaseConsumer, which releases the
        // Surface and then the SurfaceTexture once the request reports a result; directExecutor
        // runs that consumer on the thread that delivers the result.
        surfaceRequest.provideSurface(surface, CameraXExecutors.directExecutor(), new SurfaceReleaseConsumer(0, surface, surfaceTexture));
    }

    @Override
    public final EncoderImpl createEncoder(Executor executor, VideoEncoderConfig videoEncoderConfig) throws InvalidConfigException {
        // An InvalidConfigException from the EncoderImpl constructor passes straight to the
        // caller.
        return new EncoderImpl(executor, videoEncoderConfig);
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        // ListenerSet calls this once per registered listener, and the cast throws
        // ClassCastException for anything other than an AnalyticsListener.
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Every case, default included, only calls getClass(), so a null listener throws
        // NullPointerException whatever kind holds.
        switch (i) {
            case 14:
                analyticsListener.getClass();
                break;
            case 15:
                analyticsListener.getClass();
                break;
            case 16:
                analyticsListener.getClass();
                break;
            case 17:
                analyticsListener.getClass();
                break;
            case 18:
                analyticsListener.getClass();
                break;
            case 19:
                analyticsListener.getClass();
                break;
            case 20:
                analyticsListener.getClass();
                break;
            case 21:
                analyticsListener.getClass();
                break;
            case 22:
                analyticsListener.getClass();
                break;
            case 23:
                analyticsListener.getClass();
                break;
            case 24:
                analyticsListener.getClass();
                break;
            case 25:
                analyticsListener.getClass();
                break;
            case 26:
                analyticsListener.getClass();
                break;
            case 28:
                analyticsListener.getClass();
                break;
            default:
                analyticsListener.getClass();
                break;
        }
    }

    @Override
    public final void invoke(Object obj, FlagSet flagSet) {
        // Runs after ListenerSet finishes an iteration, with the collected flags; the flags are
        // not read and only the listener is cast.
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
    }

    @Override
    public final void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
    }
}
