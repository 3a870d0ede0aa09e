/*
 * Holds one user's profile, counters, wallet and membership data, filled from JSON by Gson through
 * @SerializedName; several fields also accept alternate key names. Most members are plain
 * accessors. The rest build display strings (IP location, location, MBTI) that fall back to ""
 * instead of null, or derive flags from groupId and combined fields. Two flags, hide-level-effect
 * and verification-enabled, exist both at top level and in the nested settings object. The getters
 * use the settings copy whenever settings is non-null, and setVerificationEnabled keeps both
 * copies equal by creating settings when needed. The nested SettingBean and VoiceCardBean, like
 * UserGiftWallBean, implement Serializable, so the whole object graph can be written with Java
 * serialization.
 */
package com.jalrerio.yuanho.ui.bean;

import android.content.Context;
import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户相关类
 */

public class UserBean implements Serializable{
    /*用户ID*/
    @SerializedName("id")
    private int id;
    /*用户昵称*/
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("realname")
    private String realname;
    @SerializedName("username")
    private String username;
    /*用户所在城市*/
    @SerializedName("city")
    private String city;
    @SerializedName("province")
    private String province;
    @SerializedName("country")
    private String country;
    @SerializedName("address")
    private String address;
    /*用户邮箱*/
    @SerializedName("email")
    private String email;
    @SerializedName("mobile")
    private String mobile;
    /*用户头像的URL*/
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("uuid")
    private String uuid;
    /**
     * 性别
     */
    @SerializedName("sex")
    private int sex;
    @SerializedName("score")
    private int score;
    @SerializedName("pearl")
    private int pearl;
    @SerializedName("alipay_account")
    private String alipayAccount;
    /**
     * The explicit value form behaves the same as the plain string form. Only setBalance(int)
     * writes this amount; setBalance(boolean) writes isBalance instead.
     */
    @SerializedName(value = "balance")
    private int balance;
    @SerializedName("has_alipay_account")
    private boolean hasAlipayAccount;
    /**
     * Gson reads either follower_count or fans_count into this field but writes only
     * follower_count; if a payload carries both keys, the one that appears later in the JSON wins.
     */
    @SerializedName(alternate = {"fans_count"}, value = "follower_count")
    private int fansCount;
    /**
     * Same alternate-name rule as fansCount: following_count is the key written out, and
     * follow_count is also accepted on read.
     */
    @SerializedName(alternate = {"follow_count"}, value = "following_count")
    private int followCount;
    @SerializedName("is_follower")
    private boolean isFollower;
    @SerializedName("is_following")
    private boolean isFollowing;

    /**
     * liked_count is written out, and like_count is also accepted on read.
     */
    @SerializedName(alternate = {"like_count"}, value = "liked_count")
    private int likeCount;
    /**
     * 年龄
     */
    @SerializedName("age")
    private int age;
    /**
     * 状态
     */
    @SerializedName("state")
    private int state;
    /**
     * 等级
     */
    @SerializedName("level")
    private int level;
    /**
     * Raw group code that isMerchantAccount and isOfficialAccount compare against 2 and 6. It
     * stays 0 when group_id is absent, which matches neither.
     */
    @SerializedName("group_id")
    private int groupId;
    /**
     * Left null, not empty, when sparkle_tags is missing from the payload, so callers must
     * null-check the list.
     */
    @SerializedName("sparkle_tags")
    private ArrayList<String> sparkleTags;
    @SerializedName("constellation")
    private String constellation;
    /**
     * isRealNameVerified counts only the value 1; any other number, including the default 0 when
     * the key is absent, reads as unverified.
     */
    @SerializedName("realname_verified")
    private int realnameVerified;
    @SerializedName("today_visit_count")
    private int todayVisitCount;
    @SerializedName("total_visit_count")
    private int totalVisitCount;
    @SerializedName("unread_visit_count")
    private int unreadVisitCount;

    /**
     * Nested settings object whose two int flags use the same JSON names as the top-level
     * hideLevelEffect and verificationEnabled fields. When settings is present, the outer getters
     * return its values instead of the top-level ones.
     */
    public static class SettingBean implements Serializable {
        @SerializedName("hide_level_effect")
        private int hideLevelEffect;
        @SerializedName("verification_enabled")
        private int verificationEnabled;

        public int getHideLevelEffect() {
            return this.hideLevelEffect;
        }

        public int getVerificationEnabled() {
            return this.verificationEnabled;
        }

        public void setHideLevelEffect(int hideLevelEffect) {
            this.hideLevelEffect = hideLevelEffect;
        }

        public void setVerificationEnabled(int verificationEnabled) {
            this.verificationEnabled = verificationEnabled;
        }
    }
    /**
     * Null when the payload has no settings object; the outer getters then fall back to the
     * top-level copies. setVerificationEnabled creates it when it is null.
     */
    @SerializedName("settings")
    private SettingBean settings;

    /**
     * Top-level copy, which getHideLevelEffect reads only while settings is null.
     */
    @SerializedName("hide_level_effect")
    private int hideLevelEffect;

    /**
     * Top-level copy, which getVerificationEnabled reads only while settings is null;
     * setVerificationEnabled writes it together with the settings copy.
     */
    @SerializedName("verification_enabled")
    private int verificationEnabled;
    /**
     * List of gift entries, null when gift_wall is absent from the payload.
     */
    @SerializedName("gift_wall")
    private ArrayList<UserGiftWallBean> giftWall;
    /**
     * Accepts five key names on read (background, profile_bg, profile_background, cover, bg_url)
     * but is written out as background only.
     */
    @SerializedName(alternate = {"profile_bg", "profile_background", "cover", "bg_url"}, value = "background")
    private String background;
    @SerializedName("home_view_count")
    private int homeViewCount;
    @SerializedName("is_new_user")
    private boolean isNewUser;
    @SerializedName("send_count")
    private int sendCount;
    @SerializedName("receive_count")
    private int receiveCount;
    @SerializedName("send_bottle_count")
    private int sendBottleCount;
    @SerializedName("receive_bottle_count")
    private int receiveBottleCount;
    @SerializedName("receive_city_count")
    private int receiveCityCount;
    //是否Vip
    @SerializedName(alternate = {"isVip", "vip"}, value = "is_vip")
    private boolean isVip;
    /**
     * free_accost_count is written out; vip_free_accost_count and accost_remain_count are also
     * read into this field.
     */
    @SerializedName(alternate = {"vip_free_accost_count", "accost_remain_count"}, value = "free_accost_count")
    private int freeAccostCount;
    @SerializedName("is_followed")
    private boolean isFollowed;
    @SerializedName("is_author")
    private boolean isAuthor;
    /**
     * Boxed so that a missing key stays null; getVipTier maps that null to -1, keeping it apart
     * from a real tier of 0. It is read from vip_tier, vipTier, vip_level or member_tier.
     */
    @SerializedName(alternate = {"vipTier", "vip_level", "member_tier"}, value = "vip_tier")
    private Integer vipTier;

    @SerializedName("is_balance")
    private boolean isBalance;
    @SerializedName("total_balance")
    private int totalBalance;
    @SerializedName("is_recharge")
    private boolean isRecharge;
    @SerializedName("is_change_sex")
    private boolean isChangeSex;
    @SerializedName("alipay_name")
    private String alipayName;
    /**
     * 生日
     */
    @SerializedName("birthday")
    private String birthday;

    @SerializedName("is_complete")
    private boolean is_complete;
    @SerializedName("mbti")
    private String mbti;
    /**
     * Fallback for getDisplayMbti when mbti is null or empty.
     */
    @SerializedName("mbti_name")
    private String mbtiName;
    // 声音名片
    @SerializedName("voice_card")
    private VoiceCardBean voiceCard;



    /**
     * This overload takes an int and stores the balance amount; setBalance(boolean) further down
     * writes the isBalance flag instead, so the argument type decides which field changes.
     */
    public void setBalance(int balance) {
        this.balance = balance;
    }
    public String getAddress() {
        return this.address;
    }

    public int getAge() {
        return this.age;
    }

    public String getAlipayAccount() {
        return this.alipayAccount;
    }

    public String getAlipayName() {
        return this.alipayName;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getBackground() {
        return this.background;
    }

    public int getBalance() {
        return this.balance;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getCity() {
        return this.city;
    }

    public String getConstellation() {
        return this.constellation;
    }

    public String getCountry() {
        return this.country;
    }

    /**
     * 获取格式化的IP属地字符串
     * 支持国际化
     *
     * @param context 上下文，用于获取国际化字符串
     * @return 格式化后的IP属地
     */
    public String getDisplayIpLocation(Context context) {
            // 组合国家和省份，格式如：中国-广东
            String country = this.country;
            String province = this.province;
            String ip_address = Utils.lastCallTag;
            // Returns "" when context is null or country is null or empty; a province alone never
            // produces a location.
            if (context != null && !TextUtils.isEmpty(country)) {
                String locationPart;
                // Only the exact country string 中国 gets the province appended, and only when the
                // province is non-empty; 中国 with an empty province yields just 中国, and country
                // Japan with province Tokyo yields just Japan.
                if ("中国".equals(country) && !TextUtils.isEmpty(province)) {
                    locationPart = country + "-" + province;
                } else {
                    locationPart = country;
                }
                // The joined part is substituted into the label_user_ip_format string resource, so
                // the wording around it comes from the current locale's resources.
                return context.getString(R.string.label_user_ip_format, locationPart);
            }

        return "";
    }

    /**
     * Returns the first non-empty value of province, country and city, in that order, and never
     * returns null. For example, province "", country 中国 and city 广州 give 中国, so city shows only
     * when the other two are both empty.
     */
    public String getDisplayLocation() {
        if (this.province != null && !this.province.isEmpty()) {
            return this.province;
        }

        if (this.country != null && !this.country.isEmpty()) {
            return this.country;
        }

        return (this.city == null || this.city.isEmpty()) ? "" : this.city;
    }

    /**
     * Prefers the mbti code, then mbtiName, then ""; it never returns null.
     */
    public String getDisplayMbti() {
        if (this.mbti != null && !this.mbti.isEmpty()) {
            return this.mbti;
        }
        return (this.mbtiName == null || this.mbtiName.isEmpty()) ? "" : this.mbtiName;
    }

    public String getEmail() {
        return this.email;
    }

    public int getFansCount() {
        return this.fansCount;
    }

    public int getFollowCount() {
        return this.followCount;
    }

    public int getFreeAccostCount() {
        return this.freeAccostCount;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * bean.
     */
    public ArrayList<UserGiftWallBean> getGiftWall() {
        return this.giftWall;
    }

    public int getGroupId() {
        return this.groupId;
    }

    /**
     * Reads the settings copy when settings is non-null, otherwise the top-level field; for
     * example, settings holding 0 with a top-level value of 1 gives 0.
     */
    public int getHideLevelEffect() {
        SettingBean settingBean = this.settings;
        return settingBean != null ? settingBean.getHideLevelEffect() : this.hideLevelEffect;
    }

    public int getHomeViewCount() {
        return this.homeViewCount;
    }

    public int getId() {
        return this.id;
    }

    public int getLevel() {
        return this.level;
    }

    public int getLikeCount() {
        return this.likeCount;
    }

    public String getMbti() {
        return this.mbti;
    }

    public String getMbtiName() {
        return this.mbtiName;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getPearl() {
        return this.pearl;
    }

    public String getProvince() {
        return this.province;
    }

    public String getRealname() {
        return this.realname;
    }

    public int getRealnameVerified() {
        return this.realnameVerified;
    }

    public int getReceiveBottleCount() {
        return this.receiveBottleCount;
    }

    public int getReceiveCityCount() {
        return this.receiveCityCount;
    }

    public int getReceiveCount() {
        return this.receiveCount;
    }

    public int getScore() {
        return this.score;
    }

    public int getSendBottleCount() {
        return this.sendBottleCount;
    }

    public int getSendCount() {
        return this.sendCount;
    }

    public SettingBean getSettings() {
        return this.settings;
    }

    public int getSex() {
        return this.sex;
    }

    public ArrayList<String> getSparkleTags() {
        return this.sparkleTags;
    }

    public int getState() {
        return this.state;
    }

    public int getTodayVisitCount() {
        return this.todayVisitCount;
    }

    public int getTotalBalance() {
        return this.totalBalance;
    }

    public int getTotalVisitCount() {
        return this.totalVisitCount;
    }

    public int getUnreadVisitCount() {
        return this.unreadVisitCount;
    }

    public String getUsername() {
        return this.username;
    }

    public String getUuid() {
        return this.uuid;
    }

    /**
     * Same precedence as getHideLevelEffect: the settings copy first, and the top-level field only
     * when settings is null.
     */
    public int getVerificationEnabled() {
        SettingBean settingBean = this.settings;
        return settingBean != null ? settingBean.getVerificationEnabled() : this.verificationEnabled;
    }

    /**
     * Returns -1 when the tier was never received or set. For example, no vip_tier key gives -1,
     * while "vip_tier":0 gives 0. Unboxing happens only after the null check.
     */
    public int getVipTier() {
        Integer tier = this.vipTier;
        if (tier == null) {
            return -1;
        }
        return tier;
    }

    public VoiceCardBean getVoiceCard() {
        return this.voiceCard;
    }

    /**
     * Stricter than isHasAlipayAccount, because the flag must be true and the account string
     * non-null and non-empty; for example, flag true with account "" gives false.
     */
    public boolean hasAlipayBound() {
        return this.hasAlipayAccount && this.alipayAccount != null && !this.alipayAccount.isEmpty();
    }

    public boolean isAuthor() {
        return this.isAuthor;
    }

    public boolean isBalance() {
        return this.isBalance;
    }

    public boolean isChangeSex() {
        return this.isChangeSex;
    }

    public boolean isFollowed() {
        return this.isFollowed;
    }

    public boolean isFollower() {
        return this.isFollower;
    }

    public boolean isFollowing() {
        return this.isFollowing;
    }

    public boolean isHasAlipayAccount() {
        return this.hasAlipayAccount;
    }

    public boolean isIs_complete() {
        return this.is_complete;
    }

    /**
     * True only for groupId 2.
     */
    public boolean isMerchantAccount() {
        return this.groupId == 2;
    }

    public boolean isNewUser() {
        return this.isNewUser;
    }

    /**
     * True only for groupId 6; since groupId holds a single value, this and isMerchantAccount are
     * never both true.
     */
    public boolean isOfficialAccount() {
        return this.groupId == 6;
    }

    /**
     * Needs realnameVerified to be exactly 1 and Utils.isRechargeEnabledFromStore() to return
     * true; if either fails the user reads as unverified, so the result can differ from
     * getRealnameVerified().
     */
    public boolean isRealNameVerified() {
        return this.realnameVerified == 1 && Utils.isRechargeEnabledFromStore();
    }

    public boolean isRecharge() {
        return this.isRecharge;
    }

    /**
     * Goes through getVerificationEnabled, so the settings copy decides when settings is present;
     * only the value 1 counts as enabled.
     */
    public boolean isVerificationEnabled() {
        return getVerificationEnabled() == 1;
    }

    public boolean isVip() {
        return this.isVip;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public void setAuthor(boolean author) {
        isAuthor = author;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * Writes the isBalance flag, not the int balance amount.
     */
    public void setBalance(boolean balance) {
        isBalance = balance;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setChangeSex(boolean changeSex) {
        isChangeSex = changeSex;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public void setFollower(boolean follower) {
        isFollower = follower;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public void setFreeAccostCount(int freeAccostCount) {
        this.freeAccostCount = freeAccostCount;
    }

    public void setGiftWall(ArrayList<UserGiftWallBean> giftWall) {
        this.giftWall = giftWall;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setHasAlipayAccount(boolean hasAlipayAccount) {
        this.hasAlipayAccount = hasAlipayAccount;
    }

    /**
     * Writes only the top-level field. While settings is non-null, getHideLevelEffect reads the
     * settings copy, so the new value takes effect only when settings is null.
     */
    public void setHideLevelEffect(int hideLevelEffect) {
        this.hideLevelEffect = hideLevelEffect;
    }

    public void setHomeViewCount(int homeViewCount) {
        this.homeViewCount = homeViewCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_complete(boolean is_complete) {
        this.is_complete = is_complete;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setMbti(String mbti) {
        this.mbti = mbti;
    }

    public void setMbtiName(String mbtiName) {
        this.mbtiName = mbtiName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPearl(int pearl) {
        this.pearl = pearl;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRealnameVerified(int realnameVerified) {
        this.realnameVerified = realnameVerified;
    }

    public void setReceiveBottleCount(int receiveBottleCount) {
        this.receiveBottleCount = receiveBottleCount;
    }

    public void setReceiveCityCount(int receiveCityCount) {
        this.receiveCityCount = receiveCityCount;
    }

    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }

    public void setRecharge(boolean recharge) {
        isRecharge = recharge;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSendBottleCount(int sendBottleCount) {
        this.sendBottleCount = sendBottleCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    /**
     * Replacing or clearing settings changes what getHideLevelEffect and getVerificationEnabled
     * return; passing null makes both fall back to the top-level fields.
     */
    public void setSettings(SettingBean settingBean) {
        this.settings = settingBean;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSparkleTags(ArrayList<String> sparkleTags) {
        this.sparkleTags = sparkleTags;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTodayVisitCount(int todayVisitCount) {
        this.todayVisitCount = todayVisitCount;
    }

    public void setTotalBalance(int totalBalance) {
        this.totalBalance = totalBalance;
    }

    public void setTotalVisitCount(int totalVisitCount) {
        this.totalVisitCount = totalVisitCount;
    }

    public void setUnreadVisitCount(int unreadVisitCount) {
        this.unreadVisitCount = unreadVisitCount;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Writes both copies so getVerificationEnabled returns the new value whether or not settings
     * existed. For example, with settings null and hideLevelEffect 1, setVerificationEnabled(1)
     * leaves settings holding 1 for both flags.
     */
    public void setVerificationEnabled(int verificationEnabled) {
        this.verificationEnabled = verificationEnabled;
        // Creating settings here also switches getHideLevelEffect over to the settings value,
        // which starts from the top-level hide-level-effect value.
        if (this.settings == null) {
            this.settings = new SettingBean();
            this.settings.setHideLevelEffect(this.hideLevelEffect);
        }
        this.settings.setVerificationEnabled(verificationEnabled);
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * The int is boxed, so after any call getVipTier no longer returns the -1 default unless -1
     * itself is passed.
     */
    public void setVipTier(int vipTier) {
        this.vipTier = vipTier;
    }

    public void setVoiceCard(VoiceCardBean voiceCardBean) {
        this.voiceCard = voiceCardBean;
    }

    /**
     * Voice card nested in the user. Its duration and url fields are written out as voice_duration
     * and voice_url, and the keys duration and url are also accepted on read.
     */
    public static class VoiceCardBean implements Serializable {
        @SerializedName("description")
        private String description;
        @SerializedName(alternate = {"duration"}, value = "voice_duration")
        private int duration;
        @SerializedName("id")
        private int id;
        @SerializedName("recommended_text")
        private String recommendedText;
        @SerializedName("title")
        private String title;
        @SerializedName(alternate = {"url"}, value = "voice_url")
        private String url;

        public String getDescription() {
            return this.description;
        }

        public int getDuration() {
            return this.duration;
        }

        public int getId() {
            return this.id;
        }

        public String getRecommendedText() {
            return this.recommendedText;
        }

        public String getTitle() {
            return this.title;
        }

        public String getUrl() {
            return this.url;
        }

        /**
         * Checks only the url, so a card with a positive duration but an empty or null url still
         * reports no audio.
         */
        public boolean hasAudio() {
            String audioUrl = this.url;
            return audioUrl != null && !audioUrl.isEmpty();
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRecommendedText(String recommendedText) {
            this.recommendedText = recommendedText;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
