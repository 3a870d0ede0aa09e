/*
 * Wraps one deferred call as a Runnable: the constructor stores a kind with a target and an
 * argument, and run switches on the kind, casts both to the types that branch expects and makes a
 * single call. One class thus serves many posted or scheduled callbacks, from CameraX surface and
 * future handling through media3 event dispatch, chat audio, web file picking and BLE OTA errors
 * to a real-time SDK's renderers and statistics. Instances share no state; each keeps its three
 * final fields and repeats the same call every time it runs.
 */
package androidx.camera.core.impl.utils.futures;

import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.webkit.ValueCallback;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.processing.concurrent.DualOpenGlRenderer;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.core.internal.SurfaceReleaseConsumer;
import androidx.camera.core.processing.MultiCallbackAdapter;
import androidx.camera.core.processing.util.GLUtils;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.DispatchQueue;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ble.ota.BleOtaController;
import com.jalrerio.yuanho.tx.MessageInfoUtil;
import com.jalrerio.yuanho.tx.chat.layout.message.holder.MessageAudioHolder;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.login.WebViewActivity;
import com.jalrerio.yuanho.util.ToastUtils;
import com.galvozo.fota.manager.OtaError;
import com.galvozo.fota.manager.OtaManager;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;
import com.google.common.util.concurrent.ListenableFuture;
import com.netease.lava.nertc.impl.NERtcSinkWrapper;
import com.netease.lava.nertc.impl.stats.NERtcStatsObserverWrapper;
import com.netease.lava.nertc.sdk.LastmileProbeResult;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.webrtc.EglRenderer;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsAudioRecv;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsAudioSend;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsCommon;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsNetworkQuality;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsVideoRecv;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsVideoSend;
import com.netease.yunxin.lite.util.catcher.extra.YXExceptionHandler;
import com.netease.yunxin.lite.video.LiteNativeCapturerObserver;
import com.netease.yunxin.lite.video.render.LiteSurfaceView;
import com.netease.yunxin.lite.video.watermark.LiteCanvasWatermarkConfig;

import java.util.concurrent.CountDownLatch;

/**
 * Runs one deferred call chosen by kind, applied to target with argument. Every kind casts both
 * values, so the pair passed in must match the kind or a ClassCastException follows.
 */
public final class DeferredCallRunnable implements Runnable {
    /**
     * Values 0 to 28 have their own branch in run; any other value, negative ones included,
     * reaches the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredCallRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    // The kind value selects which deferred call runs on the target with the argument.
    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                // b_2 schedules this kind as its timeout action, with the outer completer as
                // target and the unfinished input future as argument.
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) target;
                ListenableFuture future = (ListenableFuture) argument;
                // completer.set(null) runs before the cancel, so the cancellation of future comes
                // after the completer call.
                completer.set(null);
                // Passing true lets a running task behind future be interrupted.
                future.cancel(true);
                return;
            case 1:
                DualSurfaceProcessor dualSurfaceProcessor = (DualSurfaceProcessor) target;
                SurfaceOutput surfaceOutput = (SurfaceOutput) argument;
                Surface outputSurface = surfaceOutput.getSurface(dualSurfaceProcessor.c, new SurfaceReleaseConsumer(1, dualSurfaceProcessor, surfaceOutput));
                // The surface is registered with renderer a and then stored in h keyed by its
                // SurfaceOutput, so the output can later be matched to the surface made for it.
                dualSurfaceProcessor.a.registerOutputSurface(outputSurface);
                dualSurfaceProcessor.h.put(surfaceOutput, outputSurface);
                return;
            case 2:
                DualSurfaceProcessor inputProcessor = (DualSurfaceProcessor) target;
                SurfaceRequest surfaceRequest = (SurfaceRequest) argument;
                // e goes up before the GL checks below, so it is incremented even when one of them
                // throws.
                inputProcessor.e++;
                DualOpenGlRenderer dualOpenGlRenderer = inputProcessor.a;
                boolean primary = surfaceRequest.f;
                Size size = surfaceRequest.b;
                // Both checks run before any SurfaceTexture is made, so a failure throws with
                // nothing yet allocated.
                GLUtils.checkInitializedOrThrow(dualOpenGlRenderer.a, true);
                GLUtils.checkGlThreadOrThrow(dualOpenGlRenderer.c);
                // The request's f flag picks the texture name: true takes n and false takes o, so
                // the two inputs feed separate textures.
                int textureName = primary ? dualOpenGlRenderer.n : dualOpenGlRenderer.o;
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureName);
                // The default buffer size is the request's size; a request of 1920 by 1080 gets
                // buffers 1920 wide and 1080 high.
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(surfaceTexture);
                surfaceRequest.provideSurface(surface, inputProcessor.c, new androidx.camera.core.processing.concurrent.InputSurfaceReleaser(inputProcessor, surfaceTexture, surface));
                // Only the non-primary texture gets a frame listener here; the primary one is kept
                // in i and the method returns without setting one.
                if (primary) {
                    inputProcessor.i = surfaceTexture;
                    return;
                }
                inputProcessor.j = surfaceTexture;
                // The processor itself is the listener, called on handler d when the non-primary
                // texture has a new frame.
                surfaceTexture.setOnFrameAvailableListener(inputProcessor, inputProcessor.d);
                return;
            case 3:
                ((ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) argument);
                return;
            case 4:
                ((DispatchQueue) target).getClass();
                ((Runnable) argument).getClass();
                throw null;
            case 5:
                NetworkTypeObserver networkTypeObserver = (NetworkTypeObserver) target;
                ((NetworkTypeObserver.Listener) argument).onNetworkTypeChanged(networkTypeObserver.getNetworkType());
                return;
            case 6:
                AudioRendererEventListener.EventDispatcher audioDispatcher = (AudioRendererEventListener.EventDispatcher) target;
                String audioText = (String) argument;
                int audioSdkInt = Util.SDK_INT;
                // The dispatcher's listener is private to it: its decoderReleased posts the same
                // onAudioDecoderReleased to the listener on the dispatcher's handler.
                audioDispatcher.decoderReleased(audioText);
                return;
            case 7:
                ((AudioSink.Listener) target).onAudioTrackReleased((AudioSink.AudioTrackConfig) argument);
                return;
            case 8:
                VideoRendererEventListener.EventDispatcher videoSizeDispatcher = (VideoRendererEventListener.EventDispatcher) target;
                VideoSize videoSize = (VideoSize) argument;
                int videoSizeSdkInt = Util.SDK_INT;
                // As in kind 6, the dispatcher posts the call to its private listener.
                videoSizeDispatcher.videoSizeChanged(videoSize);
                return;
            case 9:
                VideoRendererEventListener.EventDispatcher errorDispatcher = (VideoRendererEventListener.EventDispatcher) target;
                Exception exception = (Exception) argument;
                int errorSdkInt = Util.SDK_INT;
                // Like kinds 6 and 8, the exception goes to the dispatcher, which forwards it to
                // its listener.
                errorDispatcher.videoCodecError(exception);
                return;
            case 10:
                VideoRendererEventListener.EventDispatcher textDispatcher = (VideoRendererEventListener.EventDispatcher) target;
                String videoText = (String) argument;
                int textSdkInt = Util.SDK_INT;
                // The decoder name goes to the video dispatcher here, where kind 6 sends it to the
                // audio one.
                textDispatcher.decoderReleased(videoText);
                return;
            case 11:
                BleOtaController bleOtaController = (BleOtaController) target;
                String errorMessage = (String) argument;
                // Errors are dropped once sessionClosed is set or when no callback is registered,
                // so a listener never hears of an error after its session is closed.
                if (!bleOtaController.sessionClosed) {
                    BleOtaController.Callback callback = bleOtaController.callback;
                    if (callback != null) {
                        callback.onError(errorMessage);
                        return;
                    }
                    return;
                }
                return;
            case 12:
                MessageAudioHolder messageAudioHolder = (MessageAudioHolder) target;
                MessageInfoBean messageInfoBean = (MessageInfoBean) argument;
                int holderInitFlag = MessageAudioHolder.INIT_FLAG;
                // A missing audio file only shows a toast; no icon, animation, flag or playback
                // change happens.
                if (!MessageInfoUtil.isFileExists(messageInfoBean.getDataPath())) {
                    ToastUtils.show2(FrApplication.instance.getString(R.string.voice_play_tip), 1);
                    return;
                }
                // isSelf chooses between the right-hand and the plain animated drawable for the
                // message.
                if (messageInfoBean.isSelf()) {
                    messageAudioHolder.audioPlayImage.setImageResource(R.drawable.play_voice_message_right);
                } else {
                    messageAudioHolder.audioPlayImage.setImageResource(R.drawable.play_voice_message);
                }
                // The cast needs the drawable set above to be an AnimationDrawable; any other
                // resource type throws ClassCastException here.
                AnimationDrawable animationDrawable = (AnimationDrawable) messageAudioHolder.audioPlayImage.getDrawable();
                animationDrawable.start();
                // The message is marked with custom int 1 and its unread indicator hidden (8 is
                // View.GONE) before playback starts, so this state is set even if startPlay
                // throws.
                messageInfoBean.setCustomInt(1);
                messageAudioHolder.unreadIndicator.setVisibility(8);
                // The MultiCallbackAdapter of kind 3 carries the holder, animation and message, so
                // the playback callback can reach all three.
                AudioPlayer.instance.startPlay(messageInfoBean.getDataPath(), new MultiCallbackAdapter(messageAudioHolder, animationDrawable, messageInfoBean, 3));
                return;
            case 13:
                WebViewActivity webViewActivity = (WebViewActivity) target;
                ValueCallback valueCallback = (ValueCallback) argument;
                int activityInitFlag = WebViewActivity.INIT_FLAG;
                // The failure path runs only while the activity is alive and the callback is still
                // its current fileCallback; a callback replaced since this was posted is ignored.
                if (!webViewActivity.isFinishing() && !webViewActivity.isDestroyed() && valueCallback == webViewActivity.fileCallback) {
                    webViewActivity.deliverFileResult(valueCallback, null);
                    ToastUtils.show2(webViewActivity.getString(R.string.label_web_file_read_failed), 1);
                    return;
                }
                return;
            case 14:
                // From here on, each kind passes target and argument on, mostly to a static helper.
                // The argument type must match the kind.
                OtaManager.h((OtaManager) target, (OtaError) argument);
                return;
            case 15:
                ((RemovalListener) target).onRemoval((RemovalNotification) argument);
                return;
            case 16:
                NERtcSinkWrapper.f((NERtcCallbackEx) target, (LastmileProbeResult) argument);
                return;
            case 17:
                // Kinds 17 to 19 pass an EglRenderer to its statics, with a Runnable, a
                // CountDownLatch or a Looper as the second value.
                EglRenderer.a((EglRenderer) target, (Runnable) argument);
                return;
            case 18:
                EglRenderer.f((EglRenderer) target, (CountDownLatch) argument);
                return;
            case 19:
                EglRenderer.e((EglRenderer) target, (Looper) argument);
                return;
            case 20:
                LiteNativeCapturerObserver.f((LiteNativeCapturerObserver) target, (VideoFrame) argument);
                return;
            case 21:
                LiteSurfaceView.b((LiteSurfaceView) target, (LiteCanvasWatermarkConfig) argument);
                return;
            case 22:
                // Kinds 22 to 27 all go to NERtcStatsObserverWrapper statics; received audio,
                // received video and network quality stats arrive as arrays, the rest as single
                // objects.
                NERtcStatsObserverWrapper.e((NERtcStatsObserverWrapper) target, (LiteSDKMediaStatsCommon) argument);
                return;
            case 23:
                NERtcStatsObserverWrapper.a((NERtcStatsObserverWrapper) target, (LiteSDKMediaStatsAudioRecv[]) argument);
                return;
            case 24:
                NERtcStatsObserverWrapper.d((NERtcStatsObserverWrapper) target, (LiteSDKMediaStatsVideoRecv[]) argument);
                return;
            case 25:
                NERtcStatsObserverWrapper.c((NERtcStatsObserverWrapper) target, (LiteSDKMediaStatsAudioSend) argument);
                return;
            case 26:
                NERtcStatsObserverWrapper.b((NERtcStatsObserverWrapper) target, (LiteSDKMediaStatsNetworkQuality[]) argument);
                return;
            case 27:
                NERtcStatsObserverWrapper.f((NERtcStatsObserverWrapper) target, (LiteSDKMediaStatsVideoSend) argument);
                return;
            case 28:
                // Kind 28 is the only one whose target is a String, and both Strings go to the
                // static.
                YXExceptionHandler.a((String) target, (String) argument);
                return;
            default:
                // Every kind outside 0 to 28 lands here, so an unknown kind fails with a
                // ClassCastException unless target and argument happen to fit these types.
                YXExceptionHandler.b((YXExceptionHandler) target, (Throwable) argument);
                return;
        }
    }
}
