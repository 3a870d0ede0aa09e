/*
 * Holds the views of the caught-bottle dialog in typed final fields, many of them reachable under
 * a second name as well. There is no inflate or bind here: every view, including the nested user
 * header binding, arrives through the constructor unchecked. The constructor stores each argument
 * under its own name and then assigns the aliases from those same arguments, often two aliases per
 * view. Every alias is therefore the same object as its source field, and any change through one
 * name shows through the others.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.hjq.shape.view.ShapeTextView;
import com.jalrerio.yuanho.view.PlpRuledTextView;
import com.jalrerio.yuanho.view.PlpVideoProgressView;
import com.jalrerio.yuanho.view.PlpVoiceWaveView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Views of the caught-bottle dialog (dialog_plp_lao); the header of the text card is the included user binding.
 */
public final class DialogPlpLaoBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * Fields without an alias among those below, such as civHeadVoice, ivSexVoice or tvRhq, are
     * reachable only under this name.
     */
    public final ImageView civHeadVoice;
    public final FrameLayout flPreview;
    public final FrameLayout flThumb;
    public final FrameLayout flVoice;
    public final ImageView ivLevelVoice;
    public final ImageView ivPreview;
    public final ImageView ivSexVoice;
    public final ImageView ivThemePin;
    public final ImageView ivThumb;
    public final ImageView ivThumbPlay;
    public final ImageView ivVideoCover;
    public final ImageView ivVideoPlay;
    public final ImageView ivVoicePlay;
    public final PlpVoiceWaveView ivVoiceWave;
    public final ScrollView llBottleScroll;
    public final HorizontalScrollView llTagScroll;
    public final LinearLayout llTags;
    public final FrameLayout llTextCard;
    public final LinearLayout llTheme;
    public final FrameLayout llVideo;
    public final LinearLayout llVideoLoading;
    public final VideoView playerVideo;
    public final PlpVideoProgressView sbVideo;
    /**
     * A nested binding rather than a view; the caller builds it and passes it whole, and this
     * class only stores it.
     */
    public final IncludePlpCatchUserBinding textUser;
    public final TextView tvHfTa;
    /**
     * PlpRuledTextView, PlpVoiceWaveView and PlpVideoProgressView are views from the app's view
     * package; their fields keep those types so their own methods stay callable without a cast.
     */
    public final PlpRuledTextView tvMsg;
    public final ShapeTextView tvNameVoice;
    public final TextView tvRhq;
    public final TextView tvVideoDur;
    public final TextView tvVideoPos;
    public final TextView tvVoiceTime;
    /** The same views under the names the screen code reads. */
    public final FrameLayout root;
    public final ImageView backgroundImage;
    public final ImageView thumbnailImage;
    public final ImageView coverImage;
    public final ImageView videoCover;
    public final LinearLayout placeholder;
    public final ImageView centerButton;
    public final ImageView playButton;
    public final FrameLayout videoContainer;
    public final FrameLayout videoLayout;
    public final FrameLayout contentLayout;
    public final FrameLayout previewLayer;
    public final ImageView previewImage;
    public final PlpVideoProgressView progressView;
    public final PlpVideoProgressView videoProgress;
    public final TextView positionText;
    public final TextView currentTimeText;
    public final TextView durationText;
    public final TextView totalTimeText;
    public final VideoView videoView;
    public final PlpVoiceWaveView voiceWaveView;
    public final ImageView voicePlayButton;
    public final TextView voiceTimeText;

    public DialogPlpLaoBinding(FrameLayout rootView, ImageView civHeadVoice, FrameLayout flPreview, FrameLayout flThumb, FrameLayout flVoice, ImageView ivLevelVoice, ImageView ivPreview, ImageView ivSexVoice, ImageView ivThemePin, ImageView ivThumb, ImageView ivThumbPlay, ImageView ivVideoCover, ImageView ivVideoPlay, ImageView ivVoicePlay, PlpVoiceWaveView ivVoiceWave, ScrollView llBottleScroll, HorizontalScrollView llTagScroll, LinearLayout llTags, FrameLayout llTextCard, LinearLayout llTheme, FrameLayout llVideo, LinearLayout llVideoLoading, VideoView playerVideo, PlpVideoProgressView sbVideo, IncludePlpCatchUserBinding textUser, TextView tvHfTa, PlpRuledTextView tvMsg, ShapeTextView tvNameVoice, TextView tvRhq, TextView tvVideoDur, TextView tvVideoPos, TextView tvVoiceTime) {
        this.rootView = rootView;
        this.civHeadVoice = civHeadVoice;
        this.flPreview = flPreview;
        this.flThumb = flThumb;
        this.flVoice = flVoice;
        this.ivLevelVoice = ivLevelVoice;
        this.ivPreview = ivPreview;
        this.ivSexVoice = ivSexVoice;
        this.ivThemePin = ivThemePin;
        this.ivThumb = ivThumb;
        this.ivThumbPlay = ivThumbPlay;
        this.ivVideoCover = ivVideoCover;
        this.ivVideoPlay = ivVideoPlay;
        this.ivVoicePlay = ivVoicePlay;
        this.ivVoiceWave = ivVoiceWave;
        this.llBottleScroll = llBottleScroll;
        this.llTagScroll = llTagScroll;
        this.llTags = llTags;
        this.llTextCard = llTextCard;
        this.llTheme = llTheme;
        this.llVideo = llVideo;
        this.llVideoLoading = llVideoLoading;
        this.playerVideo = playerVideo;
        this.sbVideo = sbVideo;
        this.textUser = textUser;
        this.tvHfTa = tvHfTa;
        this.tvMsg = tvMsg;
        this.tvNameVoice = tvNameVoice;
        this.tvRhq = tvRhq;
        this.tvVideoDur = tvVideoDur;
        this.tvVideoPos = tvVideoPos;
        this.tvVoiceTime = tvVoiceTime;
        this.root = rootView;
        // Several aliases share one source: backgroundImage and thumbnailImage are both ivThumb,
        // so setting an image on either sets it on the other.
        this.backgroundImage = ivThumb;
        this.thumbnailImage = ivThumb;
        this.coverImage = ivVideoCover;
        this.videoCover = ivVideoCover;
        this.placeholder = llVideoLoading;
        this.centerButton = ivVideoPlay;
        this.playButton = ivVideoPlay;
        // videoContainer and videoLayout both point at llVideo, which is typed FrameLayout.
        this.videoContainer = llVideo;
        this.videoLayout = llVideo;
        this.contentLayout = flPreview;
        this.previewLayer = flPreview;
        this.previewImage = ivPreview;
        // progressView and videoProgress both hold sbVideo, the PlpVideoProgressView, not a
        // platform SeekBar.
        this.progressView = sbVideo;
        this.videoProgress = sbVideo;
        // Position and duration texts each have two aliases: tvVideoPos as positionText and
        // currentTimeText, and tvVideoDur as durationText and totalTimeText.
        this.positionText = tvVideoPos;
        this.currentTimeText = tvVideoPos;
        this.durationText = tvVideoDur;
        this.totalTimeText = tvVideoDur;
        // videoView is the same player as playerVideo; the three voice aliases below have one name
        // each.
        this.videoView = playerVideo;
        this.voiceWaveView = ivVoiceWave;
        this.voicePlayButton = ivVoicePlay;
        this.voiceTimeText = tvVoiceTime;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
