/*
 * Starts playback only when two conditions hold: the holder's bound position equals
 * adapter.currentPosition, and its mediaUrl equals the tag given at construction. A holder that
 * was rebound to another item or url is left alone, and a view that is already playing is not
 * restarted.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.text.TextUtils;

import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * Starts playback if the holder still shows the current item with the same media url.
 */
public final class PlayVideoTask implements Runnable {
    public final AiRoleFeedAdapter adapter;
    public final AiRoleFeedAdapter.Holder holder;
    public final String tag;

    public PlayVideoTask(AiRoleFeedAdapter adapter, AiRoleFeedAdapter.Holder holder, String tag) {
        this.adapter = adapter;
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public void run() {
        // For an unbound holder this returns RecyclerView.NO_POSITION (-1), which never equals a
        // valid currentPosition.
        int pos = holder.getBindingAdapterPosition();
        BaseVideoView videoView = holder.videoView;
        if (pos == adapter.currentPosition) {
            String url = holder.mediaUrl;
            if (TextUtils.equals(tag, url)) {
                try {
                    if (!videoView.isPlaying()) {
                        videoView.start();
                    }
                } catch (Exception e) {
                    // If start throws, the background image is made visible in place of the video.
                    holder.bgImage.setVisibility(android.view.View.VISIBLE);
                }
            }
        }
    }
}
