/*
 * Models one social post parsed from JSON, with snake_case field names that match the keys
 * directly and no annotations, plus nested SocialMedia, SocialTopic and SocialUser types for its
 * media items, topics and author. Most members are plain getters. The real logic sits in a few
 * derived checks: the pinned state is stored as an int but read as a boolean, and the user type
 * turns its group_id, realname_verified and verification_enabled ints into booleans. Real-name
 * status also depends on Utils.isRechargeEnabledFromStore(), so the same parsed user can read as
 * verified or not depending on that call. Every nested type is Serializable, so the whole post can
 * be serialized.
 */
package com.jalrerio.yuanho.ui.bean;

import com.jalrerio.yuanho.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;

public class SocialPostBean implements Serializable {
    private boolean can_comment;
    private int comment_count;
    private int comment_type;
    private String content;
    private String cover_url;
    private String created_at;
    private int favorite_count;
    /**
     * This post-level frequency holds a whole SocialMedia object, which is separate from the
     * String frequency inside each media item.
     */
    private SocialMedia frequency;
    private int gift_count;
    private int id;
    private boolean is_chat_unlocked;
    private boolean is_favorited;
    private boolean is_following;
    private boolean is_liked;
    /**
     * Kept as the raw int from JSON; only the value 1 counts as pinned, as isIs_pinned shows.
     */
    private int is_pinned;
    /**
     * is_recommend and is_violation stay raw ints with no boolean view, so callers compare the
     * numbers themselves.
     */
    private int is_recommend;
    private int is_violation;
    private int like_count;
    private String link;
    private String location_name;
    /**
     * The lists and the user object are null when their keys are absent.
     */
    private ArrayList<SocialMedia> media_list;
    private int post_type;
    private String published_at;
    private int share_count;
    private int status;
    private ArrayList<SocialTopic> topic_list;
    private SocialUser user;
    private int user_id;
    private String violation_reason;
    private int visible_type;

    /**
     * One media item of a post: cover and media URLs, media_type, duration, name, mode and two
     * frequency strings.
     */
    public static class SocialMedia implements Serializable {
        private String cover_url;
        private int duration;
        private String frequency;
        private String frequency_duration;
        private int height;
        private int media_type;
        private String media_url;
        private String mode;
        private String name;
        private int sort;
        private int width;

        public String getCover_url() {
            return this.cover_url;
        }

        public int getDuration() {
            return this.duration;
        }

        public String getFrequency() {
            return this.frequency;
        }

        public String getFrequency_duration() {
            return this.frequency_duration;
        }

        public int getMedia_type() {
            return this.media_type;
        }

        public String getMedia_url() {
            return this.media_url;
        }

        public String getMode() {
            return this.mode;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * A topic tag attached to a post, holding only an id and a name.
     */
    public static class SocialTopic implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * The author of the post; the is methods below turn its int flags into booleans.
     */
    public static class SocialUser implements Serializable {
        private String avatar;
        private int group_id;
        private int hide_level_effect;
        private int id;
        private int level;
        private String nickname;
        private int realname_verified;
        private int sex;
        private int verification_enabled;

        public String getAvatar() {
            return this.avatar;
        }

        public int getGroup_id() {
            return this.group_id;
        }

        public int getHide_level_effect() {
            return this.hide_level_effect;
        }

        public int getId() {
            return this.id;
        }

        public int getLevel() {
            return this.level;
        }

        public String getNickname() {
            return this.nickname;
        }

        public int getRealname_verified() {
            return this.realname_verified;
        }

        public int getSex() {
            return this.sex;
        }

        public int getVerification_enabled() {
            return this.verification_enabled;
        }

        public boolean isOfficialAccount() {
            // Only group_id 6 makes this true; every other value gives false, including 0 when the
            // key is absent.
            return this.group_id == 6;
        }

        public boolean isRealNameVerified() {
            // Both conditions must hold: realname_verified must be exactly 1 and
            // Utils.isRechargeEnabledFromStore() must return true. Because || short-circuits, the
            // Utils call is skipped when the flag is not 1. For example, a value of 2 returns
            // false without calling it.
            if (this.realname_verified != 1 || !Utils.isRechargeEnabledFromStore()) {
                return false;
            }
            return true;
        }

        public boolean isVerificationEnabled() {
            // Only 1 counts as enabled; 0, 2 or a missing key all give false.
            if (this.verification_enabled == 1) {
                return true;
            }
            return false;
        }

        /**
         * Takes the raw int, so only passing 1 makes isVerificationEnabled return true.
         */
        public void setVerification_enabled(int verification_enabled) {
            this.verification_enabled = verification_enabled;
        }
    }

    public int getComment_count() {
        return this.comment_count;
    }

    public int getComment_type() {
        return this.comment_type;
    }

    public String getContent() {
        return this.content;
    }

    public String getCover_url() {
        return this.cover_url;
    }

    public String getCreated_at() {
        return this.created_at;
    }

    public SocialMedia getFrequency() {
        return this.frequency;
    }

    public int getGift_count() {
        return this.gift_count;
    }

    public int getId() {
        return this.id;
    }

    public int getIs_recommend() {
        return this.is_recommend;
    }

    public int getIs_violation() {
        return this.is_violation;
    }

    public int getLike_count() {
        return this.like_count;
    }

    public String getLink() {
        return this.link;
    }

    public String getLocation_name() {
        return this.location_name;
    }

    /**
     * Returns the stored list itself, so edits the caller makes change this post.
     */
    public ArrayList<SocialMedia> getMedia_list() {
        return this.media_list;
    }

    public int getPost_type() {
        return this.post_type;
    }

    public String getPublished_at() {
        return this.published_at;
    }

    public int getStatus() {
        return this.status;
    }

    public ArrayList<SocialTopic> getTopic_list() {
        return this.topic_list;
    }

    public SocialUser getUser() {
        return this.user;
    }

    public int getUser_id() {
        return this.user_id;
    }

    public String getViolation_reason() {
        return this.violation_reason;
    }

    public int getVisible_type() {
        return this.visible_type;
    }

    public boolean isCan_comment() {
        return this.can_comment;
    }

    public boolean isIs_chat_unlocked() {
        return this.is_chat_unlocked;
    }

    public boolean isIs_following() {
        return this.is_following;
    }

    public boolean isIs_liked() {
        return this.is_liked;
    }

    public boolean isIs_pinned() {
        // A raw value of 2 stored through the int setter reads as not pinned here.
        if (this.is_pinned == 1) {
            return true;
        }
        return false;
    }

    public void setFrequency(SocialMedia frequency) {
        this.frequency = frequency;
    }

    public void setGift_count(int gift_count) {
        this.gift_count = gift_count;
    }

    public void setIs_chat_unlocked(boolean is_chat_unlocked) {
        this.is_chat_unlocked = is_chat_unlocked;
    }

    /**
     * Stores the number unchanged. It pairs with the boolean overload below, which maps true to 1
     * and false to 0.
     */
    public void setIs_pinned(int is_pinned) {
        this.is_pinned = is_pinned;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setIs_violation(int is_violation) {
        this.is_violation = is_violation;
    }

    /**
     * Writes the same field as the int overload, and Java picks this overload for a boolean
     * argument. So setIs_pinned(true) stores 1, and isIs_pinned then returns true.
     */
    public void setIs_pinned(boolean pinned) {
        int value;
        if (pinned) {
            value = 1;
        } else {
            value = 0;
        }
        this.is_pinned = value;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setViolation_reason(String violation_reason) {
        this.violation_reason = violation_reason;
    }
}
