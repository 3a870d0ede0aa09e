/*
 * Routes card actions from the dynamic tab's feed adapter to MineFragment helpers. The like action
 * plays or stops the post's voice clip, and the comment action previews the attached frequency.
 * Post and more both open the detail screen, and the avatar action opens the owner's pin,
 * visibility and delete sheet. The share, follow, topic, private chat, gift and location actions
 * do nothing on this tab.
 */
package com.jalrerio.yuanho.ui.mine;

import com.jalrerio.yuanho.ui.adapter.DynamicFeedAdapter;
import com.jalrerio.yuanho.ui.bean.DynamicPostBean;
import com.jalrerio.yuanho.util.FrequencyPreviewDialog;

class MineDynamicActionListener implements DynamicFeedAdapter.ActionListener {

    public final MineFragment fragment;

    public MineDynamicActionListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLikeClick(DynamicPostBean item) {
        MineFragment.togglePostAudio(fragment, item);
    }

    @Override
    public final void onCommentClick(DynamicPostBean item) {
        // A post with no frequency has nothing to preview, so the tap is ignored.
        if (item.getFrequency() == null) return;
        FrequencyPreviewDialog.show(fragment.requireActivity(), item.getFrequency(), item.getCreated_at());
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
        MineFragment.showPostMoreDialog(fragment, item);
    }

    @Override
    public final void onFollowClick(DynamicPostBean item) {
    }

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
