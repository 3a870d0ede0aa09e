/*
 * Holds one interaction notification as Gson fills it from snake_case JSON, and turns its raw
 * fields into display values. Comment, post and sender each arrive both as a nested object and as
 * a flat field, and the getters choose whichever one is usable. getSnippetText prefers the comment
 * body, which only comment and reply types have, and otherwise walks getPostSnippetText's chain of
 * quoted sources. canOpenPostDetail combines the type with the resolved post id, and
 * hideRightArrow mirrors it.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InteractionMessageBean implements Serializable {
    /**
     * Codes compared with type: only TYPE_COMMENT_POST and TYPE_REPLY_COMMENT yield a comment
     * body, TYPE_REPLY_COMMENT and TYPE_LIKE_COMMENT try reply_to first for the snippet, and
     * TYPE_FOLLOW and TYPE_UNLOCK_CHAT never open post detail.
     */
    public static final int TYPE_COMMENT_POST = 1;
    public static final int TYPE_REPLY_COMMENT = 2;
    public static final int TYPE_LIKE_POST = 3;
    public static final int TYPE_LIKE_COMMENT = 4;
    public static final int TYPE_FOLLOW = 5;
    public static final int TYPE_GIFT = 6;
    public static final int TYPE_UNLOCK_CHAT = 7;

    @SerializedName("action_text")
    private String actionText;
    private CommentRef comment;
    @SerializedName("comment_id")
    private int commentId;
    private String content;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("from_user")
    private UserBean fromUser;
    @SerializedName("from_user_id")
    private int fromUserId;
    private GiftBean gift;
    private int id;
    @SerializedName("is_read")
    private int isRead;
    private PostRef post;
    @SerializedName("post_id")
    private int postId;
    @SerializedName("ref_content")
    private String refContent;
    @SerializedName("relation_tag")
    private String relationTag;
    @SerializedName("reply_to")
    private CommentRef replyTo;
    private String tag;
    @SerializedName("target_content")
    private String targetContent;
    private int type;
    @SerializedName("user_id")
    private int userId;

    public String getActionText() {
        return actionText;
    }

    public CommentRef getComment() {
        return comment;
    }

    /**
     * The nested id wins only when it is positive: a comment with id 0 plus comment_id 42 returns
     * 42, and a comment with id 7 returns 7.
     */
    public int getCommentId() {
        if (comment != null && comment.getId() > 0) {
            return comment.getId();
        }
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public UserBean getFromUser() {
        return fromUser;
    }

    /**
     * The priority is the reverse of getCommentId: a positive flat from_user_id wins, and the
     * nested user's id is used only otherwise, so 0 plus a user with id 9 gives 9. With no user at
     * all it returns 0.
     */
    public int getFromUserId() {
        if (fromUserId > 0) {
            return fromUserId;
        }
        if (fromUser != null) {
            return fromUser.getId();
        }
        return 0;
    }

    public GiftBean getGift() {
        return gift;
    }

    public int getId() {
        return id;
    }

    public int getIsRead() {
        return isRead;
    }

    public PostRef getPost() {
        return post;
    }

    /**
     * The nested post's positive id overrides post_id. A result of 0 means no post, which makes
     * canOpenPostDetail false.
     */
    public int getPostId() {
        if (post != null && post.getId() > 0) {
            return post.getId();
        }
        return postId;
    }

    public String getRefContent() {
        return refContent;
    }

    public String getRelationTag() {
        return relationTag;
    }

    public CommentRef getReplyTo() {
        return replyTo;
    }

    public String getTag() {
        return tag;
    }

    public String getTargetContent() {
        return targetContent;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * An explicit TYPE_FOLLOW is enough. Otherwise the action text is searched for the Chinese
     * keyword, or for "follow" in any case, so an entry of another type whose text reads "Followed
     * you" still counts.
     */
    public boolean isFollowType() {
        if (type == TYPE_FOLLOW) {
            return true;
        }
        if (actionText == null) {
            return false;
        }
        return actionText.contains("关注") || actionText.toLowerCase().contains("follow");
    }

    /**
     * Returns an empty string, never null, when the sender or its nickname is missing.
     */
    public String getDisplayName() {
        if (fromUser != null && fromUser.getNickname() != null && !fromUser.getNickname().isEmpty()) {
            return fromUser.getNickname();
        }
        return "";
    }

    /**
     * Unlike getDisplayName, this can return null, both for a missing sender and for a sender with
     * no avatar.
     */
    public String getDisplayAvatar() {
        return fromUser == null ? null : fromUser.getAvatar();
    }

    /**
     * Shortens a timestamp that starts with a date: for "YYYY-MM-DD hh:mm" the dash at index 4
     * matches, and characters 5 to 9 give "MM-DD". A string shorter than 10 characters, or without
     * that dash, comes back unchanged.
     */
    public String getDisplayTime() {
        if (createdAt == null || createdAt.isEmpty()) {
            return "";
        }
        if (createdAt.length() >= 10 && createdAt.charAt(4) == '-') {
            return createdAt.substring(5, 10);
        }
        return createdAt;
    }

    /**
     * The nested comment's content is preferred over the flat content, and an empty string means
     * nothing was found.
     */
    public String getCommentBodyText() {
        if (type != TYPE_COMMENT_POST && type != TYPE_REPLY_COMMENT) {
            return "";
        }
        if (comment != null && comment.getContent() != null && !comment.getContent().isEmpty()) {
            return comment.getContent();
        }
        if (content != null && !content.isEmpty()) {
            return content;
        }
        return "";
    }

    /**
     * For reply and comment-like types, reply_to content, ref_content and target_content are tried
     * first. Every type then tries post content, ref_content and target_content in turn, so a
     * like-post entry with only target_content set returns that text.
     */
    public String getPostSnippetText() {
        if (type == TYPE_REPLY_COMMENT || type == TYPE_LIKE_COMMENT) {
            if (replyTo != null && replyTo.getContent() != null && !replyTo.getContent().isEmpty()) {
                return replyTo.getContent();
            }
            if (refContent != null && !refContent.isEmpty()) {
                return refContent;
            }
            if (targetContent != null && !targetContent.isEmpty()) {
                return targetContent;
            }
        }
        if (post != null && post.getContent() != null && !post.getContent().isEmpty()) {
            return post.getContent();
        }
        if (refContent != null && !refContent.isEmpty()) {
            return refContent;
        }
        if (targetContent != null && !targetContent.isEmpty()) {
            return targetContent;
        }
        return "";
    }

    public String getQuoteText() {
        return getPostSnippetText();
    }

    /**
     * A TYPE_LIKE_POST entry always has an empty body, so it falls through to the post snippet.
     */
    public String getSnippetText() {
        String commentText = getCommentBodyText();
        if (!commentText.isEmpty()) {
            return commentText;
        }
        return getPostSnippetText();
    }

    /**
     * All three conditions must hold: not a follow (including follows detected from the action
     * text), not a chat unlock, and a positive resolved post id. A TYPE_LIKE_POST with post id 10
     * opens, but the same entry whose action text contains "follow" does not.
     */
    public boolean canOpenPostDetail() {
        return !isFollowType() && type != TYPE_UNLOCK_CHAT && getPostId() > 0;
    }

    public boolean hideRightArrow() {
        return !canOpenPostDetail();
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setComment(CommentRef comment) {
        this.comment = comment;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFromUser(UserBean fromUser) {
        this.fromUser = fromUser;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setGift(GiftBean gift) {
        this.gift = gift;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setPost(PostRef post) {
        this.post = post;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setRefContent(String refContent) {
        this.refContent = refContent;
    }

    public void setRelationTag(String relationTag) {
        this.relationTag = relationTag;
    }

    public void setReplyTo(CommentRef replyTo) {
        this.replyTo = replyTo;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTargetContent(String targetContent) {
        this.targetContent = targetContent;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Has no SerializedName, so Gson reads the keys "content" and "id" by field name. A
     * non-positive id counts as absent in getCommentId.
     */
    public static class CommentRef implements Serializable {
        private String content;
        private int id;

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public static class PostRef implements Serializable {
        private String content;
        private int id;

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
