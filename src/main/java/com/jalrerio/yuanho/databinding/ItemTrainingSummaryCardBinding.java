/*
 * Looks up four text views in a card and exposes each one under several field names. bind finds
 * the views by id in a fixed order and hands them to the constructor. The constructor fills the
 * four main fields and six alias fields from those four views.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds {@code item_training_summary_card.xml}.
 */
public final class ItemTrainingSummaryCardBinding implements ViewBinding {
    /**
     * Found by R.id.tvAvgDuration and also reachable as tvAverage.
     */
    public final TextView avgDuration;

    public final TextView cardTitle;

    public final TextView count;

    public final TextView totalDuration;

    /** The names TrainingChartActivity (tvLabel, tvCount) and ZbqChartActivity (tvSummaryTitle,
     * tvSession) use for the same four views. */
    public final TextView tvLabel;
    public final TextView tvSummaryTitle;
    public final TextView tvDuration;
    public final TextView tvCount;
    public final TextView tvSession;
    public final TextView tvAverage;

    /**
     * Each alias refers to the same view object as its main field. For example, tvCount and
     * tvSession both point at count, so text set through either one appears in that single view.
     */
    public ItemTrainingSummaryCardBinding(TextView avgDuration, TextView cardTitle,
            TextView count, TextView totalDuration) {
        this.avgDuration = avgDuration;
        this.cardTitle = cardTitle;
        this.count = count;
        this.totalDuration = totalDuration;
        this.tvLabel = cardTitle;
        this.tvSummaryTitle = cardTitle;
        this.tvDuration = totalDuration;
        this.tvCount = count;
        this.tvSession = count;
        this.tvAverage = avgDuration;
    }

    public static ItemTrainingSummaryCardBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the view that failed. If
        // tvCardTitle is absent, the message reports R.id.tvCardTitle and the later ids are not
        // searched.
        missingId: {
            id = R.id.tvAvgDuration;
            TextView avgDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (avgDuration == null) {
                break missingId;
            }

            id = R.id.tvCardTitle;
            TextView cardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cardTitle == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            id = R.id.tvTotalDuration;
            TextView totalDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalDuration == null) {
                break missingId;
            }

            // This cast requires the root to be a LinearLayout, even though no field keeps the
            // root.
            LinearLayout rootLinear = (LinearLayout) rootView;

            return new ItemTrainingSummaryCardBinding(avgDuration, cardTitle, count,
                    totalDuration);
        }
        // Reports the resource name of the missing id to ExceptionHelpers.throwMissingView; if that call returns, bind yields
        // null.
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

}
