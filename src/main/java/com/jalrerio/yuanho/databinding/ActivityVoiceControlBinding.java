/*
 * Holds typed references to the views of the activity_voice_control layout, so screen code can
 * reach them without repeated lookups. A caller either inflates the layout through inflate, which
 * always ends in bind, or hands an already inflated root straight to bind. bind resolves thirteen
 * ids beneath the root and stops at the first one it cannot find. Otherwise it casts each hit by
 * position into the constructor, and the root itself becomes rootView. The instance keeps no other
 * state, so one binding belongs to one inflated view tree.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.view.SceneIntensityView;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_voice_control: sound control with the microphone switch, the level and the recording buttons.
 */
public final class ActivityVoiceControlBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView ivBack;

    public final ImageView ivRecord;

    public final TextView tvDeviceState;

    public final ImageView ivMic;

    public final TextView tvMicState;

    public final TextView tvLevel;

    /**
     * Custom view from the app's view package; bind casts the view found under R.id.intensityView
     * to this type, so any other type there throws ClassCastException.
     */
    public final SceneIntensityView intensityView;

    public final TextView tvRecordStatus;

    public final TextView tvRecordStart;

    public final TextView tvSave;

    public final TextView tvDelete;

    public final TextView tvMyPl;

    /**
     * Kept as a plain View: bind passes views[12], found under R.id.main_navigation_bar_padding,
     * without a cast, so any view type is accepted for it.
     */
    public final View viewNavBar;

    public ActivityVoiceControlBinding(RelativeLayout rootView, ImageView ivBack, ImageView ivRecord, TextView tvDeviceState, ImageView ivMic, TextView tvMicState, TextView tvLevel, SceneIntensityView intensityView, TextView tvRecordStatus, TextView tvRecordStart, TextView tvSave, TextView tvDelete, TextView tvMyPl, View viewNavBar) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivRecord = ivRecord;
        this.tvDeviceState = tvDeviceState;
        this.ivMic = ivMic;
        this.tvMicState = tvMicState;
        this.tvLevel = tvLevel;
        this.intensityView = intensityView;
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

    /**
     * Inflates with no parent, so the three-argument path never reaches parent.addView and the
     * root gets no layout params from a container.
     */
    public static ActivityVoiceControlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates unattached and then adds the root by hand when attachToParent is true;
     * parent must then be non-null or addView fails with a NullPointerException. Passing a parent
     * with false still lets the inflater build layout params for the root from that container.
     */
    public static ActivityVoiceControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_voice_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityVoiceControlBinding bind(View rootView) {
        // The position of each id must match the constructor argument it feeds: index 6
        // (R.id.intensityView) becomes the SceneIntensityView, and index 12 becomes the untyped
        // nav bar view. Adding a view means inserting its id here and its cast below at the same
        // index.
        int[] ids = {R.id.ivBack, R.id.ivRecord, R.id.tvDeviceState, R.id.ivMic, R.id.tvMicState, R.id.tvLevel, R.id.intensityView, R.id.tvRecordStatus, R.id.tvRecordStart, R.id.tvSave, R.id.tvDelete, R.id.tvMyPl, R.id.main_navigation_bar_padding};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches the root's descendants, not the root itself.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Reports the first id not found, by its resource name; the ids after it are not
                // looked up. The null return is reached only if this call returns normally.
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // rootView is cast to RelativeLayout, so binding a root of any other type throws
        // ClassCastException; each element gets the cast its constructor slot needs.
        return new ActivityVoiceControlBinding((RelativeLayout) rootView, (ImageView) views[0], (ImageView) views[1], (TextView) views[2], (ImageView) views[3], (TextView) views[4], (TextView) views[5], (SceneIntensityView) views[6], (TextView) views[7], (TextView) views[8], (TextView) views[9], (TextView) views[10], (TextView) views[11], views[12]);
    }
}
