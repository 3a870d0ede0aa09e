/*
 * Bridges the end of audio playback on the Mine screen back to the feed: when a clip finishes, it
 * posts a DeferredUiRunnable of type 0 with the id that was playing to the main thread.
 */
package com.jalrerio.yuanho.ui.mine;

import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.adapter.DynamicFeedAdapter;

public final class MineAudioCallback implements AudioPlayer.Callback {
    public final MineFragment fragment;
    public final DynamicFeedAdapter adapter;
    public final int playingId;

    public MineAudioCallback(MineFragment mineFragment, DynamicFeedAdapter dynamicFeedAdapter, int playingId) {
        this.fragment = mineFragment;
        this.adapter = dynamicFeedAdapter;
        this.playingId = playingId;
    }

    @Override // com.jalrerio.yuanho.tx.video.AudioPlayer.Callback
    public final void onCompletion(Boolean bool) {
        // Nothing is posted once the fragment is detached or has no activity, because
        // requireActivity would throw then. The Boolean result is not used.
        if (fragment.isAdded() && fragment.getActivity() != null) {
            fragment.requireActivity().runOnUiThread(new DeferredUiRunnable(this.playingId, 0, this.adapter));
        }
    }
}
