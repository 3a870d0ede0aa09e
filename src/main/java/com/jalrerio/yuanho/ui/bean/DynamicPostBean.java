/*
 * Holds one feed post as parsed from API JSON, with its author and any attached media in the
 * nested DynamicUser, AudioMedia, VideoMedia and FrequencyMedia objects. Most fields are
 * snake_case so Gson can map JSON keys by field name, and only vipTier carries its own key
 * mapping. Callers read getType, which prefers type and falls back to content_type, and compare
 * the result with the TYPE_ constants to decide which of images, video, audio or frequency to
 * show. The nested classes also implement Serializable, because Java serialization of the post
 * fails on any field value that is not serializable.
 */
package com.jalrerio.yuanho.ui.bean;

import android.text.TextUtils;

import com.jalrerio.yuanho.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * DynamicPostBean 对应 API 返回的动态帖子数据结构
 */
public class DynamicPostBean implements Serializable {

    // type: 0=纯文字, 1=图片, 2=频率, 3=语音, 4=视频
    public static final int TYPE_TEXT            = 0;
    /**
     * getType is compared against these codes, but no code shown here checks that type or
     * content_type holds one of them, so unknown values pass through unchanged.
     */
    public static final int TYPE_IMAGE           = 1;
    public static final int TYPE_FREQUENCY       = 2;
    public static final int TYPE_AUDIO           = 3;
    public static final int TYPE_VIDEO           = 4;

    private int id;
    /**
     * type and content_type are two sources for one value, and getType picks between them. A post
     * whose JSON sets only content_type still resolves to that content_type, because type stays 0.
     */
    private int type;
    private int content_type;
    private DynamicUser user;
    private String content;
    private String location;
    /**
     * Null when the JSON has no images key. getImages returns this same list instance, so callers
     * that change the list also change the bean.
     */
    private ArrayList<String> images;
    private VideoMedia video;
    private AudioMedia audio;
    private FrequencyMedia frequency;
    private String tag;
    private int topic_id;
    private ArrayList<String> tags;
    private ArrayList<SocialPostBean.SocialTopic> topic_list;
    private String link;
    private String cover_url;
    private int visible_type;
    private int comment_type;
    private int status;
    /**
     * A numeric flag rather than a boolean, and isViolation treats only 1 as true. Any other
     * value, such as 2, reads as not a violation.
     */
    private int is_violation;

    private int like_count;
    private int comment_count;
    private int gift_count;
    /**
     * JSON booleans map here directly. The getters keep the is_ prefix, which gives names such as
     * isIs_liked.
     */
    private boolean is_liked;
    private boolean is_followed;
    private boolean is_pinned;
    private boolean is_chat_unlocked;
    private boolean can_comment;
    private String violation_reason;
    /**
     * A numeric flag like is_violation, and isRecommend is true only for exactly 1.
     */
    private int is_recommend;
    /**
     * Kept as the raw server string, with no date parsing in this class.
     */
    private String created_at;

    // ==================== 音频子对象 ====================
    public static class AudioMedia implements Serializable {
        private String url;
        private String duration;

        public String getUrl()          { return url; }
        public String getDuration()     { return duration; }

        public void setUrl(String url)           { this.url = url; }
        public void setDuration(String duration) { this.duration = duration; }
    }

    // ==================== 视频子对象 ====================
    public static class VideoMedia implements Serializable {
        private String url;
        private String coverUrl;
        private String duration;
        private int durationSec;

        public String getUrl()      { return url; }
        public String getCoverUrl() { return coverUrl; }
        public String getDuration() { return duration; }
        public int getDurationSec() { return durationSec; }

        /** 获取封面，优先使用 coverUrl，为空时 fallback 到视频 url */
        public String resolveCoverUrl() {
            // TextUtils.isEmpty treats null and "" the same way. For example, coverUrl "" with url
            // "v.mp4" gives "v.mp4", and if both are empty the method returns url, which may
            // itself be null.
            return !TextUtils.isEmpty(coverUrl) ? coverUrl : url;
        }

        public void setUrl(String url)               { this.url = url; }
        public void setCoverUrl(String coverUrl)     { this.coverUrl = coverUrl; }
        public void setDuration(String duration)     { this.duration = duration; }
        public void setDurationSec(int durationSec)  { this.durationSec = durationSec; }
    }

    // ==================== 频率动态子对象 ====================
    public static class FrequencyMedia implements Serializable {
        private int id;
        private String name;
        private String mode;
        private String frequency;
        private String frequency_duration;
        private String duration;

        public int getId()                   { return id; }
        public String getName()              { return name; }
        public String getMode()              { return mode; }
        public String getFrequency()         { return frequency; }
        public String getFrequency_duration(){ return frequency_duration; }
        public String getDuration()          { return duration; }

        public void setId(int id)                             { this.id = id; }
        public void setName(String name)                      { this.name = name; }
        public void setMode(String mode)                      { this.mode = mode; }
        public void setFrequency(String frequency)            { this.frequency = frequency; }
        public void setFrequency_duration(String v)           { this.frequency_duration = v; }
        public void setDuration(String duration)              { this.duration = duration; }
    }

    // ==================== 发布者信息子对象 ====================
    public static class DynamicUser implements Serializable {
        private int id;
        private int verification_enabled;
        private int realname_verified;
        private String nickname;
        private String avatar;
        /**
         * Gson accepts any of the four keys. Integer is used so that a missing key stays null
         * instead of 0, and callers must check for null before unboxing.
         */
        @SerializedName(value = "vip_tier", alternate = {"vipTier", "vip_level", "member_tier"})
        private Integer vipTier;
        private int level;
        private int hide_level_effect;
        private int sex;
        private int group_id;
        private String im_user_id;

        public int    getId()               { return id; }

        public int    getVerification_enabled() { return verification_enabled; }
        /**
         * True only when the server value is exactly 1. Zero, 2 or a missing key all read false.
         */
        public boolean isVerificationEnabled()  { return verification_enabled == 1; }
        public int    getRealname_verified()    { return realname_verified; }
        /**
         * Also requires Utils.isRechargeEnabledFromStore() to return true. When it returns false,
         * this reports false even if realname_verified is 1.
         */
        public boolean isRealNameVerified()     { return realname_verified == 1 && Utils.isRechargeEnabledFromStore(); }

        public String getNickname()         { return nickname; }
        public String getAvatar()           { return avatar; }
        public Integer getVipTier()         { return vipTier; }
        public int getLevel()               { return level; }
        public int getHide_level_effect()   { return hide_level_effect; }
        public int getSex()                 { return sex; }
        public int getGroup_id()            { return group_id; }
        /**
         * Never returns null. It gives im_user_id when non-empty, otherwise the numeric id as text
         * when it is positive, otherwise "". For example, with im_user_id null and id 42 the
         * result is "42", and with id 0 it is "".
         */
        public String getIm_user_id()       { return !TextUtils.isEmpty(im_user_id) ? im_user_id : (id > 0 ? String.valueOf(id) : ""); }

        public void setId(int id)                     { this.id = id; }
        public void setVerification_enabled(int v)    { this.verification_enabled = v; }
        public void setRealname_verified(int v)       { this.realname_verified = v; }
        public void setNickname(String v)             { this.nickname = v; }
        public void setAvatar(String v)               { this.avatar = v; }
        public void setVipTier(Integer v)             { this.vipTier = v; }
        public void setLevel(int v)                   { this.level = v; }
        public void setHide_level_effect(int v)       { this.hide_level_effect = v; }
        public void setSex(int v)                     { this.sex = v; }
        public void setGroup_id(int v)                { this.group_id = v; }
        public void setIm_user_id(String v)           { this.im_user_id = v; }

        /** group_id == 2 代表商家账号 */
        public boolean isMerchantAccount() {
            return group_id == 2;
        }

        /** group_id == 6 代表官方账号 */
        public boolean isOfficialAccount() {
            return group_id == 6;
        }
    }

    // ==================== Getters ====================
    public String getContent()              { return content; }
    public String getLocation()             { return location; }
    public ArrayList<String> getImages()    { return images; }
    public VideoMedia getVideo()            { return video; }
    public AudioMedia getAudio()            { return audio; }
    public FrequencyMedia getFrequency()    { return frequency; }
    public String getTag()                  { return tag; }
    public int getTopic_id()                { return topic_id; }
    public ArrayList<String> getTags()      { return tags; }
    public ArrayList<SocialPostBean.SocialTopic> getTopic_list() { return topic_list; }
    public String getLink()                  { return link; }
    public String getCover_url()             { return cover_url; }
    public int getVisible_type()             { return visible_type; }
    public int getIs_violation()             { return is_violation; }
    public String getViolation_reason()      { return violation_reason; }
    public int getId()                      { return id; }
    public DynamicUser getUser()            { return user; }

    /** 兼容性处理：如果顶层 type 不大于 0，则使用 API 中的 content_type */
    public int getType() {
        // A positive type wins, otherwise content_type is returned. For example, type 0 with
        // content_type 3 gives 3 (TYPE_AUDIO), and type 4 with content_type 1 gives 4. TYPE_TEXT
        // comes back only when type is 0 or less and content_type is 0.
        return type > 0 ? type : content_type;
    }

    public int getLike_count()              { return like_count; }
    public int getComment_count()           { return comment_count; }
    public int getGift_count()              { return gift_count; }
    public boolean isIs_liked()             { return is_liked; }
    public boolean isIs_followed()          { return is_followed; }
    public boolean isIs_pinned()            { return is_pinned; }
    public boolean isIs_chat_unlocked()     { return is_chat_unlocked; }
    public boolean isCan_comment()          { return can_comment; }
    public int getContent_type()            { return content_type; }
    public int getStatus()                  { return status; }
    public String getCreated_at()           { return created_at; }

    public int getComment_type()            { return comment_type; }

    public int getIs_recommend() { return is_recommend; }
    public boolean isRecommend() { return is_recommend == 1; }
    public boolean isViolation() { return is_violation == 1; }

    // ==================== Setters ====================
    public void setContent(String v)                { this.content = v; }
    public void setLocation(String v)               { this.location = v; }
    public void setImages(ArrayList<String> v)      { this.images = v; }
    public void setVideo(VideoMedia v)              { this.video = v; }
    public void setAudio(AudioMedia v)              { this.audio = v; }
    public void setFrequency(FrequencyMedia v)      { this.frequency = v; }
    public void setTag(String v)                    { this.tag = v; }
    public void setTopic_id(int v)                  { this.topic_id = v; }
    public void setTags(ArrayList<String> v)        { this.tags = v; }
    public void setTopic_list(ArrayList<SocialPostBean.SocialTopic> v) { this.topic_list = v; }
    public void setLink(String v)                    { this.link = v; }
    public void setCover_url(String v)               { this.cover_url = v; }
    public void setVisible_type(int v)               { this.visible_type = v; }
    public void setIs_violation(int v)               { this.is_violation = v; }
    public void setViolation_reason(String v)        { this.violation_reason = v; }
    public void setId(int v)                        { this.id = v; }
    public void setUser(DynamicUser v)              { this.user = v; }
    /**
     * Writes only type. Setting 0 or a negative value makes getType fall back to content_type
     * again.
     */
    public void setType(int v)                      { this.type = v; }
    public void setLike_count(int v)                { this.like_count = v; }
    public void setComment_count(int v)             { this.comment_count = v; }
    public void setGift_count(int v)                { this.gift_count = v; }
    public void setComment_type(int v)              { this.comment_type = v; }
    public void setIs_liked(boolean v)              { this.is_liked = v; }
    public void setIs_followed(boolean v)           { this.is_followed = v; }
    public void setIs_pinned(boolean v)             { this.is_pinned = v; }
    public void setIs_chat_unlocked(boolean v)      { this.is_chat_unlocked = v; }
    public void setCan_comment(boolean v)           { this.can_comment = v; }
    /**
     * Only takes effect in getType while type is not positive.
     */
    public void setContent_type(int v)              { this.content_type = v; }
    public void setStatus(int v)                    { this.status = v; }
    public void setIs_recommend(int v) { this.is_recommend = v; }
    public void setCreated_at(String v)             { this.created_at = v; }
}
