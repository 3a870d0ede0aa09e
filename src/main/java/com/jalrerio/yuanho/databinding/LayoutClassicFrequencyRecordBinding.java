/*
 * Binds the classic frequency record layout: a RelativeLayout root with a preview frame, a stop
 * button, an actions row, four text views and a DynamicWaveformView. bind checks nine child ids in
 * a fixed order and builds the binding only after all of them are found. Callers then use the
 * fields and getRoot.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.view.DynamicWaveformView;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Holds the root and eight child views found by bind. All fields are final and set once in the
 * constructor.
 */
public final class LayoutClassicFrequencyRecordBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final FrameLayout previewFrame;

    public final ImageView stopButton;

    public final LinearLayout actionsLayout;

    public final TextView deleteText;

    public final TextView statusText;

    public final TextView timeText;

    public final TextView viewText;

    /**
     * Found by R.id.waveformView. The layout must hold a DynamicWaveformView there, or the cast in
     * bind throws.
     */
    public final DynamicWaveformView waveform;

    public LayoutClassicFrequencyRecordBinding(RelativeLayout rootView,
            FrameLayout previewFrame, ImageView stopButton,
            LinearLayout actionsLayout, TextView deleteText,
            TextView statusText, TextView timeText,
            TextView viewText, DynamicWaveformView waveform) {
        this.rootView = rootView;
        this.previewFrame = previewFrame;
        this.stopButton = stopButton;
        this.actionsLayout = actionsLayout;
        this.deleteText = deleteText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.viewText = viewText;
        this.waveform = waveform;
    }

    /**
     * Returns the RelativeLayout that bind received as rootView.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static LayoutClassicFrequencyRecordBinding bind(View rootView) {
        int id;
        // id tracks the lookup in progress, so a break leaves it on the first absent view. If
        // tvRecordTime is missing while the earlier ids exist, the message names
        // R.id.tvRecordTime.
        missingId: {
            id = R.id.flRecordPreview;
            FrameLayout previewFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (previewFrame == null) {
                break missingId;
            }

            id = R.id.ivRecordStop;
            ImageView stopButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (stopButton == null) {
                break missingId;
            }

            id = R.id.llRecordActions;
            LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            id = R.id.llRecordHeader;
            // llRecordHeader must exist for bind to succeed, but it is not passed on to the
            // constructor.
            LinearLayout llRecordHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llRecordHeader == null) {
                break missingId;
            }

            // Cast from rootView instead of searched, so bind needs a RelativeLayout root. A wrong
            // root type throws here, before the four text views are looked up.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.tvRecordDelete;
            TextView deleteText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deleteText == null) {
                break missingId;
            }

            id = R.id.tvRecordStatus;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.tvRecordTime;
            TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.tvRecordView;
            TextView viewText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (viewText == null) {
                break missingId;
            }

            id = R.id.waveformView;
            DynamicWaveformView waveform = (DynamicWaveformView) ViewBindings.findChildViewById(rootView, id);
            if (waveform == null) {
                break missingId;
            }

            // The argument order mirrors the constructor: rootLayout first, then the children in
            // lookup order, leaving out llRecordHeader.
            return new LayoutClassicFrequencyRecordBinding(rootLayout, previewFrame, stopButton,
                    actionsLayout, deleteText, statusText, timeText, viewText, waveform);
        }
        // Reports the resource name of the missing id to ExceptionHelpers.throwMissingView; if that call returns, bind yields
        // null.
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

}
