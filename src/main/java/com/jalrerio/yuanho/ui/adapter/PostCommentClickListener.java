/*
 * Dispatches taps on the parts of a comment row to the comment adapter's action listener, with the
 * callback chosen by the action code fixed at bind time. Code 0 collapses, 1 and 2 like, 3 opens
 * the commenter, 4 dislikes, 5 expands more, 6 expands replies, and any other code replies. Each
 * callback receives the captured comment, and a tap is dropped when no listener is set.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.PostCommentBean;

public final class PostCommentClickListener implements View.OnClickListener {
    public final PostCommentBean comment;
    public final DynamicPostCommentAdapter adapter;
    public final int action;

    /**
     * The post argument is stored as the comment, and the action code comes last.
     */
    public PostCommentClickListener(DynamicPostCommentAdapter adapter, PostCommentBean post, int action) {
        this.action = action;
        this.adapter = adapter;
        this.comment = post;
    }

    @Override
    public final void onClick(View view) {
        // Each branch reads the listener from the adapter at tap time, so a listener attached
        // after binding still receives taps. Returning after a call and breaking when none is set
        // both end the method.
        DynamicPostCommentAdapter.ActionListener actionListener;
        switch (action) {
            case 0:
                actionListener = adapter.actionListener;
                if (actionListener != null) {
                    actionListener.onCollapseClick(comment);
                    return;
                }
                break;
            case 1:
                actionListener = adapter.actionListener;
                if (actionListener != null) {
                    actionListener.onLikeClick(comment);
                    return;
                }
                break;
            case 2:
                actionListener = adapter.actionListener;
                if (actionListener != null) {
                    actionListener.onLikeClick(comment);
                    return;
                }
                break;
            case 3:
                actionListener = adapter.actionListener;
                if (actionListener != null) {
                    actionListener.onUserClick(comment);
                    return;
                }
                break;
            case 4:
                actionListener = adapter.actionListener;
                if (actionListener != null) {
                    actionListener.onDislikeClick(comment);
                    return;
                }
                break;
            case 5:
                actionListener = adapter.actionListener;
                if (actionListener != null) {
                    actionListener.onExpandMoreClick(comment);
                    return;
                }
                break;
            case 6:
                actionListener = adapter.actionListener;
                if (actionListener != null) {
                    actionListener.onExpandRepliesClick(comment);
                    return;
                }
                break;
            default:
                actionListener = adapter.actionListener;
                if (actionListener != null) {
                    actionListener.onReplyClick(comment);
                    return;
                }
        }
    }
}
