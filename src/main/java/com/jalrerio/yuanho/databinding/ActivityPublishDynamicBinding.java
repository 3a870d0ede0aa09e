/*
 * Gathers the views of the dynamic publishing screen into one immutable holder: the text and link
 * inputs, three tab headers with their indicator views, the image list, the audio and frequency
 * blocks, the topic and location areas, and the publish text. The constructor only stores what it
 * is given and performs no lookup, so the caller must find every view beforehand. Seven more
 * fields re-expose views already held under another name. They are filled from the same
 * constructor arguments, so each pair is one object, and a change made through either name shows
 * through both.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalrerio.yuanho.view.DynamicWaveformView;
import com.noober.background.view.BLEditText;

/**
 * Views of the publish screen (activity_publish_dynamic); PublishDynamicActivity looks them up and
 * builds it.
 */
public final class ActivityPublishDynamicBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EditText etContent;
    public final BLEditText etLink;
    public final FrameLayout flAddAudio;
    public final FrameLayout flFrequencyAdd;
    public final HorizontalScrollView hsvHotTopics;
    public final ImageView ivAudioPlay;
    public final ImageView ivAudioRemove;
    public final ImageView ivBack;
    public final ImageView ivClearContent;
    public final ImageView ivFrequencyBtn;
    public final ImageView ivFrequencyRemove;
    public final ImageView ivVoiceLzDh;
    public final LinearLayout llAudioPreview;
    /**
     * Unlike the other ll fields, this one is a RelativeLayout; its alias layoutFrequency is
     * declared with the same type, which is why that assignment needs no cast.
     */
    public final RelativeLayout llFrequencySelected;
    public final LinearLayout llHotTopics;
    public final LinearLayout llLocation;
    public final LinearLayout llLocationChips;
    public final LinearLayout llSelectedTopics;
    public final LinearLayout llTabAudio;
    public final LinearLayout llTabDaily;
    public final LinearLayout llTabFrequency;
    public final LinearLayout llVisibility;
    public final View mainNavigationBarPadding;
    public final RecyclerView rvImages;
    public final TextView tvAddAudio;
    public final TextView tvAtUser;
    public final TextView tvAudioDuration;
    public final TextView tvFrequencyDuration;
    public final TextView tvLocationChip1;
    public final TextView tvLocationChip2;
    public final TextView tvPublish;
    public final TextView tvSelectedLocation;
    public final TextView tvTabAudio;
    public final TextView tvTabDaily;
    public final TextView tvTabFrequency;
    public final TextView tvTopic;
    public final TextView tvVisibilityLabel;
    public final View vIndicatorAudio;
    public final View vIndicatorDaily;
    public final View vIndicatorFrequency;
    /**
     * Kept as a DynamicWaveformView rather than a plain View, so callers can use that class's own
     * methods without casting.
     */
    public final DynamicWaveformView waveFrequencySelected;
    /** The same views under the names the publish click listener and the inset consumer read. */
    public final View spacer;
    public final TextView tvLocation;
    public final LinearLayout layoutLocationOptions;
    public final FrameLayout layoutAddFrequency;
    public final RelativeLayout layoutFrequency;
    public final FrameLayout layoutAddAudio;
    public final LinearLayout layoutAudio;

    /**
     * Takes 41 views after the root in a fixed order. It has long runs of one type, such as the
     * seven ImageViews from ivAudioPlay to ivVoiceLzDh and the thirteen TextViews from tvAddAudio
     * to tvVisibilityLabel, so a swapped argument compiles and binds a field to the wrong view.
     */
    public ActivityPublishDynamicBinding(LinearLayout rootView, EditText etContent, BLEditText etLink, FrameLayout flAddAudio, FrameLayout flFrequencyAdd, HorizontalScrollView hsvHotTopics, ImageView ivAudioPlay, ImageView ivAudioRemove, ImageView ivBack, ImageView ivClearContent, ImageView ivFrequencyBtn, ImageView ivFrequencyRemove, ImageView ivVoiceLzDh, LinearLayout llAudioPreview, RelativeLayout llFrequencySelected, LinearLayout llHotTopics, LinearLayout llLocation, LinearLayout llLocationChips, LinearLayout llSelectedTopics, LinearLayout llTabAudio, LinearLayout llTabDaily, LinearLayout llTabFrequency, LinearLayout llVisibility, View mainNavigationBarPadding, RecyclerView rvImages, TextView tvAddAudio, TextView tvAtUser, TextView tvAudioDuration, TextView tvFrequencyDuration, TextView tvLocationChip1, TextView tvLocationChip2, TextView tvPublish, TextView tvSelectedLocation, TextView tvTabAudio, TextView tvTabDaily, TextView tvTabFrequency, TextView tvTopic, TextView tvVisibilityLabel, View vIndicatorAudio, View vIndicatorDaily, View vIndicatorFrequency, DynamicWaveformView waveFrequencySelected) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.etLink = etLink;
        this.flAddAudio = flAddAudio;
        this.flFrequencyAdd = flFrequencyAdd;
        this.hsvHotTopics = hsvHotTopics;
        this.ivAudioPlay = ivAudioPlay;
        this.ivAudioRemove = ivAudioRemove;
        this.ivBack = ivBack;
        this.ivClearContent = ivClearContent;
        this.ivFrequencyBtn = ivFrequencyBtn;
        this.ivFrequencyRemove = ivFrequencyRemove;
        this.ivVoiceLzDh = ivVoiceLzDh;
        this.llAudioPreview = llAudioPreview;
        this.llFrequencySelected = llFrequencySelected;
        this.llHotTopics = llHotTopics;
        this.llLocation = llLocation;
        this.llLocationChips = llLocationChips;
        this.llSelectedTopics = llSelectedTopics;
        this.llTabAudio = llTabAudio;
        this.llTabDaily = llTabDaily;
        this.llTabFrequency = llTabFrequency;
        this.llVisibility = llVisibility;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.rvImages = rvImages;
        this.tvAddAudio = tvAddAudio;
        this.tvAtUser = tvAtUser;
        this.tvAudioDuration = tvAudioDuration;
        this.tvFrequencyDuration = tvFrequencyDuration;
        this.tvLocationChip1 = tvLocationChip1;
        this.tvLocationChip2 = tvLocationChip2;
        this.tvPublish = tvPublish;
        this.tvSelectedLocation = tvSelectedLocation;
        this.tvTabAudio = tvTabAudio;
        this.tvTabDaily = tvTabDaily;
        this.tvTabFrequency = tvTabFrequency;
        this.tvTopic = tvTopic;
        this.tvVisibilityLabel = tvVisibilityLabel;
        this.vIndicatorAudio = vIndicatorAudio;
        this.vIndicatorDaily = vIndicatorDaily;
        this.vIndicatorFrequency = vIndicatorFrequency;
        this.waveFrequencySelected = waveFrequencySelected;
        // From here, each alias takes the same argument as an earlier field, so no extra view is
        // passed in. spacer and mainNavigationBarPadding are one View, and padding set through
        // spacer is padding on mainNavigationBarPadding.
        this.spacer = mainNavigationBarPadding;
        // tvLocation is the very TextView held as tvSelectedLocation, so text set under one name
        // is the text read under the other.
        this.tvLocation = tvSelectedLocation;
        this.layoutLocationOptions = llLocationChips;
        // layoutAddFrequency and layoutFrequency are flFrequencyAdd and llFrequencySelected
        // themselves, so any visibility change made through the alias lands on the same object.
        this.layoutAddFrequency = flFrequencyAdd;
        this.layoutFrequency = llFrequencySelected;
        // Likewise, layoutAddAudio is flAddAudio and layoutAudio is llAudioPreview, each declared
        // with the same type as the view it shares.
        this.layoutAddAudio = flAddAudio;
        this.layoutAudio = llAudioPreview;
    }

    /**
     * Returns the root as a LinearLayout, narrower than the View the ViewBinding interface
     * returns.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
