/*
 * Carries the payload for many different responses on top of CommonResult: user profile, match,
 * gift wall paging, levels, follows, real-name, RTC, verify-call, interaction and withdraw data.
 * Each field is read and written on its own through plain accessors with no checks or cross-field
 * rules. A field not filled for a given response keeps its default: null for objects and lists, 0
 * or false for primitives, and -1 (or 1 for the gift wall page) where this class sets one. Setters
 * store and getters return the same list and bean references, so changes made through a returned
 * list show up here too.
 */
package com.jalrerio.yuanho.ui.bean;

import java.util.ArrayList;

public class UserResult extends CommonResult {
    /**
     * Each entry is a plain string. Nothing here checks its format or removes empty entries.
     */
    private ArrayList<String> avatarsList;
    private String certifyId;
    private String rtcTaskId;
    private String rtcDataId;
    private String rtcChannelName;
    private int totalMatchCount;
    /**
     * One of several optional nested beans. It stays null unless a caller sets it, so readers must
     * check for null before using it.
     */
    private ConfigBean configBean;
    private String country;
    private ArrayList<FeedbackBean> feedbackBeans;
    private ArrayList<GiftBean> giftBeans;
    private ArrayList<GiftWallFeedBean> giftWallFeeds;
    private ArrayList<GiftWallItemBean> giftWallItems;
    /**
     * Starts at -1, so code that reads it before the setter runs can tell "never set" apart from a
     * real count of 0.
     */
    private int giftWallUnlockedCount = -1;
    /**
     * Also starts at -1 as a "not set" marker. Nothing keeps it at or above the unlocked count.
     */
    private int giftWallTotalCount = -1;
    /**
     * Starts at -1. It is a separate number from giftWallItems.size(), and nothing keeps the two
     * in step.
     */
    private int giftWallListTotal = -1;
    /**
     * Unlike the -1 counters, this starts at 1, so an unset page reads as 1 rather than 0.
     */
    private int giftWallPage = 1;
    private ArrayList<HdHistoryBean> hdHistoryBeans;
    private LevelConfigBean levelConfigBean;
    private ArrayList<LevelScoreBean> levelScoreBeans;
    /**
     * The name is generic but the element type is MessageBean. Its accessors are getList and
     * setList.
     */
    private ArrayList<MessageBean> list;
    private ArrayList<MbtiTypeBean> mbtiList;
    private ArrayList<MerchantsBean> merchantsBeans;
    private ArrayList<MusicBean> musicBeans;
    private ArrayList<OnlineStatusBean> onlineStatusList;
    private ArrayList<PopAdBean> popAdBeans;
    private ArrayList<String> reportReasons;
    private SignHomeBean signHomeBean;
    private String token;
    private UserLevelBean userLevelBean;
    private ArrayList<String> urls;
    private String url;
    private ArrayList<FollowUserBean> followUsers;
    /**
     * Starts at -1 as a "not set" marker. It is not derived from followUsers, so the two can
     * disagree.
     */
    private int followTotalCount = -1;
    /**
     * The same type as matchedUser, so mixing up the two fields or setters still compiles.
     */
    private UserBean data;
    private UserBean matchedUser;
    private String realname;
    private UpdateBean updateBean;
    /**
     * An int rather than a boolean, starting at -1, so "not set" is a third state besides any
     * values the setter stores.
     */
    private int realnameVerified = -1;
    /**
     * A long, unlike the String RTC ids above, so it holds whole numbers up to Long.MAX_VALUE.
     */
    private long rtcCid;
    private boolean rtcSafetyTask;
    private ArrayList<UserTagBean> tagList;
    private ArrayList<VerifyCardConfigBean> verifyCardConfigs;
    private UserBean.VoiceCardBean voiceCard;
    /**
     * The field name keeps its underscore, and the accessors isIs_complete and setIs_complete are
     * built from that name as it stands.
     */
    private boolean is_complete;
    private long verifyCallId;
    /**
     * Starts at -1, so a status never set reads differently from 0.
     */
    private int verifyCallStatus = -1;
    /**
     * Total and used seconds are kept apart and no remainder is worked out here. For example,
     * total 300 and used 120 leave 180 only if a caller subtracts them.
     */
    private int verifyCallTotalSeconds;
    private int verifyCallUsedSeconds;
    private int matchScore;
    private int interactionCount;
    private int interactionUnreadCount;
    /**
     * An int flag starting at -1, so "not set" is kept apart from 0 and from any value the setter
     * stores.
     */
    private int verificationEnabled = -1;
    private ArrayList<InteractionMessageBean> interactionMessages;
    private String sign;
    private WithdrawCalculateBean withdrawCalculate;
    private ArrayList<WithdrawRecordBean> withdrawRecords;

    /**
     * Reads a field declared below. Java allows that because field order does not affect access
     * from methods.
     */
    public int getAffinity() {
        return affinity;
    }

    public void setAffinity(int affinity) {
        this.affinity = affinity;
    }

    /**
     * Has no initializer, so it reads 0 before setAffinity is called, unlike the -1 counters.
     */
    private int affinity;

    public ArrayList<String> getAvatarsList() {
        return this.avatarsList;
    }

    public String getCertifyId() {
        return this.certifyId;
    }

    public ConfigBean getConfigBean() {
        return this.configBean;
    }

    public String getCountry() {
        return this.country;
    }

    public UserBean getData() {
        return this.data;
    }

    public ArrayList<FeedbackBean> getFeedbackBeans() {
        return this.feedbackBeans;
    }

    public ArrayList<FollowUserBean> getFollowUsers() {
        return this.followUsers;
    }

    /**
     * Returns -1 until setFollowTotalCount runs. That can happen even when followUsers already
     * holds entries.
     */
    public int getFollowTotalCount() {
        return this.followTotalCount;
    }

    public ArrayList<GiftBean> getGiftBeans() {
        return this.giftBeans;
    }

    public ArrayList<GiftWallFeedBean> getGiftWallFeeds() {
        return this.giftWallFeeds;
    }

    public ArrayList<GiftWallItemBean> getGiftWallItems() {
        return this.giftWallItems;
    }

    /**
     * Returns -1 until set. Callers that show it as a number must handle -1 themselves.
     */
    public int getGiftWallUnlockedCount() {
        return this.giftWallUnlockedCount;
    }

    public int getGiftWallTotalCount() {
        return this.giftWallTotalCount;
    }

    public int getGiftWallListTotal() {
        return this.giftWallListTotal;
    }

    /**
     * Returns 1 when no page was ever set.
     */
    public int getGiftWallPage() {
        return this.giftWallPage;
    }

    public ArrayList<HdHistoryBean> getHdHistoryBeans() {
        return this.hdHistoryBeans;
    }

    public LevelConfigBean getLevelConfigBean() {
        return this.levelConfigBean;
    }

    public ArrayList<LevelScoreBean> getLevelScoreBeans() {
        return this.levelScoreBeans;
    }

    public ArrayList<MessageBean> getList() {
        return this.list;
    }

    public ArrayList<MbtiTypeBean> getMbtiList() {
        return this.mbtiList;
    }

    public ArrayList<MerchantsBean> getMerchantsBeans() {
        return this.merchantsBeans;
    }

    public ArrayList<MusicBean> getMusicBeans() {
        return this.musicBeans;
    }

    public ArrayList<OnlineStatusBean> getOnlineStatusList() {
        return this.onlineStatusList;
    }

    public ArrayList<String> getReportReasons() {
        return this.reportReasons;
    }

    public SignHomeBean getSignHomeBean() {
        return this.signHomeBean;
    }

    public String getToken() {
        return this.token;
    }

    public UserLevelBean getUserLevelBean() {
        return this.userLevelBean;
    }

    public ArrayList<String> getUrls() {
        return this.urls;
    }

    public String getRealname() {
        return realname;
    }

    /**
     * Returns -1 until a value is stored.
     */
    public int getRealnameVerified() {
        return realnameVerified;
    }

    public long getRtcCid() {
        return rtcCid;
    }

    /**
     * False by default, so an unset flag reads the same as an explicit false.
     */
    public boolean isRtcSafetyTask() {
        return rtcSafetyTask;
    }

    public ArrayList<UserTagBean> getTagList() {
        return tagList;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * Any int is accepted, including -1, which puts the field back into its initial "not set"
     * state.
     */
    public void setRealnameVerified(int realnameVerified) {
        this.realnameVerified = realnameVerified;
    }

    public void setRtcCid(long rtcCid) {
        this.rtcCid = rtcCid;
    }

    public void setRtcSafetyTask(boolean rtcSafetyTask) {
        this.rtcSafetyTask = rtcSafetyTask;
    }

    public void setTagList(ArrayList<UserTagBean> tagList) {
        this.tagList = tagList;
    }

    public ArrayList<VerifyCardConfigBean> getVerifyCardConfigs() {
        return verifyCardConfigs;
    }

    public void setVerifyCardConfigs(ArrayList<VerifyCardConfigBean> verifyCardConfigs) {
        this.verifyCardConfigs = verifyCardConfigs;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list change this
     * result too.
     */
    public void setAvatarsList(ArrayList<String> avatarsList) {
        this.avatarsList = avatarsList;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    public String getRtcTaskId() {
        return rtcTaskId;
    }

    public void setRtcTaskId(String rtcTaskId) {
        this.rtcTaskId = rtcTaskId;
    }

    public String getRtcDataId() {
        return rtcDataId;
    }

    public void setRtcDataId(String rtcDataId) {
        this.rtcDataId = rtcDataId;
    }

    public String getRtcChannelName() {
        return rtcChannelName;
    }

    public void setRtcChannelName(String rtcChannelName) {
        this.rtcChannelName = rtcChannelName;
    }

    public void setConfigBean(ConfigBean configBean) {
        this.configBean = configBean;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Replaces the user object by reference. Passing null clears it.
     */
    public void setData(UserBean data) {
        this.data = data;
    }

    public void setFeedbackBeans(ArrayList<FeedbackBean> feedbackBeans) {
        this.feedbackBeans = feedbackBeans;
    }

    public void setFollowUsers(ArrayList<FollowUserBean> followUsers) {
        this.followUsers = followUsers;
    }

    /**
     * No range check, so a negative value other than -1 is stored as given.
     */
    public void setFollowTotalCount(int followTotalCount) {
        this.followTotalCount = followTotalCount;
    }

    public void setGiftBeans(ArrayList<GiftBean> giftBeans) {
        this.giftBeans = giftBeans;
    }

    public void setGiftWallFeeds(ArrayList<GiftWallFeedBean> giftWallFeeds) {
        this.giftWallFeeds = giftWallFeeds;
    }

    public void setGiftWallItems(ArrayList<GiftWallItemBean> giftWallItems) {
        this.giftWallItems = giftWallItems;
    }

    public void setGiftWallUnlockedCount(int giftWallUnlockedCount) {
        this.giftWallUnlockedCount = giftWallUnlockedCount;
    }

    public void setGiftWallTotalCount(int giftWallTotalCount) {
        this.giftWallTotalCount = giftWallTotalCount;
    }

    public void setGiftWallListTotal(int giftWallListTotal) {
        this.giftWallListTotal = giftWallListTotal;
    }

    /**
     * No range check, so 0 or a negative page is stored as given.
     */
    public void setGiftWallPage(int giftWallPage) {
        this.giftWallPage = giftWallPage;
    }

    public void setHdHistoryBeans(ArrayList<HdHistoryBean> hdHistoryBeans) {
        this.hdHistoryBeans = hdHistoryBeans;
    }

    public void setLevelConfigBean(LevelConfigBean levelConfigBean) {
        this.levelConfigBean = levelConfigBean;
    }

    public void setLevelScoreBeans(ArrayList<LevelScoreBean> levelScoreBeans) {
        this.levelScoreBeans = levelScoreBeans;
    }

    public void setList(ArrayList<MessageBean> list) {
        this.list = list;
    }

    public void setMbtiList(ArrayList<MbtiTypeBean> mbtiList) {
        this.mbtiList = mbtiList;
    }

    public void setMerchantsBeans(ArrayList<MerchantsBean> merchantsBeans) {
        this.merchantsBeans = merchantsBeans;
    }

    public void setMusicBeans(ArrayList<MusicBean> musicBeans) {
        this.musicBeans = musicBeans;
    }

    public void setOnlineStatusList(ArrayList<OnlineStatusBean> onlineStatusList) {
        this.onlineStatusList = onlineStatusList;
    }

    public void setReportReasons(ArrayList<String> reportReasons) {
        this.reportReasons = reportReasons;
    }

    public void setSignHomeBean(SignHomeBean signHomeBean) {
        this.signHomeBean = signHomeBean;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserLevelBean(UserLevelBean userLevelBean) {
        this.userLevelBean = userLevelBean;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<PopAdBean> getPopAdBeans() {
        return popAdBeans;
    }

    public void setPopAdBeans(ArrayList<PopAdBean> popAdBeans) {
        this.popAdBeans = popAdBeans;
    }

    /**
     * Starts at 0, not -1, so here an unset count and a real zero look the same.
     */
    public int getTotalMatchCount() {
        return totalMatchCount;
    }

    public void setTotalMatchCount(int totalMatchCount) {
        this.totalMatchCount = totalMatchCount;
    }

    /**
     * Null unless setMatchedUser was called. It is independent of data.
     */
    public UserBean getMatchedUser() {
        return matchedUser;
    }

    public void setMatchedUser(UserBean matchedUser) {
        this.matchedUser = matchedUser;
    }

    public UserBean.VoiceCardBean getVoiceCard() {
        return voiceCard;
    }

    public void setVoiceCard(UserBean.VoiceCardBean voiceCard) {
        this.voiceCard = voiceCard;
    }

    /**
     * The "is" prefix comes from the boolean getter pattern applied to the field name is_complete.
     */
    public boolean isIs_complete() {
        return is_complete;
    }

    public void setIs_complete(boolean is_complete) {
        this.is_complete = is_complete;
    }

    public long getVerifyCallId() {
        return verifyCallId;
    }

    public void setVerifyCallId(long verifyCallId) {
        this.verifyCallId = verifyCallId;
    }

    /**
     * Returns -1 until a status is set.
     */
    public int getVerifyCallStatus() {
        return verifyCallStatus;
    }

    public void setVerifyCallStatus(int verifyCallStatus) {
        this.verifyCallStatus = verifyCallStatus;
    }

    public int getVerifyCallTotalSeconds() {
        return verifyCallTotalSeconds;
    }

    public void setVerifyCallTotalSeconds(int verifyCallTotalSeconds) {
        this.verifyCallTotalSeconds = verifyCallTotalSeconds;
    }

    /**
     * Stored apart from the total, so used may be greater than total. Nothing here clamps it.
     */
    public int getVerifyCallUsedSeconds() {
        return verifyCallUsedSeconds;
    }

    public void setVerifyCallUsedSeconds(int verifyCallUsedSeconds) {
        this.verifyCallUsedSeconds = verifyCallUsedSeconds;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getMatchScore() {
        return matchScore;
    }

    public void setMatchScore(int matchScore) {
        this.matchScore = matchScore;
    }

    public int getInteractionCount() {
        return interactionCount;
    }

    public void setInteractionCount(int interactionCount) {
        this.interactionCount = interactionCount;
    }

    /**
     * Kept apart from interactionCount, and nothing keeps the unread count at or below the total.
     */
    public int getInteractionUnreadCount() {
        return interactionUnreadCount;
    }

    public void setInteractionUnreadCount(int interactionUnreadCount) {
        this.interactionUnreadCount = interactionUnreadCount;
    }

    public ArrayList<InteractionMessageBean> getInteractionMessages() {
        return interactionMessages;
    }

    public void setInteractionMessages(ArrayList<InteractionMessageBean> interactionMessages) {
        this.interactionMessages = interactionMessages;
    }

    /**
     * Returns -1 until set.
     */
    public int getVerificationEnabled() {
        return verificationEnabled;
    }

    public void setVerificationEnabled(int verificationEnabled) {
        this.verificationEnabled = verificationEnabled;
    }

    public WithdrawCalculateBean getWithdrawCalculate() {
        return withdrawCalculate;
    }

    public void setWithdrawCalculate(WithdrawCalculateBean withdrawCalculate) {
        this.withdrawCalculate = withdrawCalculate;
    }

    public ArrayList<WithdrawRecordBean> getWithdrawRecords() {
        return withdrawRecords;
    }

    public void setWithdrawRecords(ArrayList<WithdrawRecordBean> withdrawRecords) {
        this.withdrawRecords = withdrawRecords;
    }

    /**
     * Null until setUpdateBean runs.
     */
    public UpdateBean getUpdateBean() {
        return updateBean;
    }

    public void setUpdateBean(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }
}
