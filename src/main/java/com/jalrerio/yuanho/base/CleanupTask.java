/*
 * Bundles several small static actions into one Runnable, picked by kind. Kind 0 reschedules an
 * alarm when alarms are enabled, and kind 1 closes and forgets the chat message popup. Kind 2,
 * kind 3 and any other value each call a static method on an RTC or media class.
 */
package com.jalrerio.yuanho.base;

import com.jalrerio.yuanho.tx.chat.ChatMessageActionHelper;
import com.jalrerio.yuanho.util.AlarmScheduler;
import com.netease.lava.nertc.impl.NERtcCore;
import com.netease.yunxin.lite.audio.LavaAudioDeviceManager;
import com.netease.yunxin.lite.video.device.screencapture.ScreenCapturerAndroid;

public final class CleanupTask implements Runnable {
    public final int kind;

    public CleanupTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            {
                FrApplication app = FrApplication.instance;
                if (AlarmScheduler.isAlarmEnabled()) {
                    AlarmScheduler.scheduleAlarm(app);
                }
                return;
            }
            case 1:
            {
                if (ChatMessageActionHelper.popupWindow != null && ChatMessageActionHelper.popupWindow.isShowing()) {
                    try {
                        // Exceptions from dismiss are swallowed, so the reference below is still
                        // cleared.
                        ChatMessageActionHelper.popupWindow.dismiss();
                    } catch (Exception exception) {

                    }
                }

                // Cleared whether or not the popup was showing, so the next use starts from null.
                ChatMessageActionHelper.popupWindow = null;
                return;
            }
            case 2:
                NERtcCore.a();
                return;
            case 3:
                LavaAudioDeviceManager.a();
                return;

            default:
                ScreenCapturerAndroid.a();
                return;

        }
    }
}
