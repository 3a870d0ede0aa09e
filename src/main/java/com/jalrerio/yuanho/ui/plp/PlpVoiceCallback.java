/*
 * Receives AudioPlayer completion for PlpYyActivity: kind 0 is given to startPlay for previews and
 * only pauses the record animation, while kind 1 is given to startRecord and keeps the recording's
 * path.
 */
package com.jalrerio.yuanho.ui.plp;

import android.text.TextUtils;

import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.util.YhLog;
import com.airbnb.lottie.LottieAnimationView;

// kind=0：播放完成回调
// 其他 kind：录音完成回调
public final class PlpVoiceCallback implements AudioPlayer.Callback {
    public final int kind;
    public final PlpYyActivity activity;

    public PlpVoiceCallback(PlpYyActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCompletion(Boolean success) {
        switch (kind) {
            case 0: {
                // 播放结束：暂停动画
                LottieAnimationView anim = activity.binding.recordAnimView;
                anim.pauseAnimation();
                return;
            }
            default: {
                // 录音结束 → 保存路径
                boolean ok = success;
                AudioPlayer player = AudioPlayer.instance;
                int duration = player.getDuration();
                YhLog.logInfo("recordComplete duration:" + duration);
                if (duration > 0 && ok && !TextUtils.isEmpty(player.recordPath)) {
                    activity.filePath = player.recordPath;
                }
                return;
            }
        }
    }
}
