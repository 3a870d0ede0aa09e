/*
 * Converts a social-feed post bean into the dynamic-post bean used for display. toDynamicPost
 * copies the scalar fields, turns topics into "#"-prefixed tags and copies the author. It then
 * picks one display type through checks whose order matters: the first match wins and returns.
 * findMediaByType and findFrequencyMedia locate media, and attachAudio and attachFrequency build
 * the audio or frequency part with a formatted duration. convertPosts applies toDynamicPost to a
 * whole list.
 */
package com.jalrerio.yuanho.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrerio.yuanho.ui.bean.DynamicPostBean;
import com.jalrerio.yuanho.ui.bean.SocialPostBean;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Maps {@link SocialPostBean} to {@link DynamicPostBean}.
 */
public final class DynamicPostMapper {

    /**
     * Returns null only for a null src; every other input yields a bean with a type set.
     */
    @Nullable
    public static DynamicPostBean toDynamicPost(@Nullable SocialPostBean src) {
        if (src == null) {
            return null;
        }
        DynamicPostBean d = new DynamicPostBean();
        d.setId(src.getId());
        d.setContent(src.getContent());
        d.setLocation(src.getLocation_name());
        d.setLike_count(src.getLike_count());
        d.setComment_count(src.getComment_count());
        d.setGift_count(src.getGift_count());
        d.setStatus(src.getStatus());
        d.setVisible_type(src.getVisible_type());
        d.setComment_type(src.getComment_type());
        d.setCan_comment(src.isCan_comment());
        d.setIs_liked(src.isIs_liked());
        d.setIs_followed(src.isIs_following());
        d.setIs_pinned(src.isIs_pinned());
        d.setCover_url(src.getCover_url());
        d.setLink(src.getLink());
        d.setIs_chat_unlocked(src.isIs_chat_unlocked());
        d.setIs_recommend(src.getIs_recommend());
        d.setIs_violation(src.getIs_violation());
        d.setViolation_reason(src.getViolation_reason());
        // published_at wins; created_at is used when published_at is null or empty.
        String published = src.getPublished_at();
        if (TextUtils.isEmpty(published)) {
            published = src.getCreated_at();
        }
        d.setCreated_at(published);

        if (src.getTopic_list() != null && !src.getTopic_list().isEmpty()) {
            ArrayList<String> tagNames = new ArrayList<>();
            for (SocialPostBean.SocialTopic t : src.getTopic_list()) {
                if (t == null || TextUtils.isEmpty(t.getName())) {
                    continue;
                }
                String nm = t.getName();
                // An existing "#" is kept: "travel" becomes "#travel" and "#food" stays as is.
                // Null topics and empty names are skipped above.
                tagNames.add(nm.startsWith("#") ? nm : ("#" + nm));
            }
            // Tags are set even if every topic was skipped, which gives an empty list and leaves
            // tag unset.
            d.setTags(tagNames);
            d.setTopic_list(src.getTopic_list());
            // topic_id comes from the first raw topic, when it is non-null, even when that topic
            // produced no tag. tag is the first kept name.
            SocialPostBean.SocialTopic firstTopic = src.getTopic_list().get(0);
            if (firstTopic != null) {
                d.setTopic_id(firstTopic.getId());
            }
            if (!tagNames.isEmpty()) {
                d.setTag(tagNames.get(0));
            }
        }

        if (src.getUser() != null) {
            DynamicPostBean.DynamicUser du = new DynamicPostBean.DynamicUser();
            du.setId(src.getUser().getId());
            du.setNickname(src.getUser().getNickname());
            du.setAvatar(src.getUser().getAvatar());
            // The IM id is the numeric user id as text, e.g. 42 becomes "42".
            du.setIm_user_id(String.valueOf(src.getUser().getId()));
            du.setSex(src.getUser().getSex());
            du.setLevel(src.getUser().getLevel());
            du.setHide_level_effect(src.getUser().getHide_level_effect());
            du.setRealname_verified(src.getUser().getRealname_verified());
            du.setVerification_enabled(src.getUser().getVerification_enabled());
            du.setGroup_id(src.getUser().getGroup_id());
            d.setUser(du);
        }

        int post_type = src.getPost_type();
        ArrayList<SocialPostBean.SocialMedia> mediaList = src.getMedia_list();

        // post_type 5 always maps to type 2; if no frequency media is found, the frequency part
        // stays unset.
        if (post_type == 5) {
            d.setType(2);
            SocialPostBean.SocialMedia freqM = findFrequencyMedia(src.getFrequency(), mediaList);
            if (freqM != null) {
                attachFrequency(freqM, d);
            }
            return d;
        }

        if (post_type == 3) {
            d.setType(3);
            attachAudio(mediaList, d);
            return d;
        }

        // A video media item (media_type 3) forces type 4 for any post_type other than 5 or 3,
        // which returned above.
        if (post_type == 4 || findMediaByType(3, mediaList) != null) {
            d.setType(4);
            SocialPostBean.SocialMedia vm = findMediaByType(3, mediaList);
            DynamicPostBean.VideoMedia vid = new DynamicPostBean.VideoMedia();
            if (vm != null) {
                vid.setUrl(vm.getMedia_url());
                String cov = vm.getCover_url();
                // An empty media cover falls back to the post's cover.
                vid.setCoverUrl(TextUtils.isEmpty(cov) ? src.getCover_url() : cov);
                vid.setDurationSec(Math.max(0, vm.getDuration()));
                int dsec = vm.getDuration();
                // Seconds become m:ss, e.g. 125 gives "2:05"; zero or a negative value gives an
                // empty string.
                vid.setDuration(dsec <= 0
                        ? ""
                        : String.format(Locale.US, "%d:%02d", dsec / 60, dsec % 60));
            } else if (!TextUtils.isEmpty(src.getCover_url())) {
                // With no video media, the post cover is used as both the cover and the url.
                vid.setCoverUrl(src.getCover_url());
                vid.setUrl(src.getCover_url());
            }
            d.setVideo(vid);
            return d;
        }

        // Reached only when post_type is not 5, 3 or 4 and there is no video media.
        SocialPostBean.SocialMedia freqM = findFrequencyMedia(src.getFrequency(), mediaList);
        if (freqM != null) {
            d.setType(2);
            attachFrequency(freqM, d);
            return d;
        }

        ArrayList<String> imgs = new ArrayList<>();
        if (mediaList != null) {
            for (SocialPostBean.SocialMedia m : mediaList) {
                // Only image media (media_type 1) with a non-empty url are kept, in list order.
                if (m.getMedia_type() == 1 && !TextUtils.isEmpty(m.getMedia_url())) {
                    imgs.add(m.getMedia_url());
                }
            }
        }

        // post_type 2 gives type 1 even when the image list is empty.
        if (!imgs.isEmpty() || post_type == 2) {
            d.setType(1);
            d.setImages(imgs);
            return d;
        }

        if (post_type == 3 || findMediaByType(2, mediaList) != null) {
            d.setType(3);
            attachAudio(mediaList, d);
            return d;
        }

        // Fallback: post_type 1 gives type 0, and any other value gives type 1.
        d.setType(post_type != 1 ? 1 : 0);
        return d;
    }

    /**
     * Uses the first media item of type 2; without one, the bean's audio is left unset. Durations:
     * 45 gives 45", 75 gives "1:15", and zero or less gives an empty string.
     */
    public static void attachAudio(ArrayList<SocialPostBean.SocialMedia> mediaList, DynamicPostBean d) {
        SocialPostBean.SocialMedia ar = findMediaByType(2, mediaList);
        if (ar == null) {
            return;
        }
        DynamicPostBean.AudioMedia aud = new DynamicPostBean.AudioMedia();
        aud.setUrl(ar.getMedia_url());
        int dsec = ar.getDuration();
        aud.setDuration(dsec <= 0
                ? ""
                : dsec >= 60
                ? (dsec / 60) + ":" + String.format("%02d", dsec % 60)
                : dsec + "\"");
        d.setAudio(aud);
    }

    /**
     * Copies the frequency fields, then loads them into a FrequencyPlayer and reads totalDuration
     * as milliseconds: 90500 becomes 90 seconds and "1:30".
     */
    public static void attachFrequency(SocialPostBean.SocialMedia src, DynamicPostBean d) {
        DynamicPostBean.FrequencyMedia fm = new DynamicPostBean.FrequencyMedia();
        fm.setMode(src.getMode());
        fm.setName(src.getName());
        fm.setFrequency(src.getFrequency());
        fm.setFrequency_duration(src.getFrequency_duration());
        FrequencyPlayer player = new FrequencyPlayer();
        player.load(src.getFrequency(), src.getFrequency_duration());
        int sec = Math.max(0, player.totalDuration) / 1000;
        fm.setDuration(sec <= 0
                ? ""
                : String.format(Locale.US, "%d:%02d", sec / 60, sec % 60));
        d.setFrequency(fm);
    }

    /**
     * A post-level frequency with a non-empty frequency string wins. Otherwise the first media
     * item of type 4, or with any frequency string, is returned, else null.
     */
    @Nullable
    public static SocialPostBean.SocialMedia findFrequencyMedia(@Nullable SocialPostBean.SocialMedia postLevelFrequency,
                                                                 @Nullable ArrayList<SocialPostBean.SocialMedia> mediaList) {
        if (postLevelFrequency != null && !TextUtils.isEmpty(postLevelFrequency.getFrequency())) {
            return postLevelFrequency;
        }
        if (mediaList != null) {
            for (SocialPostBean.SocialMedia m : mediaList) {
                if (m.getMedia_type() == 4 || !TextUtils.isEmpty(m.getFrequency())) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first item whose media_type equals type, in list order, or null for a null list
     * or no match.
     */
    @Nullable
    public static SocialPostBean.SocialMedia findMediaByType(int type,
                                                              @Nullable ArrayList<SocialPostBean.SocialMedia> list) {
        if (list == null) {
            return null;
        }
        for (SocialPostBean.SocialMedia m : list) {
            if (m.getMedia_type() == type) {
                return m;
            }
        }
        return null;
    }

    /**
     * Convert a {@link SocialPostBean} list to a {@link DynamicPostBean} list (skips null results).
     */
    @NonNull
    public static ArrayList<DynamicPostBean> convertPosts(@Nullable ArrayList<SocialPostBean> raw) {
        // Never returns null: a null list gives an empty one, and null elements are dropped
        // because toDynamicPost returns null for them.
        ArrayList<DynamicPostBean> out = new ArrayList<>();
        if (raw == null) {
            return out;
        }
        for (SocialPostBean x : raw) {
            DynamicPostBean d = toDynamicPost(x);
            if (d != null) {
                out.add(d);
            }
        }
        return out;
    }
}
