/*
 * Shows training durations as a bar chart for the current week, month or year, plus two summary
 * panels: one for today and one for the chosen period. init wires the tab and bar listeners, draws
 * an empty chart through selectTab(0) and asks the presenter for mode records. requestSuccess
 * converts the reply into the shared records list and calls refreshChart again. refreshChart is
 * the single place that rebuilds values, labels and dateKeys from records, so every tab switch or
 * data reply recomputes everything from scratch. dateKeys must stay index-aligned with the bars,
 * because the bar listener reads it by bar index.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityTrainingChartBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.DevicePresenter;
import com.jalrerio.yuanho.ui.bean.DeviceResult;
import com.jalrerio.yuanho.ui.bean.ModeRecordBean;
import com.jalrerio.yuanho.ui.bean.TrainingBean;
import com.jalrerio.yuanho.util.ModeRecordConvertUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.TrainingFormatUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ZbqChartActivity extends BaseActivity implements IBaseView {

    public ActivityTrainingChartBinding binding;
    public DevicePresenter presenter;

    /**
     * Converted records that every aggregate reads. Each successful reply replaces the whole list;
     * nothing is appended to it.
     */
    public final ArrayList<TrainingBean> records = new ArrayList<>();
    /**
     * Any value other than 0 or 1 falls into the year branch of refreshChart.
     */
    public int mode = 0;
    /**
     * Holds one key per bar, in the same length and order as the chart data. Week and month keys
     * are year-month-day strings, and year-mode keys are year-month strings.
     */
    public String[] dateKeys = new String[0];

    @Override
    public final void initView() {
        binding = ActivityTrainingChartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Sizes the bottom padding view to the navigation bar height reported through window
        // insets.
        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), navBarHeight -> binding.viewMainNavigationBarPadding.getLayoutParams().height = navBarHeight);
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);
        presenter = new DevicePresenter(this);
        binding.tvTitle.setText(R.string.label_zbq_record_chart);

        binding.ivBack.setOnClickListener(v -> finish());
        // The right icon toggles the date row between visible and gone.
        binding.ivRight.setOnClickListener(v -> binding.llDate.setVisibility(binding.llDate.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        binding.tvDay.setOnClickListener(v -> selectTab(0));
        binding.tvMonth.setOnClickListener(v -> selectTab(1));
        binding.tvYear.setOnClickListener(v -> selectTab(2));
        // A tapped bar shows its key in the tip. The index comes from the chart and is valid only
        // because refreshChart resizes dateKeys every time it sets the chart data.
        binding.chartView.setOnBarSelectedListener((durationSec, index) -> {
            binding.tvTip.setVisibility(View.VISIBLE);
            binding.tvTip.setText(dateKeys[index]);
        });
        // Draws an empty chart before any data arrives. The records reply later redraws it in
        // whatever tab is selected at that point.
        selectTab(0);
        presenter.getModeRecords();
    }

    // 0 = week, 1 = month, 2 = year
    public final void selectTab(int which) {
        // mode must be set before refreshChart, which branches on it.
        mode = which;
        styleTab(binding.tvDay, mode == 0);
        styleTab(binding.tvMonth, mode == 1);
        styleTab(binding.tvYear, mode == 2);
        // Hides the tip, because its text belonged to a bar of the previous layout.
        binding.tvTip.setVisibility(View.GONE);
        refreshChart();
    }

    public final void styleTab(TextView textView, boolean selected) {
        if (selected) {
            textView.setBackgroundResource(R.drawable.bg_training_tab_selected);
            textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            textView.setBackground(null);
            textView.setTextColor(ContextCompat.getColor(this, R.color.theme_text_hint));
        }
    }

    public final void refreshChart() {
        Calendar today = Calendar.getInstance();
        float[] values;
        String[] labels;
        if (mode == 0) {
            values = new float[7];
            labels = new String[7];
            dateKeys = new String[7];
            // Moves the cursor to Monday of the current week, with weeks counted from Monday, so
            // on a Sunday it steps back six days rather than forward one.
            Calendar cursor = (Calendar) today.clone();
            cursor.setFirstDayOfWeek(Calendar.MONDAY);
            cursor.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            clearTime(cursor);
            int[] weekdayNames = {
                    R.string.label_training_weekday_1,
                    R.string.label_training_weekday_2,
                    R.string.label_training_weekday_3,
                    R.string.label_training_weekday_4,
                    R.string.label_training_weekday_5,
                    R.string.label_training_weekday_6,
                    R.string.label_training_weekday_7
            };
            // Bar i is the i-th day counted from Monday, which is the order the weekday label
            // array assumes.
            for (int i = 0; i < 7; i++) {
                labels[i] = getString(weekdayNames[i]);
                dateKeys[i] = formatDate(cursor);
                values[i] = durationOn(dateKeys[i]);
                cursor.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Today's figures match records by day key. The week count instead compares parsed
            // timestamps against Monday 00:00 through Sunday 23:59:59. The week duration is the
            // sum of the seven bars.
            bindSummary(getString(R.string.label_training_today), durationOn(formatDate(today)), countRecordsOn(formatDate(today)), getString(R.string.label_training_this_week), sumFloats(values), countRecordsBetween(startOfWeek(today), endOfWeek(today)));
        } else if (mode == 1) {
            // The bar count follows the current month's length, for example 30 for a 30-day month
            // and 29 for a leap-year February.
            int days = today.getActualMaximum(Calendar.DAY_OF_MONTH);
            values = new float[days];
            labels = new String[days];
            dateKeys = new String[days];
            Calendar cursor = (Calendar) today.clone();
            cursor.set(Calendar.DAY_OF_MONTH, 1);
            clearTime(cursor);
            for (int i = 0; i < days; i++) {
                labels[i] = String.valueOf(i + 1);
                dateKeys[i] = formatDate(cursor);
                values[i] = durationOn(dateKeys[i]);
                cursor.add(Calendar.DAY_OF_MONTH, 1);
            }
            bindSummary(getString(R.string.label_training_today), durationOn(formatDate(today)), countRecordsOn(formatDate(today)), getString(R.string.label_training_this_month), sumFloats(values), countRecordsBetween(startOfMonth(today), endOfMonth(today)));
        } else {
            values = new float[12];
            labels = new String[12];
            dateKeys = new String[12];
            // Each month's total adds every record whose display date starts with that month's
            // year-month key, so month 3 matches dates whose month part is 03. Negative durations
            // add nothing.
            for (int i = 0; i < 12; i++) {
                labels[i] = String.valueOf(i + 1);
                dateKeys[i] = String.format(Locale.getDefault(), "%04d-%02d", today.get(Calendar.YEAR), i + 1);
                // Built the same way as dateKeys[i], so the tip and the matching use the identical
                // string.
                String monthKey = String.format(Locale.getDefault(), "%04d-%02d", today.get(Calendar.YEAR), i + 1);
                int total = 0;
                for (TrainingBean bean : records) {
                    if (TrainingFormatUtils.getDisplayDate(bean).startsWith(monthKey)) {
                        total += Math.max(0, bean.getDuration());
                    }
                }
                values[i] = total;
            }
            bindSummary(getString(R.string.label_training_today), durationOn(formatDate(today)), countRecordsOn(formatDate(today)), getString(R.string.label_training_year_summary), sumFloats(values), countRecordsBetween(startOfYear(today), endOfYear(today)));
        }
        // At this point values, labels and dateKeys all have the same length.
        binding.chartView.setData(values, labels);
    }

    /**
     * Sums the durations of records whose display date equals dateKey exactly, clamping negatives
     * to 0. A key that matches nothing yields 0.
     */
    public final int durationOn(String dateKey) {
        int total = 0;
        for (TrainingBean record : records) {
            if (dateKey.equals(TrainingFormatUtils.getDisplayDate(record))) {
                total += Math.max(0, record.getDuration());
            }
        }
        return total;
    }

    /**
     * Uses the same exact display-date match as durationOn, but counts records instead of adding
     * durations.
     */
    public final int countRecordsOn(String dateKey) {
        int count = 0;
        for (TrainingBean record : records) {
            if (dateKey.equals(TrainingFormatUtils.getDisplayDate(record))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts records whose parsed display time lies inclusively between the two instants in
     * milliseconds, and skips records whose time does not parse. Unlike durationOn, this compares
     * instants, not date strings.
     */
    public final int countRecordsBetween(Calendar start, Calendar end) {
        long startMillis = start.getTimeInMillis();
        long endMillis = end.getTimeInMillis();
        int count = 0;
        for (TrainingBean record : records) {
            Date recordDate = TrainingFormatUtils.parseDate(record.getDisplayTime());
            if (recordDate == null) {
                continue;
            }
            long time = recordDate.getTime();
            if (time >= startMillis && time <= endMillis) {
                count++;
            }
        }
        return count;
    }

    /**
     * Averages use integer division and fall back to 0 when there are no records. For example, a
     * total of 250 over 3 sessions shows 83.
     */
    public final void bindSummary(String todayLabel, int todayDuration, int todayCount, String aggregateLabel, int aggregateDuration, int aggregateCount) {
        binding.viewTodaySummary.tvSummaryTitle.setText(todayLabel);
        binding.viewTodaySummary.tvDuration.setText(TrainingFormatUtils.formatMinutes(this, todayDuration));
        binding.viewTodaySummary.tvSession.setText(String.valueOf(todayCount));
        binding.viewTodaySummary.tvAverage.setText(TrainingFormatUtils.formatMinutes(this, todayCount > 0 ? todayDuration / todayCount : 0));
        binding.viewAggregateSummary.tvSummaryTitle.setText(aggregateLabel);
        binding.viewAggregateSummary.tvDuration.setText(TrainingFormatUtils.formatMinutes(this, aggregateDuration));
        binding.viewAggregateSummary.tvSession.setText(String.valueOf(aggregateCount));
        binding.viewAggregateSummary.tvAverage.setText(TrainingFormatUtils.formatMinutes(this, aggregateCount > 0 ? aggregateDuration / aggregateCount : 0));
    }

    /**
     * Adds the bar values as floats and truncates the result to int. The bars hold whole numbers,
     * so the sum is exact while it stays within float's integer precision.
     */
    public static int sumFloats(float[] values) {
        float total = 0.0F;
        for (float value : values) {
            total += value;
        }
        return (int) total;
    }

    /**
     * Adds one to MONTH because Calendar months start at 0. Day matching succeeds only when this
     * key has the same form as TrainingFormatUtils.getDisplayDate.
     */
    public static String formatDate(Calendar calendar) {
        return String.format(Locale.getDefault(), "%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static Calendar startOfDay(Calendar cursor) {
        Calendar calendar = (Calendar) cursor.clone();
        clearTime(calendar);
        return calendar;
    }

    /**
     * Sets the time to 23:59:59 and leaves the milliseconds as they were in the input.
     */
    private static Calendar endOfDay(Calendar cursor) {
        Calendar calendar = (Calendar) cursor.clone();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar;
    }

    private static Calendar startOfWeek(Calendar cursor) {
        Calendar calendar = (Calendar) cursor.clone();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return startOfDay(calendar);
    }

    /**
     * Finds Monday the same way startOfWeek does, then adds six days to reach the end of Sunday.
     */
    private static Calendar endOfWeek(Calendar cursor) {
        Calendar calendar = (Calendar) cursor.clone();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        clearTime(calendar);
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return endOfDay(calendar);
    }

    private static Calendar startOfMonth(Calendar cursor) {
        Calendar calendar = (Calendar) cursor.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return startOfDay(calendar);
    }

    /**
     * Uses the month's actual last day, for example 28 or 29 for February.
     */
    private static Calendar endOfMonth(Calendar cursor) {
        Calendar calendar = (Calendar) cursor.clone();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return endOfDay(calendar);
    }

    private static Calendar startOfYear(Calendar cursor) {
        Calendar calendar = (Calendar) cursor.clone();
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        return startOfDay(calendar);
    }

    /**
     * The year always ends on December 31, so the day is set directly.
     */
    private static Calendar endOfYear(Calendar cursor) {
        Calendar calendar = (Calendar) cursor.clone();
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        return endOfDay(calendar);
    }

    @Override
    public final void requestSuccess(Object object) {
        // Ignores replies that arrive while the screen is closing or before the binding exists, so
        // no views are touched.
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        if (object instanceof DeviceResult) {
            DeviceResult result = (DeviceResult) object;
            // Only mode-record replies change the data; other results are dropped.
            if ("getModeRecord".equals(result.getFunctionName())) {
                records.clear();
                ArrayList<TrainingBean> trainingList = new ArrayList<>();
                ArrayList<ModeRecordBean> modeRecords = result.getModeRecords();
                if (modeRecords != null) {
                    for (ModeRecordBean item : modeRecords) {
                        // Converts without a context, and drops records whose conversion returns
                        // null.
                        TrainingBean bean = ModeRecordConvertUtils.toTrainingBean(item, null);
                        if (bean != null) {
                            trainingList.add(bean);
                        }
                    }
                }
                records.addAll(trainingList);
                // Redraws the chart in the currently selected tab with the new data.
                refreshChart();
            }
        }
    }

    @Override
    public final void requestFail(int errorType, String msg) {
        // Failures only show the message; the chart keeps its previous data.
        ToastUtils.show2(msg, Toast.LENGTH_LONG);
    }
}
