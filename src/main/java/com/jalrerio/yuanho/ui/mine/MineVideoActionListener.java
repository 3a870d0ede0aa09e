/*
 * Routes taps from the profile video feed to MineFragment's static helpers. A post or more tap
 * opens the post's detail, and an avatar tap opens the pin, visibility and delete menu. Every
 * other action has an empty body, and the class holds no state beyond the fragment.
 */
package com.jalrerio.yuanho.ui.mine;

import com.jalrerio.yuanho.ui.adapter.DynamicFeedAdapter;
import com.jalrerio.yuanho.ui.bean.DynamicPostBean;

/**
 * Listener for the video list. Only post, more and avatar taps do anything.
 */
class MineVideoActionListener implements DynamicFeedAdapter.ActionListener {

    /**
     * Passed to every helper call so each acts on this fragment.
     */
    public final MineFragment fragment;

    public MineVideoActionListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLikeClick(DynamicPostBean item) {
    }

    @Override
    public final void onCommentClick(DynamicPostBean item) {
    }

    @Override
    public final void onShareClick(int position, DynamicPostBean item) {
    }

    @Override
    public final void onPostClick(DynamicPostBean item) {
        MineFragment.openPostDetail(fragment, item);
    }

    @Override
    public final void onAvatarClick(DynamicPostBean item) {
        // Own videos use the same pin, visibility and delete menu as dynamics.
        MineFragment.showPostMoreDialog(fragment, item);
    }

    @Override
    public final void onFollowClick(DynamicPostBean item) {
    }

    /**
     * Does the same as onPostClick rather than opening the menu; in this list the menu hangs on
     * the avatar instead.
     */
    @Override
    public final void onMoreClick(DynamicPostBean item) {
        MineFragment.openPostDetail(fragment, item);
    }

    @Override
    public final void onTopicClick(int topicId, String topicName) {
    }

    @Override
    public final void onPrivateChatClick(int position, DynamicPostBean item) {
    }

    @Override
    public final void onGiftClick(int position, DynamicPostBean item) {
    }

    @Override
    public final void onLocationClick(int position, DynamicPostBean item) {
    }
}
