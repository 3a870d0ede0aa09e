/*
 * Wraps the inflated activity_music tree and exposes twenty-two views of the music screen as final
 * fields. Both inflate overloads inflate the layout and pass its root to bind. bind finds every
 * required view by id in one fixed order, casts each to its field type and hands them to the
 * constructor. If any id is missing, no binding is built and the missing id is reported.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_music: music mode with the playing track, its progress, the player buttons, the level and the recording buttons.
 */
public final class ActivityMusicBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView ivBack;

    public final ImageView ivRecord;

    public final TextView tvDeviceState;

    public final ImageView ivCover;

    /**
     * Filled from the view with id tvTrackTitle; no id named tvTitle is looked up.
     */
    public final TextView tvTitle;

    public final TextView tvArtist;

    public final SeekBar seekBar;

    public final TextView tvCurrentTime;

    public final TextView tvTotalTime;

    public final TextView tvRefresh;

    public final ImageView ivPrev;

    public final ImageView ivPlay;

    public final TextView tvStop;

    public final TextView tvRepeat;

    public final TextView tvList;

    public final TextView tvLevel;

    public final TextView tvRecordStatus;

    public final TextView tvRecordStart;

    public final TextView tvSave;

    public final TextView tvDelete;

    public final TextView tvMyPl;

    /**
     * The view with id main_navigation_bar_padding. It stays a plain View because bind does not
     * cast it.
     */
    public final View viewNavBar;

    /**
     * Takes the views in the same order bind finds them. Nothing is checked here, so a caller
     * building the binding by hand must pass the views of this layout itself, in this order.
     */
    public ActivityMusicBinding(RelativeLayout rootView, ImageView ivBack, ImageView ivRecord, TextView tvDeviceState, ImageView ivCover, TextView tvTitle, TextView tvArtist, SeekBar seekBar, TextView tvCurrentTime, TextView tvTotalTime, TextView tvRefresh, ImageView ivPrev, ImageView ivPlay, TextView tvStop, TextView tvRepeat, TextView tvList, TextView tvLevel, TextView tvRecordStatus, TextView tvRecordStart, TextView tvSave, TextView tvDelete, TextView tvMyPl, View viewNavBar) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivRecord = ivRecord;
        this.tvDeviceState = tvDeviceState;
        this.ivCover = ivCover;
        this.tvTitle = tvTitle;
        this.tvArtist = tvArtist;
        this.seekBar = seekBar;
        this.tvCurrentTime = tvCurrentTime;
        this.tvTotalTime = tvTotalTime;
        this.tvRefresh = tvRefresh;
        this.ivPrev = ivPrev;
        this.ivPlay = ivPlay;
        this.tvStop = tvStop;
        this.tvRepeat = tvRepeat;
        this.tvList = tvList;
        this.tvLevel = tvLevel;
        this.tvRecordStatus = tvRecordStatus;
        this.tvRecordStart = tvRecordStart;
        this.tvSave = tvSave;
        this.tvDelete = tvDelete;
        this.tvMyPl = tvMyPl;
        this.viewNavBar = viewNavBar;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityMusicBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static ActivityMusicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation is always detached and attachment happens through addView. A null parent with
        // attachToParent true therefore throws at addView.
        View root = inflater.inflate(R.layout.activity_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMusicBinding bind(View rootView) {
        // Index i of this array pairs with views[i] and with the matching constructor argument.
        // Inserting an id means shifting every later index in the constructor call; for example,
        // views[6] must stay the seekBar id because it is cast to SeekBar.
        int[] ids = {R.id.ivBack, R.id.ivRecord, R.id.tvDeviceState, R.id.ivCover, R.id.tvTrackTitle, R.id.tvArtist, R.id.seekBar, R.id.tvCurrentTime, R.id.tvTotalTime, R.id.tvRefresh, R.id.ivPrev, R.id.ivPlay, R.id.tvStop, R.id.tvRepeat, R.id.tvList, R.id.tvLevel, R.id.tvRecordStatus, R.id.tvRecordStart, R.id.tvSave, R.id.tvDelete, R.id.tvMyPl, R.id.main_navigation_bar_padding};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // Lookup stops at the first absent id, and later ids are not searched. null comes back
            // only if throwMissingView returns.
            if (views[i] == null) {
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // Each cast throws ClassCastException if the layout puts a view of another type under that
        // id. views[21] is passed uncast.
        return new ActivityMusicBinding((RelativeLayout) rootView, (ImageView) views[0], (ImageView) views[1], (TextView) views[2], (ImageView) views[3], (TextView) views[4], (TextView) views[5], (SeekBar) views[6], (TextView) views[7], (TextView) views[8], (TextView) views[9], (ImageView) views[10], (ImageView) views[11], (TextView) views[12], (TextView) views[13], (TextView) views[14], (TextView) views[15], (TextView) views[16], (TextView) views[17], (TextView) views[18], (TextView) views[19], (TextView) views[20], views[21]);
    }
}
