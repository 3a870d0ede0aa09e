package com.jalrerio.yuanho.ui.home;

import android.widget.SeekBar;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * 音乐进度条拖动监听：用户松手后把播放位置同步到 ExoPlayer。
 */
class MusicSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	public final MusicActivity activity;

	public MusicSeekBarListener(MusicActivity musicActivity) {
		activity = musicActivity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { // 拖动进度
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) { // Seek过程
	}

	/**
	 * Only the position at release is applied; moves during the drag do nothing.
	 */
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) { // Seek完成
		ExoPlayer player = activity.player;
		if(player != null){
			// SeekBar 单位是秒，ExoPlayer 的 seek 需要毫秒，所以这里乘以 1000。
			// Example: progress 95 gives 95000L; the long literal keeps the multiply in long
			// arithmetic.
			player.seekTo(player.getCurrentMediaItemIndex(), seekBar.getProgress() * 1000L);
		}
	}

}
