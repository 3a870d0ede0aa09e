package androidx.core.content.res;

import com.jalrerio.yuanho.ui.adapter.DynamicFeedAdapter;
import com.jalrerio.yuanho.ui.share.DynamicListFragment;
import com.jalrerio.yuanho.ui.share.UserProfileActivity;

/**
 * The app's outlined end of a feed voice clip, left in this package by the shrinker (androidx.core
 * holds no such class). It clears the feed's playing marker when it still names the clip that
 * ended (postId): kind 1 for a DynamicListFragment, any other kind for a UserProfileActivity.
 */
public final class FeedVoiceEndRunnable implements Runnable {
    public final int postId;
    public final int kind;
    public final Object target;

    public FeedVoiceEndRunnable(int postId, int kind, Object target) {
        this.postId = postId;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        DynamicFeedAdapter adapter = kind == 1
                ? ((DynamicListFragment) target).adapter
                : ((UserProfileActivity) target).feedAdapter;
        if (adapter != null && adapter.playingId == postId) {
            adapter.setPlayingId(-1);
        }
    }
}
