/*
 * Models one post comment with its nested replies, plus client-side display state for expanding
 * and paging those replies. The server fields have no setters for content, city, user and similar
 * values, so they are filled only by direct field assignment such as Gson deserialization. The
 * mutable flags (expanded, hints, reply page, pending expand, prefetch) are changed through
 * setters by the callers. Replies are PostCommentBean instances themselves, so the same display
 * state exists at every level of the tree. The reply count, like state and hidden flag also have
 * setters, so local updates can change them after loading.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PostCommentBean implements Serializable {

    private int childrenTotal;
    private String city;
    private String content;
    private String country;
    private String created_at;
    private int id;
    private int like_count;
    private int parent_id;
    private int post_id;
    private String province;
    private boolean author_liked;
    /**
     * Tells whether the server has more replies than those present in replies. It is kept apart
     * from childrenTotal, and nothing here checks the two against each other.
     */
    @SerializedName("has_more_children")
    private boolean has_more_children;
    private boolean is_hidden;
    private boolean is_liked;
    private boolean is_mine;
    private int reply_user_id;
    private int user_id;
    /**
     * Starts as an empty list, so a comment parsed without a children key still returns a non-null
     * list. An explicit JSON null or setReplies(null) replaces it with null.
     */
    @SerializedName("children")
    private ArrayList<PostCommentBean> replies = new ArrayList<>();
    /**
     * From here down to hintRemainingCount are display-state fields. They default to false or 0
     * and change only through their setters.
     */
    private boolean expanded;
    private boolean collapseHint;
    private boolean expandHint;
    /**
     * Starts at 0. Paging through replies is done by callers, which set and read this value.
     */
    private int replyPage;
    private boolean showAllReplies;
    private int hintRemainingCount;
    /**
     * A flag the callers set while a reply load is in progress and read back once it finishes.
     * Nothing in this class clears it.
     */
    private boolean pendingExpandAfterLoad;
    /**
     * Transient, so Java serialization and Gson's default settings both skip it. It always comes
     * back false after a round trip, while the other display-state fields are kept.
     */
    private transient boolean needsReplyPrefetch;
    /**
     * Either user object is null when its key is absent, so callers must check before reading the
     * nickname or avatar.
     */
    private CommentUser reply_user;
    private CommentUser user;


    public int getChildrenTotal() {
        return childrenTotal;
    }

    public String getCity() {
        return city;
    }

    public String getContent() {
        return content;
    }

    public String getCountry() {
        return country;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getParent_id() {
        return parent_id;
    }

    public int getPost_id() {
        return post_id;
    }

    public String getProvince() {
        return province;
    }

    public boolean isAuthor_liked() {
        return author_liked;
    }

    public boolean isHas_more_children() {
        return has_more_children;
    }

    public boolean isIs_hidden() {
        return is_hidden;
    }

    public boolean isIs_liked() {
        return is_liked;
    }

    public boolean isIs_mine() {
        return is_mine;
    }

    public int getReply_user_id() {
        return reply_user_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public ArrayList<PostCommentBean> getReplies() {
        return replies;
    }

    public CommentUser getReply_user() {
        return reply_user;
    }

    public CommentUser getUser() {
        return user;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isCollapseHint() {
        return collapseHint;
    }

    public void setCollapseHint(boolean collapseHint) {
        this.collapseHint = collapseHint;
    }

    public boolean isExpandHint() {
        return expandHint;
    }

    public void setExpandHint(boolean expandHint) {
        this.expandHint = expandHint;
    }

    public int getReplyPage() {
        return replyPage;
    }

    public void setReplyPage(int replyPage) {
        this.replyPage = replyPage;
    }

    public boolean isShowAllReplies() {
        return showAllReplies;
    }

    public void setShowAllReplies(boolean showAllReplies) {
        this.showAllReplies = showAllReplies;
    }

    public int getHintRemainingCount() {
        return hintRemainingCount;
    }

    public void setHintRemainingCount(int hintRemainingCount) {
        this.hintRemainingCount = hintRemainingCount;
    }

    public void setReplies(ArrayList<PostCommentBean> replies) {
        this.replies = replies;
    }

    public boolean isPendingExpandAfterLoad() {
        return pendingExpandAfterLoad;
    }

    public void setPendingExpandAfterLoad(boolean pendingExpandAfterLoad) {
        this.pendingExpandAfterLoad = pendingExpandAfterLoad;
    }

    public boolean isNeedsReplyPrefetch() {
        return needsReplyPrefetch;
    }

    public void setNeedsReplyPrefetch(boolean needsReplyPrefetch) {
        this.needsReplyPrefetch = needsReplyPrefetch;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }

    public void setAuthor_liked(boolean author_liked) {
        this.author_liked = author_liked;
    }

    public void setChildrenTotal(int childrenTotal) {
        this.childrenTotal = childrenTotal;
    }

    public void setIs_hidden(boolean is_hidden) {
        this.is_hidden = is_hidden;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setHas_more_children(boolean has_more_children) {
        this.has_more_children = has_more_children;
    }


    /**
     * Holds the author or reply-target user of a comment: avatar, group id, id and nickname. It
     * has no setters, so its values come only from direct field assignment such as
     * deserialization.
     */
    public static class CommentUser implements Serializable {
        private String avatar;
        private int group_id;
        private int id;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public int getGroup_id() {
            return group_id;
        }

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * True only when group_id equals 6. A missing group_id reads as 0 and gives false.
         */
        public boolean isOfficialAccount() {
            return group_id == 6;
        }
    }
}
