/*
 * Turns a flat comment list into top-level comments, kept in input order. Each reply is linked
 * into its parent's reply list by id, and then each top-level comment is reset to a collapsed
 * state with no loaded replies.
 */
package com.jalrerio.yuanho.util;

import com.jalrerio.yuanho.ui.bean.PostCommentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class PostCommentTreeBuilder {
    public static ArrayList buildCommentTree(ArrayList comments) {
        ArrayList topLevelComments = new ArrayList();
        if (comments == null || comments.isEmpty()) {
            return topLevelComments;
        }
        // Ids index the comments; when two comments share an id, the later one is the one replies
        // attach to.
        HashMap commentsById = new HashMap();
        Iterator it = comments.iterator();
        while (it.hasNext()) {
            PostCommentBean postCommentBean = (PostCommentBean) it.next();
            commentsById.put(postCommentBean.getId(), postCommentBean);
        }
        Iterator it2 = comments.iterator();
        while (it2.hasNext()) {
            PostCommentBean postCommentBean = (PostCommentBean) it2.next();
            // A comment whose parent id is zero, negative or missing from this list becomes
            // top-level; for example, parent 9 with no comment 9. Replies to replies attach to the
            // reply, not to the top-level comment.
            if (postCommentBean.getParent_id() <= 0 || !commentsById.containsKey(postCommentBean.getParent_id())) {
                topLevelComments.add(postCommentBean);
            } else {
                ((PostCommentBean) commentsById.get(postCommentBean.getParent_id())).getReplies().add(postCommentBean);
            }
        }
        // Top-level comments start collapsed; replies are fetched later if any were found.
        Iterator it3 = topLevelComments.iterator();
        while (it3.hasNext()) {
            PostCommentBean topLevelComment = (PostCommentBean) it3.next();
            boolean hasReplies = topLevelComment.getReplies() != null && !topLevelComment.getReplies().isEmpty();
            topLevelComment.setShowAllReplies(false);
            topLevelComment.setReplyPage(0);
            topLevelComment.setChildrenTotal(0);
            // The prefetch flag records whether direct replies were found, because the replies
            // list is replaced with an empty one just below.
            topLevelComment.setNeedsReplyPrefetch(hasReplies);
            topLevelComment.setHas_more_children(false);
            topLevelComment.setReplies(new ArrayList());
            topLevelComment.setExpanded(false);
        }
        return topLevelComments;
    }
}
