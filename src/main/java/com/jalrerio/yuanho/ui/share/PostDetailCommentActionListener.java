/*
 * Reacts to taps in the post detail comment list by changing the tapped PostCommentBean or its
 * root comment in place and then calling refreshCommentAdapter. Likes are updated locally before
 * the presenter call. Reply expansion shares the activity's single pendingReplyParentId slot and
 * its pendingReplyQueue: a new markShareRead call is made only while the slot is 0, and otherwise
 * the root is queued.
 */
package com.jalrerio.yuanho.ui.share;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.adapter.DynamicPostCommentAdapter;
import com.jalrerio.yuanho.ui.bean.PostCommentBean;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.ArrayList;

    class PostDetailCommentActionListener implements DynamicPostCommentAdapter.ActionListener {
        public final DynamicPostDetailActivity activity;

        @Override // com.jalrerio.yuanho.ui.adapter.DynamicPostCommentAdapter.ActionListener
        public void onDislikeClick(com.jalrerio.yuanho.ui.bean.PostCommentBean comment) {
            comment.setIs_hidden(!comment.isIs_hidden());
            activity.refreshCommentAdapter();
        }

        @Override // com.jalrerio.yuanho.ui.adapter.DynamicPostCommentAdapter.ActionListener
        public void onExpandMoreClick(com.jalrerio.yuanho.ui.bean.PostCommentBean reply) {
            // A reply's parent_id names its root comment; if no such root is found in the
            // activity, the tap is ignored.
            int rootId = reply.getParent_id();
            PostCommentBean root = activity.findCommentById(rootId);
            if (root == null) {
                return;
            }
            // A request path is taken when the root already shows all loaded replies or has no
            // loaded page (replyPage 0 or less); otherwise the loaded replies are simply revealed.
            if (root.isShowAllReplies() || root.getReplyPage() <= 0) {
                ArrayList<PostCommentBean> rootReposes = root.getReplies();
                int repliesCount = rootReposes == null ? 0 : rootReposes.size();
                // With a known childrenTotal, more exist while fewer are loaded (e.g. 3 of 8);
                // without a total, only a root flagged for prefetch whose replyPage is still 0
                // counts.
                boolean hasMore = root.getChildrenTotal() > 0 ? repliesCount < root.getChildrenTotal() : (root.isNeedsReplyPrefetch() && root.getReplyPage() == 0);
                if (!hasMore) {
                    root.setShowAllReplies(true);
                    activity.refreshCommentAdapter();
                    return;
                }
                // This root's request is already pending, so the root is only flagged to expand
                // after the load.
                if (activity.pendingReplyParentId == rootId) {
                    root.setPendingExpandAfterLoad(true);
                    return;
                }
                // Another root holds the slot: this root moves to the front of the queue, and
                // removing it first stops it from being queued twice. Integer.valueOf makes remove
                // match the value rather than an index.
                if (activity.pendingReplyParentId != 0) {
                    root.setPendingExpandAfterLoad(true);
                    activity.pendingReplyQueue.remove(Integer.valueOf(rootId));
                    activity.pendingReplyQueue.add(0, Integer.valueOf(rootId));
                    return;
                }
                // The page is one past the last loaded and at least 1; e.g. replyPage 0 gives 1
                // and replyPage 2 gives 3.
                int nextPage = root.getReplyPage() + 1;
                if (nextPage < 1) {
                    nextPage = 1;
                }
                // The root claims the pending slot before markShareRead is called with its id and
                // page.
                activity.pendingReplyParentId = rootId;
                activity.isPendingReplyFetch = false;
                activity.sharePresenter.markShareRead(rootId, nextPage);
                return;
            }
            root.setShowAllReplies(true);
            activity.refreshCommentAdapter();
        }

        @Override // com.jalrerio.yuanho.ui.adapter.DynamicPostCommentAdapter.ActionListener
        public void onUserClick(com.jalrerio.yuanho.ui.bean.PostCommentBean comment) {
            if (comment.getUser() == null) {
                return;
            }
            int userId = comment.getUser().getId();
            com.jalrerio.yuanho.ui.share.UserProfileActivity.start(activity, userId, false);
        }

        @Override // com.jalrerio.yuanho.ui.adapter.DynamicPostCommentAdapter.ActionListener
        public void onExpandRepliesClick(com.jalrerio.yuanho.ui.bean.PostCommentBean c) {
            c.setExpanded(true);
            activity.refreshCommentAdapter();
        }

        @Override // com.jalrerio.yuanho.ui.adapter.DynamicPostCommentAdapter.ActionListener
        public void onCollapseClick(com.jalrerio.yuanho.ui.bean.PostCommentBean c) {
            for (PostCommentBean comment : activity.commentList) {
                // Only the first top-level comment matching the reply's parent is collapsed; the
                // adapter is refreshed even if none matches.
                if (comment.getId() == c.getParent_id()) {
                    comment.setShowAllReplies(false);
                    break;
                }
            }
            activity.refreshCommentAdapter();
        }

        @Override // com.jalrerio.yuanho.ui.adapter.DynamicPostCommentAdapter.ActionListener
        public void onLikeClick(com.jalrerio.yuanho.ui.bean.PostCommentBean c) {
            // wasDisliked holds the current is_liked value, so a liked comment with 5 likes
            // becomes unliked with 4.
            boolean wasDisliked = c.isIs_liked();
            c.setIs_liked(!wasDisliked);
            c.setLike_count(c.getLike_count() + (wasDisliked ? -1 : 1));
            // 如果是动态发布者，也需要更新 author_liked 状态
            if (activity.postBean != null && activity.postBean.getUser() != null
                    && DynamicPostDetailActivity.isCurrentUserId(activity.postBean.getUser().getId())) {
                // When the viewer is the post's author, author_liked follows the new like state.
                c.setAuthor_liked(!wasDisliked);
            }
            // The list is refreshed before the presenter call, so the change shows without waiting
            // for a response.
            activity.refreshCommentAdapter();
            activity.sharePresenter.setShareVisibility(c.getId(), !wasDisliked);
        }

        @Override // com.jalrerio.yuanho.ui.adapter.DynamicPostCommentAdapter.ActionListener
        public void onReplyClick(com.jalrerio.yuanho.ui.bean.PostCommentBean c) {
            if (!activity.requireLoginForComment()) {
                ToastUtils.show(activity.getString(R.string.label_dynamic_detail_comment_disabled), 1);
                return;
            }
            // replyTarget is set only after the check passes; a denied tap leaves the previous
            // target untouched.
            activity.replyTarget = c;
            activity.showCommentInputDialog();
        }

        public PostDetailCommentActionListener(DynamicPostDetailActivity dynamicPostDetailActivity) {
            activity = dynamicPostDetailActivity;
        }
    }
