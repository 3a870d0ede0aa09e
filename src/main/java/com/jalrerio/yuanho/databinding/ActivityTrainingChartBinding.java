/*
 * Inflates the training chart screen's layout and looks up each required child by ID. The result
 * gives a screen typed references to the bar chart, the week, month and year tabs, the tooltip
 * views and two summary cards. inflate checks the views one after another and builds the binding
 * only when all of them are found; otherwise it reports the first missing ID. Several views are
 * stored twice, once under the constructor's field names and once under a second set of names read
 * elsewhere. Both names of a pair always refer to one view object.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.view.TrainingBarChartView;
import com.google.gson.internal.ExceptionHelpers;

public final class ActivityTrainingChartBinding implements ViewBinding {
    /**
     * The inflated layout's root. inflate searches for every child below this same view, and
     * getRoot returns it.
     */
    public final RelativeLayout rootView;
    public final TrainingBarChartView barChart;
    /**
     * These are sub-bindings built from the included summary card views. cardPeriod is also
     * reachable as viewAggregateSummary, and cardToday as viewTodaySummary.
     */
    public final ItemTrainingSummaryCardBinding cardPeriod;
    public final ItemTrainingSummaryCardBinding cardToday;
    public final FrameLayout flTooltipHost;
    public final ImageView ivBack;
    public final ImageView ivList;
    public final LinearLayout llTooltip;
    /**
     * This one view is also exposed as viewNavBar and viewMainNavigationBarPadding, so all three
     * fields hold it.
     */
    public final View mainNavigationBarPadding;
    public final TextView tvTabMonth;
    public final TextView tvTabWeek;
    public final TextView tvTabYear;
    public final TextView tvTitle;
    public final TextView tvTooltipDate;
    public final TextView tvTooltipMinutes;
    /** The tab row and the selected bar's date line (ZbqChartActivity shows its tip there). */
    public final LinearLayout llTabs;
    public final TextView tvTip;
    /**
     * The names InsetsHeightListener and ZbqChartActivity use for the same views: the padding, the
     * chart, the right icon, the tab row and tabs, and the two summary cards.
     */
    public final View viewNavBar;
    public final View viewMainNavigationBarPadding;
    /**
     * Same TrainingBarChartView object as barChart.
     */
    public final TrainingBarChartView chartView;
    /**
     * Same ImageView object as ivList.
     */
    public final ImageView ivRight;
    public final LinearLayout llDate;
    public final TextView tvDay;
    public final TextView tvMonth;
    public final TextView tvYear;
    public final ItemTrainingSummaryCardBinding viewTodaySummary;
    public final ItemTrainingSummaryCardBinding viewAggregateSummary;

    /**
     * Stores each argument as given, with no null check, then fills the ten alias fields from nine
     * of those views. inflate calls it only after every lookup has succeeded.
     */
    public ActivityTrainingChartBinding(RelativeLayout rootView, TrainingBarChartView barChart, ItemTrainingSummaryCardBinding cardPeriod, ItemTrainingSummaryCardBinding cardToday, FrameLayout flTooltipHost, ImageView ivBack, ImageView ivList, LinearLayout llTooltip, View mainNavigationBarPadding, TextView tvTabMonth, TextView tvTabWeek, TextView tvTabYear, TextView tvTitle, TextView tvTooltipDate, TextView tvTooltipMinutes, LinearLayout llTabs, TextView tvTip) {
        this.rootView = rootView;
        this.barChart = barChart;
        this.cardPeriod = cardPeriod;
        this.cardToday = cardToday;
        this.flTooltipHost = flTooltipHost;
        this.ivBack = ivBack;
        this.ivList = ivList;
        this.llTooltip = llTooltip;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.tvTabMonth = tvTabMonth;
        this.tvTabWeek = tvTabWeek;
        this.tvTabYear = tvTabYear;
        this.tvTitle = tvTitle;
        this.tvTooltipDate = tvTooltipDate;
        this.tvTooltipMinutes = tvTooltipMinutes;
        this.llTabs = llTabs;
        this.tvTip = tvTip;
        this.viewNavBar = mainNavigationBarPadding;
        this.viewMainNavigationBarPadding = mainNavigationBarPadding;
        this.chartView = barChart;
        this.ivRight = ivList;
        this.llDate = llTabs;
        // tvDay holds the week tab view tvTabWeek, so text or style set through tvDay shows on the
        // week tab.
        this.tvDay = tvTabWeek;
        this.tvMonth = tvTabMonth;
        this.tvYear = tvTabYear;
        this.viewTodaySummary = cardToday;
        this.viewAggregateSummary = cardPeriod;
    }

    /**
     * Returns the inflated root, which contains the view of every other field.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityTrainingChartBinding inflate(LayoutInflater layoutInflater) {
        // Inflates without a parent and without attaching, so the caller must place getRoot()
        // itself, for example with setContentView.
        View root = layoutInflater.inflate(R.layout.activity_training_chart, null, false);
        // id always holds the ID of the lookup in progress. Each step sets it before searching, so
        // when a search fails, the error at the end names exactly that view.
        int id = R.id.barChart;
        TrainingBarChartView barChart = (TrainingBarChartView) ViewBindings.findChildViewById(root, id);
        if (barChart != null) {
            id = R.id.cardPeriod;
            View cardPeriodView = ViewBindings.findChildViewById(root, id);
            if (cardPeriodView != null) {
                // The card binding is built as soon as its view is found, before the later
                // lookups. If a later view is missing, this card binding is discarded along with
                // the rest.
                ItemTrainingSummaryCardBinding cardPeriod = ItemTrainingSummaryCardBinding.bind(cardPeriodView);
                id = R.id.cardToday;
                View cardTodayView = ViewBindings.findChildViewById(root, id);
                if (cardTodayView != null) {
                    ItemTrainingSummaryCardBinding cardToday = ItemTrainingSummaryCardBinding.bind(cardTodayView);
                    id = R.id.flChart;
                    // flChart, llSummary, rlTitle and tvTooltipTotalLabel are checked but
                    // not kept. Removing any of them from the layout still makes inflate fail,
                    // although no field refers to them.
                    if (((FrameLayout) ViewBindings.findChildViewById(root, id)) != null) {
                        // The tooltip views (flTooltipHost, llTooltip, tvTooltipDate and
                        // tvTooltipMinutes) are all required at this point, so a layout without
                        // the tooltip block cannot be inflated.
                        id = R.id.flTooltipHost;
                        FrameLayout flTooltipHost = (FrameLayout) ViewBindings.findChildViewById(root, id);
                        if (flTooltipHost != null) {
                            id = R.id.ivBack;
                            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
                            if (ivBack != null) {
                                id = R.id.ivList;
                                ImageView ivList = (ImageView) ViewBindings.findChildViewById(root, id);
                                if (ivList != null) {
                                    id = R.id.llSummary;
                                    if (((LinearLayout) ViewBindings.findChildViewById(root, id)) != null) {
                                        id = R.id.llTabs;
                                        LinearLayout llTabs = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                        if (llTabs != null) {
                                            id = R.id.llTooltip;
                                            LinearLayout llTooltip = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                            if (llTooltip != null) {
                                                id = R.id.mainNavigationBarPadding;
                                                View mainNavigationBarPadding = ViewBindings.findChildViewById(root, id);
                                                if (mainNavigationBarPadding != null) {
                                                    // The root is cast only here, after the padding
                                                    // lookup. A layout whose root is not a
                                                    // RelativeLayout fails with ClassCastException at
                                                    // this point, not with the missing-view message.
                                                    RelativeLayout rootLayout = (RelativeLayout) root;
                                                    id = R.id.rlTitle;
                                                    if (((RelativeLayout) ViewBindings.findChildViewById(root, id)) != null) {
                                                        id = R.id.tvTabMonth;
                                                        TextView tvTabMonth = (TextView) ViewBindings.findChildViewById(root, id);
                                                        if (tvTabMonth != null) {
                                                            id = R.id.tvTabWeek;
                                                            TextView tvTabWeek = (TextView) ViewBindings.findChildViewById(root, id);
                                                            if (tvTabWeek != null) {
                                                                id = R.id.tvTabYear;
                                                                TextView tvTabYear = (TextView) ViewBindings.findChildViewById(root, id);
                                                                if (tvTabYear != null) {
                                                                    id = R.id.tvTitle;
                                                                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
                                                                    if (tvTitle != null) {
                                                                        id = R.id.tvTooltipDate;
                                                                        TextView tvTooltipDate = (TextView) ViewBindings.findChildViewById(root, id);
                                                                        if (tvTooltipDate != null) {
                                                                            id = R.id.tvTooltipMinutes;
                                                                            TextView tvTooltipMinutes = (TextView) ViewBindings.findChildViewById(root, id);
                                                                            if (tvTooltipMinutes != null) {
                                                                                id = R.id.tvTooltipTotalLabel;
                                                                                boolean hasTotalLabel = ((TextView) ViewBindings.findChildViewById(root, id)) != null;
                                                                                // id moves to tvTip only when the label exists.
                                                                                // Trace: if the label is present and tvTip is
                                                                                // absent, id is R.id.tvTip and the message names
                                                                                // tvTip. If the label is absent, id stays
                                                                                // R.id.tvTooltipTotalLabel and the message names the
                                                                                // label, whatever tvTip's state.
                                                                                if (hasTotalLabel) {
                                                                                    id = R.id.tvTip;
                                                                                }
                                                                                // tvTip is searched by its constant ID even when the
                                                                                // label is missing, but the result is used only when
                                                                                // both views are found.
                                                                                TextView tvTip = (TextView) ViewBindings.findChildViewById(root, R.id.tvTip);
                                                                                if (hasTotalLabel && tvTip != null) {
                                                                                    // Reached only when every lookup above found a view.
                                                                                    // The argument order must match the constructor's,
                                                                                    // where llTabs and tvTip come last.
                                                                                    return new ActivityTrainingChartBinding(rootLayout, barChart, cardPeriod, cardToday, flTooltipHost, ivBack, ivList, llTooltip, mainNavigationBarPadding, tvTabMonth, tvTabWeek, tvTabYear, tvTitle, tvTooltipDate, tvTooltipMinutes, llTabs, tvTip);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A required child view is missing; id holds the one that failed
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        // Runs only after the missing-view report above. getResourceName gives the full name, so
        // the message reads like "Missing required view with ID: com.jalrerio.yuanho:id/ivBack".
        // null is returned only if that report does not end the call.
        return null;
    }
}
