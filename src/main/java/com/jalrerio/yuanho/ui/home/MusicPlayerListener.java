package com.jalrerio.yuanho.ui.home;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.zyq.easypermission.EasyPermission;

/**
 * 音乐播放状态监听：处理播放结束、播放出错和播放状态变化。
 */
class MusicPlayerListener implements Player.Listener {
	
	public final MusicActivity activity;

	public MusicPlayerListener(MusicActivity musicActivity) {
		activity = musicActivity;
	}

	@Override
	public final void onPlaybackStateChanged(int playbackState) {
		YhLog.logInfo("Music exo state: " + playbackState);
		// Only playbackState equal to 4 is acted on; playMode 3 goes to onSpecialModeEnded, every other mode
		// to onPlayEnded.
		if (playbackState == 4) {        //播放完毕
			if (activity.playMode == 3) activity.onSpecialModeEnded();
			else {
				activity.onPlayEnded();
			}
		}
	}

	@Override
	public final void onPlayerError(PlaybackException playbackException) { //播放异常
		YhLog.logInfo("Music exo error: " + playbackException.getMessage());
		activity.playing = false;
		activity.binding.ivPlay.setImageResource(R.mipmap.ic_music_bf);
		// Pending messages 0 and 1 are removed before resetPlayer runs, so neither is delivered
		// after the error.
		activity.handler.removeMessages(1);
		activity.handler.removeMessages(0);
		ToastUtils.toast(activity.getString(R.string.label_play_error_tip), 1);
		activity.resetPlayer();
	}

	@Override
	public final void onIsPlayingChanged(boolean playWhenReady) {
        // Recording starts only if RECORD_AUDIO is already granted; no permission is requested
        // here.
        if (playWhenReady && EasyPermission.build().hasPermission("android.permission.RECORD_AUDIO"))
        	activity.startRecording(); // 有录音权限才启动
	}

}
