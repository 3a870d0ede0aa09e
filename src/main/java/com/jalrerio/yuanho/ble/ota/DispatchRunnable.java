/*
 * Packs a kind selector, a target object and two ints into a Runnable so the work can be posted
 * now and run later. run switches on kind. Kind 0 feeds an OTA status into BleOtaController and
 * its callback. Kind 1 logs a scene-start analytics event and opens the matching scene screen.
 * Kinds 2 to 4, and every other value, hand target and both ints to a static helper of the class
 * that target is cast to. The target's runtime type must match its kind, or the cast in run throws
 * ClassCastException.
 */
package com.jalrerio.yuanho.ble.ota;

import android.os.Bundle;
import android.support.v4.media.StringHelpers;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.home.SceneIntroActivity;
import com.jalrerio.yuanho.ui.home.SceneMorningActivity;
import com.jalrerio.yuanho.ui.home.SceneMotionActivity;
import com.jalrerio.yuanho.ui.home.SceneSleepActivity;
import com.jalrerio.yuanho.ui.home.alarm.AlarmActivity;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.YhLog;
import com.netease.lava.nertc.pstn.NERtcLinkSinkWrapper;
import com.netease.lava.nertc.sdk.NERtcLinkEngineCallback;
import com.netease.lava.webrtc.SurfaceTextureHelper;
import com.netease.lava.webrtc.SurfaceViewRenderer;
import com.netease.yunxin.lite.video.render.TextureViewRenderer;

import java.util.HashMap;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Second int: the failure code for kind 0, the fallback art resource for kind 1, and the
     * second helper argument otherwise.
     */
    public final int secondaryArg;
    /**
     * First int: the OTA status for kind 0, the scene title string resource for kind 1, and the
     * first helper argument otherwise.
     */
    public final int primaryArg;

    /**
     * Arguments come in a different order from the fields: primaryArg, target, secondaryArg, then
     * kind.
     */
    public DispatchRunnable(int primaryArg, Object target, int secondaryArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.primaryArg = primaryArg;
        this.secondaryArg = secondaryArg;
    }

    @Override
    public final void run() {
        // kind 决定对 target 执行哪一种回调
        switch (kind) {
            case 0:
                BleOtaController bleOtaController = (BleOtaController) target;
                // Once the session is closed or the callback is cleared, the status is dropped
                // entirely: no flag changes and no onStepChanged.
                if (bleOtaController.sessionClosed || bleOtaController.callback == null) {
                    return;
                }
                // Status 0 is the ready status and 7 the failure status; any other value skips
                // both blocks and only reaches onStepChanged.
                if (primaryArg == 0) {
                    // Flags are updated before onFinished (the ready callback) so it already sees
                    // the ready state.
                    bleOtaController.dataPending = true;
                    bleOtaController.probeStarted = false;
                    YhLog.logInfo("OTA STATUS_READY dataLoaded=" + bleOtaController.dataLoaded);
                    bleOtaController.callback.onFinished();
                } else if (primaryArg == 7) {
                    // Both the ready and the failure branch clear probeStarted; only the ready
                    // branch sets dataPending.
                    bleOtaController.probeStarted = false;
                    // The failure line carries the code from secondaryArg, then dataLoaded, then a
                    // stage: after_load when data had been loaded, otherwise probe.
                    StringBuilder message = StringHelpers.labelledValueBuilder(secondaryArg, "OTA STATUS_FAIL code=", " dataLoaded=");
                    message.append(bleOtaController.dataLoaded);
                    message.append(" stage=");
                    message.append(bleOtaController.dataLoaded ? "after_load" : "probe");
                    YhLog.logError(message.toString());
                }
                // Every status reaches onStepChanged, including 0 after onFinished and 7 after the log.
                bleOtaController.callback.onStepChanged(primaryArg, secondaryArg);
                return;
            case 1:
                SceneIntroActivity sceneIntroActivity = (SceneIntroActivity) target;
                HashMap eventParams = new HashMap();
                // A null sceneType becomes an empty scene_id for analytics only; the bundle below
                // still receives the raw value.
                String sceneId = sceneIntroActivity.sceneType;
                if (sceneId == null) {
                    sceneId = "";
                }
                eventParams.put("scene_id", sceneId);
                // primaryArg is resolved with getString, so it must be a valid string resource id
                // or the lookup throws.
                eventParams.put("scene_name", sceneIntroActivity.getString(primaryArg));
                eventParams.put("enter_from", "scene_list");
                // The event is sent before navigation, so it is recorded even though the activity
                // finishes right after.
                UmengAnalytics.trackEvent(sceneIntroActivity, "scene_mode_use", eventParams);
                Bundle bundle = new Bundle();
                bundle.putString("sceneType", sceneIntroActivity.sceneType);
                bundle.putInt("sceneTitleRes", primaryArg);
                // Matching calls equals on the literal, so a null sceneType matches no branch and
                // falls through to SceneMotionActivity.
                if ("morning".equals(sceneIntroActivity.sceneType)) {
                    bundle.putInt("sceneArtRes", R.mipmap.ic_scene_morning_hero);
                    IntentUtils.startActivityWithBundleAndFinish(sceneIntroActivity, SceneMorningActivity.class, bundle);
                    return;
                } else if ("sleep".equals(sceneIntroActivity.sceneType)) {
                    bundle.putInt("sceneArtRes", R.mipmap.ic_scene_sleep_hero);
                    IntentUtils.startActivityWithBundleAndFinish(sceneIntroActivity, SceneSleepActivity.class, bundle);
                    return;
                } else if ("alarm".equals(sceneIntroActivity.sceneType)) {
                    // The alarm screen receives no sceneArtRes.
                    IntentUtils.startActivityWithBundleAndFinish(sceneIntroActivity, AlarmActivity.class, bundle);
                    return;
                } else {
                    // Only this fallback branch uses secondaryArg, as the art resource.
                    bundle.putInt("sceneArtRes", secondaryArg);
                    IntentUtils.startActivityWithBundleAndFinish(sceneIntroActivity, SceneMotionActivity.class, bundle);
                    return;
                }
            case 2:
                NERtcLinkSinkWrapper.a((NERtcLinkEngineCallback) target, primaryArg, secondaryArg);
                return;
            case 3:
                SurfaceTextureHelper.e((SurfaceTextureHelper) target, primaryArg, secondaryArg);
                return;
            case 4:
                SurfaceViewRenderer.a((SurfaceViewRenderer) target, primaryArg, secondaryArg);
                return;
            default:
                // Any kind outside 0 to 4 lands here, so target must be a TextureViewRenderer for
                // those values.
                TextureViewRenderer.a((TextureViewRenderer) target, primaryArg, secondaryArg);
                return;
        }
    }
}
