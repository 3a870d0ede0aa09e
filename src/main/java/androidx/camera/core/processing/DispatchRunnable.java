/*
 * Runs one of eighteen unrelated deferred tasks behind a single Runnable. The kind fixed at
 * construction selects a branch of run, and the three Object fields become that branch's arguments
 * through casts. The branches cover surface-processor callbacks, media event forwarding, device
 * reconnection, chat and dialog UI updates, view positioning and calls into rendering helpers.
 * Instances share nothing, and each branch acts only on the objects it was given. The thread is
 * whatever executes the runnable, for example the View.post that MultiCallbackAdapter uses for
 * kind 9. Creators must pair each kind with arguments of the types its branch casts to.
 */
package androidx.camera.core.processing;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.core.content.ContextCompat;
import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.tx.chat.layout.input.InputLayout;
import com.jalrerio.yuanho.tx.chat.layout.message.holder.MessageAudioHolder;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.login.WebViewActivity;
import com.jalrerio.yuanho.util.ZXingQrDetector;
import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.EglRenderer;
import com.netease.lava.webrtc.RendererCommon;
import com.netease.yunxin.lite.video.render.LiteSurfaceView;
import com.netease.yunxin.lite.video.render.LiteTextureView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.libpag.PAGFile;
import org.libpag.PAGView;

/**
 * A multi-purpose Runnable; {@code kind} selects which deferred task is executed.
 */
public class DispatchRunnable implements Runnable {

    /**
     * What these fields mean depends on kind. run casts them to the types the chosen branch
     * expects, so a kind paired with wrongly typed objects throws ClassCastException when run, not
     * when constructed.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * kind is the second parameter, not the first. MultiCallbackAdapter builds new
     * DispatchRunnable(holder, 9, drawable, info), so holder becomes first and drawable and info
     * become second and third.
     */
    public DispatchRunnable(Object first, int kind, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // The local names do not fit every branch, so go by each case's casts; in kind 8, for
        // example, first is an int array and second is a Handler.
        final int kind = this.kind;
        Object callbackData = this.third;
        Object targetMedia = this.second;
        Object delegateController = this.first;

        switch (kind) {
            case 0: {
                final DefaultSurfaceProcessor processor = (DefaultSurfaceProcessor) delegateController;
                final Runnable onSuccess = (Runnable) targetMedia;
                final Runnable onFailure = (Runnable) callbackData;

                // Exactly one of the two runnables runs, chosen by reading processor.j when run
                // executes, not when this object was built.
                if (processor.j) {
                    onSuccess.run();
                } else {
                    onFailure.run();
                }
                break;
            }

            case 1: {
                SurfaceProcessorNode node = (SurfaceProcessorNode) delegateController;
                SurfaceEdge surfaceEdge = (SurfaceEdge) targetMedia;
                Map.Entry entry = (Map.Entry) callbackData;

                // The edge and the entry are passed in that order, and this branch does nothing
                // else.
                node.a(surfaceEdge, entry);
                break;
            }

            case 2: {
                DualSurfaceProcessor processor = (DualSurfaceProcessor) delegateController;
                Runnable onSuccess = (Runnable) targetMedia;
                Runnable onFailure = (Runnable) callbackData;

                // Same pattern as kind 0, but it reads processor.f of a DualSurfaceProcessor.
                if (processor.f) {
                    onSuccess.run();
                } else {
                    onFailure.run();
                }
                break;
            }

            case 3: {
                final AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) delegateController;
                final Format format = (Format) targetMedia;
                final DecoderReuseEvaluation decoderReuseEvaluation =
                        (DecoderReuseEvaluation) callbackData;
                int i = Util.SDK_INT;
                // Format and reuse evaluation are forwarded unchanged. The dispatcher's listener is
                // private to it: its inputFormatChanged posts the same onAudioInputFormatChanged to
                // the listener on the dispatcher's handler.
                eventDispatcher.inputFormatChanged(format, decoderReuseEvaluation);
                break;
            }
            case 4: {
                final DrmSessionEventListener.EventDispatcher eventDispatcher =
                        (DrmSessionEventListener.EventDispatcher) delegateController;
                final DrmSessionEventListener delegate = (DrmSessionEventListener) targetMedia;
                final Exception drmSessionException =
                        (Exception) callbackData;

                // The window index and media period id are read from the dispatcher's public
                // fields at run time and passed to the delegate with the exception.
                delegate.onDrmSessionManagerError(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, drmSessionException);
                break;
            }

            case 5: {
                VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher) delegateController;
                Format format = (Format) targetMedia;
                DecoderReuseEvaluation decoderReuseEvaluation = (DecoderReuseEvaluation) callbackData;
                int i = Util.SDK_INT;
                // As in kind 3, the dispatcher posts the call to its private listener.
                eventDispatcher.inputFormatChanged(format, decoderReuseEvaluation);
                break;
            }
            case 6: {
                FrApplication deviceDiscoveryManager = (FrApplication) delegateController;
                String deviceName = (String) targetMedia;
                DeviceBean deviceBean = (DeviceBean) callbackData;

                // Reconnection is queued only when all three conditions hold: the name is absent
                // from manualDisconnectNames, FrApplication.isSelectedDevice accepts it, and
                // findConnectedDevice returns null for it. A listed name is skipped even if it is
                // selected and not connected.
                if (!deviceDiscoveryManager.manualDisconnectNames.contains(deviceName)
                        && FrApplication.isSelectedDevice(deviceName)
                        && FrApplication.findConnectedDevice(deviceName) == null) {
                    // Only this one DeviceBean is queued, wrapped in an immutable single-element
                    // list.
                    deviceDiscoveryManager.queueReconnectDevices(Collections.singletonList(deviceBean), true, false);
                }
                break;
            }
            case 7: {
                final InputLayout layout = (InputLayout) delegateController;
                final Activity activity = (Activity) targetMedia;
                final Uri uriPath = (Uri) callbackData;

                int i = InputLayout.DEFAULT_VALUE;
                // Detection runs on the thread executing this runnable. Only the follow-up
                // ProcessingTask (kind 3) moves to the UI thread, carrying the detected value, the
                // uri and the activity.
                String qrCodeValue = ZXingQrDetector.detectQrCode(activity, uriPath);
                activity.runOnUiThread(new ProcessingTask(layout, qrCodeValue, uriPath, activity, 3));
                break;
            }
            case 8: {
                final int[] frameCounter = (int[]) delegateController;
                final Handler mainHandler = (Handler) targetMedia;
                final Runnable[] playbackRunner = (Runnable[]) callbackData;

                // The count lives in a one-element array, so this runnable and whoever holds the
                // same array share one mutable int.
                frameCounter[0]++;
                // playbackRunner[0] is read at this moment, so whichever runnable is stored there
                // now is the one posted, 80 ms later, on mainHandler.
                mainHandler.postDelayed(playbackRunner[0], 80L);
                break;
            }
            case 9: {
                final MessageAudioHolder holder = (MessageAudioHolder) delegateController;
                final AnimationDrawable drawable = (AnimationDrawable) targetMedia;
                final MessageInfoBean info = (MessageInfoBean) callbackData;

                int i = MessageAudioHolder.DEFAULT_VALUE;
                // Reached from MultiCallbackAdapter.onCompletion, which posts this kind onto
                // audioPlayImage. The animation is stopped, then the image gets one fixed resource
                // when info.isSelf() is true and another otherwise.
                drawable.stop();
                if (info.isSelf()) {
                    holder.audioPlayImage.setImageResource(R.mipmap.ic_voice_msg_playing_r3);
                } else {
                    holder.audioPlayImage.setImageResource(R.mipmap.ic_voice_msg_playing_3);
                }
                break;
            }
            case 10: {
                final WebViewActivity activity = (WebViewActivity) delegateController;
                final ValueCallback resultCallback = (ValueCallback) targetMedia;
                final Uri[] uris = (Uri[]) callbackData;

                int i = WebViewActivity.DEFAULT_VALUE8;
                // Delivery is skipped when the activity is finishing or destroyed, and in that
                // case resultCallback receives nothing from this branch.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.deliverFileResult(resultCallback, uris);
                }
                break;
            }
            case 11: {
                final ArrayList rows = (ArrayList) delegateController;
                final AtomicInteger selectedPosition = (AtomicInteger) targetMedia;
                final Activity activity = (Activity) callbackData;

                // Each pass reads selectedPosition again. With four rows and position 2, row 2
                // gets the selected background, its color and style 1, while rows 0, 1 and 3 are
                // reset; a position outside 0..size-1 resets every row.
                for (int i = 0; i < rows.size(); i++) {
                    View view = (View) rows.get(i);
                    View giftIcon = view.findViewById(R.id.flGiftIcon);
                    TextView giftName = (TextView) view.findViewById(R.id.tvGiftName);
                    boolean isSelected = i == selectedPosition.get();

                    // Toggle background, text color and typeface appropriately
                    giftIcon.setBackground(isSelected ? ContextCompat.getDrawable(activity, R.drawable.bg_chat_unlock_gift_selected) : null);
                    // Both values are color ints as setTextColor takes them; the first is for the
                    // selected row and the second for all others.
                    giftName.setTextColor(isSelected ? -15592942 : -15066590);
                    giftName.setTypeface(null, isSelected ? 1 : 0);
                }
                break;
            }
            case 12: {
                final View anchorView = (View) delegateController;
                final View moveView = (View) targetMedia;
                final View rootView = (View) callbackData;

                // Both views are located on screen and the two positions are subtracted, which
                // gives the anchor's offset from rootView's top-left corner.
                int[] anchorCoords = new int[2];
                int[] rootCoords = new int[2];
                anchorView.getLocationOnScreen(anchorCoords);
                rootView.getLocationOnScreen(rootCoords);

                // When moveView is a non-empty ViewGroup, its first child supplies the height and
                // left padding used below; otherwise moveView itself does.
                View targetChild = moveView;
                if (moveView instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) moveView;
                    if (parent.getChildCount() > 0) {
                        targetChild = parent.getChildAt(0);
                    }
                }

                float finalY = anchorCoords[1] - rootCoords[1];
                // A child with height 0 is not centered, so moveView's top lines up with the
                // anchor's top. Example: an anchor 400 px below the root, with anchor height 60
                // and child height 40, gives 400 + 10 = 410.
                if (targetChild.getHeight() > 0) {
                    finalY += (anchorView.getHeight() - targetChild.getHeight()) / 2.0f;
                }

                // Subtracting the child's left padding moves moveView left by exactly that
                // padding.
                float finalX = (anchorCoords[0] - rootCoords[0]) - targetChild.getPaddingLeft();
                // maxX keeps moveView's right edge inside rootView by the dp_8 dimension in
                // pixels. Example: with root width 1080, moveView width 300 and dp_8 resolving to
                // 24, maxX is 756, so a finalX of 900 becomes 756; a negative maxX gives 0.
                float maxX = (rootView.getWidth() - moveView.getWidth()) - rootView.getResources().getDimension(R.dimen.dp_8);

                if (finalX > maxX) {
                    finalX = Math.max(0.0f, maxX);
                }
                moveView.setX(finalX);
                // Y is clamped from below at zero, while X is clamped only when it exceeds maxX.
                moveView.setY(Math.max(0.0f, finalY));
                break;
            }
            case 13: {
                // Kinds 13 to 16 only cast the three fields and pass them, in order, to the named
                // static method.
                EglRenderer.h(
                        (EglRenderer) delegateController, (CountDownLatch) targetMedia, (EglRenderer.FrameListener) callbackData);
                break;
            }

            case 14: {
                EglRenderer.c(
                        (EglRenderer) delegateController, (EglBase.Context) targetMedia, (int[]) callbackData);
                break;
            }

            case 15: {
                LiteSurfaceView.c((LiteSurfaceView) delegateController, (EglBase.Context) targetMedia,
                        (RendererCommon.RendererEvents) callbackData);
                break;
            }

            case 16: {
                LiteTextureView.b((LiteTextureView) delegateController, (EglBase.Context) targetMedia,
                        (RendererCommon.RendererEvents) callbackData);
                break;
            }

            case 17:
            // Every kind outside 0 to 16 also lands here, so an unknown kind fails at the PAGView
            // cast unless first is a PAGView.
            default: {
                final PAGView pagView = (PAGView) delegateController;
                final String assetPath = (String) targetMedia;
                final PAGFile.LoadListener loadListener =
                        (PAGFile.LoadListener) callbackData;
                PAGView.a(pagView, assetPath, loadListener);
                break;
            }
        }
    }
}
