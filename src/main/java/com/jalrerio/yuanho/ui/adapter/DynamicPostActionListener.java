/*
 * Routes taps on parts of a feed post to the adapter's actionListener by kind: 0 like, 1 topic, 2
 * to 4 avatar, 5 the post itself, and any other kind comment. Each callback gets the post captured
 * at construction. A null actionListener makes every kind a no-op.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.DynamicPostBean;

public final class DynamicPostActionListener implements View.OnClickListener {
    public final int kind;
    public final DynamicFeedAdapter adapter;
    public final DynamicPostBean post;

    public DynamicPostActionListener(DynamicFeedAdapter adapter, int position, DynamicPostBean post, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.post = post;
    }

    /**
     * Fixes kind 1, so this listener always opens the post's topic.
     */
    public DynamicPostActionListener(DynamicFeedAdapter adapter, DynamicPostBean post) {
        kind = 1;
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                DynamicFeedAdapter.ActionListener li = adapter.actionListener;
                if (li == null) return;
                li.onLikeClick(post);
                return;
            }
            case 1: {
                DynamicFeedAdapter.ActionListener li = adapter.actionListener;
                if (li == null) return;
                // The topic branch passes the post's topic id and tag instead of the whole post.
                li.onTopicClick(post.getTopic_id(), post.getTag());
                return;
            }
            case 2: {
                DynamicFeedAdapter.ActionListener li = adapter.actionListener;
                if (li == null) return;
                // Kinds 2, 3 and 4 all lead to onAvatarClick, so several views of one post can
                // share that action.
                li.onAvatarClick(post);
                return;
            }
            case 3: {
                DynamicFeedAdapter.ActionListener li = adapter.actionListener;
                if (li == null) return;
                li.onAvatarClick(post);
                return;
            }
            case 4: {
                DynamicFeedAdapter.ActionListener li = adapter.actionListener;
                if (li == null) return;
                li.onAvatarClick(post);
                return;
            }
            case 5: {
                DynamicFeedAdapter.ActionListener li = adapter.actionListener;
                if (li == null) return;
                // Kind 5 hands the whole post to onPostClick.
                li.onPostClick(post);
                return;
            }
            default: {
                DynamicFeedAdapter.ActionListener li = adapter.actionListener;
                if (li == null) return;
                li.onCommentClick(post);
                return;
            }
        }
    }
}
