package androidx.camera.core.processing;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import com.jalrerio.yuanho.tx.chat.layout.message.holder.MessageAudioHolder;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.WheelNumberPicker;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * A multi-purpose adapter that implements multiple interfaces.
 *
 * <p>Depending on the constructor used, it acts as:
 * 1. {@link CallbackToFutureAdapter.Resolver}: Used for GL renderer initialization of the surface processors.
 * 2. {@link ListenerSet.Event}: Used to forward a load error to analytics listeners.
 * 3. {@link AudioPlayer.Callback}: Used for dispatching audio message bubble UI animations.
 * 4. {@link WheelNumberPicker.OnValueChangeListener}: Used to keep two wheel pickers on the same value.
 */
public class MultiCallbackAdapter
        implements CallbackToFutureAdapter.Resolver, ListenerSet.Event, AudioPlayer.Callback, WheelNumberPicker.OnValueChangeListener {

    /**
     * kind selects the role; primary, secondary and extra are cast in each callback to the types
     * its matching constructor stored.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object extra;

    // Kind 2 only: the load info and canceled flag passed to the kind 2 constructor.
    private LoadEventInfo loadInfo;
    private boolean loadWasCanceled;

    // Kinds 0 and 1: GL renderer initialization for DefaultSurfaceProcessor and DualSurfaceProcessor
    public MultiCallbackAdapter(DefaultSurfaceProcessor processor, DynamicRange dynamicRange) {
        this.kind = 0;
        this.primary = processor;
        this.secondary = dynamicRange;
        this.extra = Collections.EMPTY_MAP;
    }

    /**
     * Same layout as kind 0. Only the processor type differs, and attachCompleter uses it to
     * choose the branch.
     */
    public MultiCallbackAdapter(DualSurfaceProcessor processor, DynamicRange dynamicRange) {
        this.kind = 1;
        this.primary = processor;
        this.secondary = dynamicRange;
        this.extra = Collections.EMPTY_MAP;
    }

    // Kind 2: forwards a load error to analytics listeners
    public MultiCallbackAdapter(
            AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        // eventTime, mediaLoadData and error go in the shared fields; the load info and flag are kept separately.
        this.kind = 2;
        this.primary = eventTime;
        this.secondary = mediaLoadData;
        this.extra = error;
        this.loadInfo = loadEventInfo;
        this.loadWasCanceled = wasCanceled;
    }

    // Generic constructor
    public MultiCallbackAdapter(Object primary, Drawable.Callback secondary, Object extra, int kind) {
        // kind is stored as given. onCompletion and onValueChanged never check it, so
        // the argument order must match their casts.
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
    }

    /**
     * Schedules the GL renderer initialization on the surface processor.
     *
     * @return a tag used for debugging.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Kind 0 means DefaultSurfaceProcessor. Every other kind falls through to the
        // DualSurfaceProcessor branch.
        switch (kind) {
            case 0:
                final DefaultSurfaceProcessor processor0 = (DefaultSurfaceProcessor) primary;
                DynamicRange dynamicRange0 = (DynamicRange) secondary;
                Map additionalEffects0 = Collections.EMPTY_MAP;

                processor0.b(new ProcessingTask(processor0, dynamicRange0, completer),
                        new androidx.camera.camera2.internal.NoOpRunnable(0));
                break;
            case 1:
            default:
                final DualSurfaceProcessor processor1 = (DualSurfaceProcessor) primary;
                DynamicRange dynamicRange1 = (DynamicRange) secondary;
                Map additionalEffects1 = Collections.EMPTY_MAP;

                processor1.b(new ProcessingTask(processor1, dynamicRange1, completer),
                        new androidx.camera.camera2.internal.NoOpRunnable(0));
                break;
        }
        // CallbackToFutureAdapter uses the value returned here only as a debug tag for the future.
        return "Init GlRenderer";
    }

    /**
     * Forwards the stored load error to the listener.
     */
    @Override
    public void invoke(Object listener) {
        // kind is not checked. This expects the fields stored by the kind 2 constructor. The load's
        // LoadEventInfo and wasCanceled are passed on as they were given.
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) primary;
        MediaLoadData loadEventInfo = (MediaLoadData) secondary;
        IOException error = (IOException) extra;
        ((AnalyticsListener) listener).onLoadError(eventTime, loadInfo, loadEventInfo, error, loadWasCanceled);
    }

    /**
     * Posts the animation refresh to the audio holder's image view.
     */
    @Override
    public void onCompletion(Boolean isPlaying) {
        final MessageAudioHolder holder = (MessageAudioHolder) primary;
        final AnimationDrawable drawable = (AnimationDrawable) secondary;
        final MessageInfoBean info = (MessageInfoBean) extra;

        // isPlaying is ignored, and kind 9 runs on every state change. View.post queues it on the
        // UI thread that owns audioPlayImage.
        holder.audioPlayImage.post(new DispatchRunnable(holder, 9, drawable, info));
    }

    @Override
    public void onValueChanged(int slot, int value) {
        // primary must be a boolean[] shared by both pickers' listeners, so that one guard covers
        // them both.
        final boolean[] guard = (boolean[]) primary;
        final WheelNumberPicker picker1 = (WheelNumberPicker) secondary;
        final WheelNumberPicker picker2 = (WheelNumberPicker) extra;

        // If scrolling a picker calls back into this listener, the nested call returns here
        // instead of recursing.
        if (guard[0]) {
            return;
        }

        guard[0] = true;
        try {
            // A picker is only scrolled when it differs, so a picker already on the value is left
            // untouched.
            if (picker1.getValue() != value) {
                picker1.scrollToValue(value, false);
            }
            if (picker2.getValue() != value) {
                picker2.scrollToValue(value, false);
            }
        } finally {
            // The guard is reset in finally so it cannot stay stuck on true if scrolling throws.
            guard[0] = false;
        }
    }
}
