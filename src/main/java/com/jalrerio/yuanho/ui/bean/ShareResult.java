/*
 * Holds the fields of one result on top of whatever CommonResult carries, each a private field
 * with a matching getter and setter and no other logic. A field that nothing sets keeps its Java
 * default, so list and object getters return null, int getters return 0 and boolean getters return
 * false. Setters store the passed reference and getters hand that same object back, so a list a
 * caller changes is changed for every later reader too.
 */
package com.jalrerio.yuanho.ui.bean;

import java.util.ArrayList;

public class ShareResult extends CommonResult{
    /**
     * Nothing here ties listTotal to list.size(); the two are set separately and can differ.
     */
    private ArrayList<ArticlesBean> list;
    private int listTotal;
    private ArticlesBean data;
    private DynamicPostBean dynamicPost;
    /**
     * A null list here means it was never set; callers should check before iterating.
     */
    private ArrayList<PostCommentBean> commentList;
    private int commentReplyPage;
    private ArrayList<DynamicPostBean> dynamicList;
    private boolean feedHasMore;
    private ArrayList<FeedColumnBean> feedColumnList;
    private ArrayList<DynamicGiftBean> giftList;
    /**
     * The three counts are independent ints; an unset count reads as 0, the same as a real 0.
     */
    private int followingCount;
    private int followerCount;
    private int likedCount;
    /**
     * Plain int, so an unset value and an explicit 0 cannot be told apart.
     */
    private int parentCommentId;
    private ArrayList<AiChatMsgBean> aiChatMsgBeans;
    private AiChatBean aiChatBean;
    private AIBean aiBean;
    /**
     * Accessor names are built from this field name as written, giving isIs_chat_unlocked and
     * setIs_chat_unlocked.
     */
    private boolean is_chat_unlocked;
    private ArrayList<AIBean> aiList;
    private ArrayList<TopicBean> hotTopicList;
    private int hotTopicType;
    /**
     * Nothing in this class derives it from the counts above; it changes only through its setter
     * and starts false.
     */
    private boolean hasProfileCounts;
    private TopicBean topicBean;
    private ArrayList<BannerBean> bannerBeans;
    private ArrayList<AiPackageBean> aiPackages;
    private AiConfigBean aiConfigBean;
    /**
     * Holds plain Strings rather than beans, unlike the other list fields.
     */
    private ArrayList<String> suggestReplies;
    /**
     * A single String with no parsing here; whatever is set is returned as is.
     */
    private String requestFilter;

    public ArticlesBean getData() {
        return data;
    }

    public void setData(ArticlesBean data) {
        this.data = data;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<ArticlesBean> getList() {
        return list;
    }

    public void setList(ArrayList<ArticlesBean> list) {
        // Stores the reference; later changes to the caller's list show up here.
        this.list = list;
    }

    public int getListTotal() {
        return listTotal;
    }

    public void setListTotal(int listTotal) {
        this.listTotal = listTotal;
    }

    public DynamicPostBean getDynamicPost() {
        return dynamicPost;
    }

    public void setDynamicPost(DynamicPostBean dynamicPost) {
        this.dynamicPost = dynamicPost;
    }

    public ArrayList<PostCommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<PostCommentBean> commentList) {
        this.commentList = commentList;
    }

    public int getCommentReplyPage() {
        return commentReplyPage;
    }

    public void setCommentReplyPage(int commentReplyPage) {
        this.commentReplyPage = commentReplyPage;
    }

    public ArrayList<DynamicPostBean> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(ArrayList<DynamicPostBean> dynamicList) {
        this.dynamicList = dynamicList;
    }

    public boolean isFeedHasMore() {
        return feedHasMore;
    }

    public void setFeedHasMore(boolean feedHasMore) {
        this.feedHasMore = feedHasMore;
    }

    public ArrayList<FeedColumnBean> getFeedColumnList() {
        return feedColumnList;
    }

    public void setFeedColumnList(ArrayList<FeedColumnBean> feedColumnList) {
        this.feedColumnList = feedColumnList;
    }

    public ArrayList<DynamicGiftBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(ArrayList<DynamicGiftBean> giftList) {
        this.giftList = giftList;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public int getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(int parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public ArrayList<AiChatMsgBean> getAiChatMsgBeans() {
        return aiChatMsgBeans;
    }

    public void setAiChatMsgBeans(ArrayList<AiChatMsgBean> aiChatMsgBeans) {
        this.aiChatMsgBeans = aiChatMsgBeans;
    }

    public AiChatBean getAiChatBean() {
        return aiChatBean;
    }

    public void setAiChatBean(AiChatBean aiChatBean) {
        this.aiChatBean = aiChatBean;
    }

    public AIBean getAiBean() {
        return aiBean;
    }

    public void setAiBean(AIBean aiBean) {
        this.aiBean = aiBean;
    }

    /**
     * Reads the underscore-named field directly; there is no other flag for this state in the
     * class.
     */
    public boolean isIs_chat_unlocked() {
        return is_chat_unlocked;
    }

    public void setIs_chat_unlocked(boolean is_chat_unlocked) {
        this.is_chat_unlocked = is_chat_unlocked;
    }

    public ArrayList<AIBean> getAiList() {
        return aiList;
    }

    public void setAiList(ArrayList<AIBean> aiList) {
        this.aiList = aiList;
    }

    public ArrayList<TopicBean> getHotTopicList() {
        return hotTopicList;
    }

    public void setHotTopicList(ArrayList<TopicBean> hotTopicList) {
        this.hotTopicList = hotTopicList;
    }

    public int getHotTopicType() {
        return hotTopicType;
    }

    public void setHotTopicType(int hotTopicType) {
        this.hotTopicType = hotTopicType;
    }

    public boolean isHasProfileCounts() {
        return hasProfileCounts;
    }

    public void setHasProfileCounts(boolean hasProfileCounts) {
        this.hasProfileCounts = hasProfileCounts;
    }

    public TopicBean getTopicBean() {
        return topicBean;
    }

    public void setTopicBean(TopicBean topicBean) {
        this.topicBean = topicBean;
    }

    public ArrayList<BannerBean> getBannerBeans() {
        return bannerBeans;
    }

    public void setBannerBeans(ArrayList<BannerBean> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }

    public ArrayList<AiPackageBean> getAiPackages() {
        return aiPackages;
    }

    public void setAiPackages(ArrayList<AiPackageBean> aiPackages) {
        this.aiPackages = aiPackages;
    }

    public AiConfigBean getAiConfigBean() {
        return aiConfigBean;
    }

    public void setAiConfigBean(AiConfigBean aiConfigBean) {
        this.aiConfigBean = aiConfigBean;
    }

    public ArrayList<String> getSuggestReplies() {
        return suggestReplies;
    }

    public void setSuggestReplies(ArrayList<String> suggestReplies) {
        this.suggestReplies = suggestReplies;
    }

    public String getRequestFilter() {
        return requestFilter;
    }

    public void setRequestFilter(String requestFilter) {
        this.requestFilter = requestFilter;
    }
}
