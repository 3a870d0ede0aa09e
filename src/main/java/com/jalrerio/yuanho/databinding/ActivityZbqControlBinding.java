/*
 * Holds typed references to the views of the activity_zbq_control layout, so control code reaches
 * them without repeated lookups. inflate always ends in bind, and bind can also take a root
 * inflated elsewhere. bind resolves eighteen ids in a fixed order and stops at the first one
 * absent from the tree. Otherwise it casts the found views by index into the constructor. Nothing
 * else is stored, so the binding stays tied to the one view tree it was built from.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_zbq_control: the title bar, the train/cup tabs, the training panel (timer, power bar and timer button), the cup-mode content and the navigation bar placeholder.
 */
public final class ActivityZbqControlBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView ivBack;

    public final TextView tvMode;

    public final ImageView ivRecord;

    public final ImageView ivMore;

    public final TextView tvTabTrain;

    public final TextView tvTabCup;

    public final LinearLayout llTrain;

    public final TextView tvTimerBig;

    public final TextView tvPowerMinus;

    /**
     * A platform SeekBar; bind casts views[9] to it, so the layout must place a SeekBar or a
     * subclass under R.id.sbPower.
     */
    public final SeekBar sbPower;

    public final TextView tvPowerPlus;

    public final TextView tvPower;

    public final LinearLayout llTimerControl;

    public final ImageView ivTimerControl;

    public final TextView tvTimerControl;

    public final TextView tvTimer;

    /**
     * Declared as FrameLayout; bind casts views[16], found under R.id.flContent, to it.
     */
    public final FrameLayout flContent;

    /**
     * Untyped: views[17], from R.id.main_navigation_bar_padding, is passed without a cast.
     */
    public final View viewNavBar;

    public ActivityZbqControlBinding(RelativeLayout rootView, ImageView ivBack, TextView tvMode, ImageView ivRecord, ImageView ivMore, TextView tvTabTrain, TextView tvTabCup, LinearLayout llTrain, TextView tvTimerBig, TextView tvPowerMinus, SeekBar sbPower, TextView tvPowerPlus, TextView tvPower, LinearLayout llTimerControl, ImageView ivTimerControl, TextView tvTimerControl, TextView tvTimer, FrameLayout flContent, View viewNavBar) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvMode = tvMode;
        this.ivRecord = ivRecord;
        this.ivMore = ivMore;
        this.tvTabTrain = tvTabTrain;
        this.tvTabCup = tvTabCup;
        this.llTrain = llTrain;
        this.tvTimerBig = tvTimerBig;
        this.tvPowerMinus = tvPowerMinus;
        this.sbPower = sbPower;
        this.tvPowerPlus = tvPowerPlus;
        this.tvPower = tvPower;
        this.llTimerControl = llTimerControl;
        this.ivTimerControl = ivTimerControl;
        this.tvTimerControl = tvTimerControl;
        this.tvTimer = tvTimer;
        this.flContent = flContent;
        this.viewNavBar = viewNavBar;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityZbqControlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and calls addView itself only when attachToParent is true, in which case
     * parent must be non-null. A non-null parent with false still gives the root layout params.
     */
    public static ActivityZbqControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_zbq_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityZbqControlBinding bind(View rootView) {
        // Order is the contract with the constructor call below. Example: index 9 is R.id.sbPower,
        // cast to SeekBar to become sbPower, the eleventh constructor argument counting rootView
        // as the first.
        int[] ids = {R.id.ivBack, R.id.tvMode, R.id.ivRecord, R.id.ivMore, R.id.tvTabTrain, R.id.tvTabCup, R.id.llTrain, R.id.tvTimerBig, R.id.tvPowerMinus, R.id.sbPower, R.id.tvPowerPlus, R.id.tvPower, R.id.llTimerControl, R.id.ivTimerControl, R.id.tvTimerControl, R.id.tvTimer, R.id.flContent, R.id.main_navigation_bar_padding};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Searches the root's descendants only, never the root itself.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Names the first missing id by its resource name and skips the rest; the null
                // below is returned only if this call returns.
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // Casting rootView to RelativeLayout throws ClassCastException for any other root type.
        return new ActivityZbqControlBinding((RelativeLayout) rootView, (ImageView) views[0], (TextView) views[1], (ImageView) views[2], (ImageView) views[3], (TextView) views[4], (TextView) views[5], (LinearLayout) views[6], (TextView) views[7], (TextView) views[8], (SeekBar) views[9], (TextView) views[10], (TextView) views[11], (LinearLayout) views[12], (ImageView) views[13], (TextView) views[14], (TextView) views[15], (FrameLayout) views[16], views[17]);
    }
}
