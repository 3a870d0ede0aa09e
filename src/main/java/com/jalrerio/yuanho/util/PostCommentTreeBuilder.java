package com.jalrerio.yuanho.util;

import com.jalrerio.yuanho.ui.bean.PostCommentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class PostCommentTreeBuilder {
    /**
     * Nests only one step: a comment goes under its parent only if the parent's id is in the same
     * input list. Orphans and parent_id <= 0 become top-level, and input order is kept.
     */
    public static ArrayList buildCommentTree(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        if (arrayList == null || arrayList.isEmpty()) {
            return arrayList2;
        }
        HashMap map = new HashMap();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            PostCommentBean postCommentBean = (PostCommentBean) it.next();
            // With duplicate ids, the last comment wins as the parent target.
            map.put(postCommentBean.getId(), postCommentBean);
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            PostCommentBean postCommentBean2 = (PostCommentBean) it2.next();
            // On the nesting branch, the parent's getReplies() must be non-null.
            if (postCommentBean2.getParent_id() <= 0 || !map.containsKey(postCommentBean2.getParent_id())) {
                arrayList2.add(postCommentBean2);
            } else {
                ((PostCommentBean) map.get(postCommentBean2.getParent_id())).getReplies().add(postCommentBean2);
            }
        }
        // Top-level comments start collapsed; replies are fetched later if any were found.
        Iterator it3 = arrayList2.iterator();
        while (it3.hasNext()) {
            PostCommentBean postCommentBean3 = (PostCommentBean) it3.next();
            boolean z = postCommentBean3.getReplies() != null && !postCommentBean3.getReplies().isEmpty();
            postCommentBean3.setShowAllReplies(false);
            postCommentBean3.setReplyPage(0);
            postCommentBean3.setChildrenTotal(0);
            postCommentBean3.setNeedsReplyPrefetch(z);
            postCommentBean3.setHas_more_children(false);
            // The replies gathered above are dropped here. Only their presence survives, in the
            // prefetch flag.
            postCommentBean3.setReplies(new ArrayList());
            postCommentBean3.setExpanded(false);
        }
        return arrayList2;
    }
}
