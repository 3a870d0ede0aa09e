/*
 * Draws a bar chart of training minutes per day for the current week or month, or per month for
 * the current year, plus two summary cards for today and for the chosen period. init wires the
 * tabs and asks the presenter for the training list once. requestSuccess replaces trainingBeans
 * with the list from a "getTrainingList" result and redraws. selectTab only restyles the tabs and
 * redraws from the list already held, so switching tabs sends no new request. refreshChart
 * rebuilds values, labels and the dateKeys field together, one entry per bar in the same order,
 * and every total is summed again from trainingBeans on each call.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityTrainingChartBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.TrainingPresenter;
import com.jalrerio.yuanho.ui.bean.TrainingBean;
import com.jalrerio.yuanho.ui.bean.TrainingResult;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.TrainingFormatUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TrainingChartActivity extends BaseActivity implements IBaseView {

    public static final int WEEK_MODE = 0;

    public ActivityTrainingChartBinding binding;
    public TrainingPresenter presenter;

    public final ArrayList<TrainingBean> trainingBeans = new ArrayList<>();
    public int periodMode = 0;
    public String[] dateKeys = new String[0];

    @Override
    public final void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);
        presenter = new TrainingPresenter(this);
        binding.ivBack.setOnClickListener(new TrainingChartClickListener(this, 0));
        binding.tvTabWeek.setOnClickListener(new TrainingChartClickListener(this, 1));
        binding.tvTabMonth.setOnClickListener(new TrainingChartClickListener(this, 2));
        binding.tvTabYear.setOnClickListener(new TrainingChartClickListener(this, 3));
        binding.barChart.setOnBarSelectedListener(new HomeEventListener(this, 9));
        selectTab(WEEK_MODE);
        presenter.requestTraining(1, 200);
    }

    @Override
    public final void initView() {
        // init reads binding straight away, so binding must be set here before init runs.
        binding = com.jalrerio.yuanho.databinding.ActivityTrainingChartBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightListener(this, 23));
    }

    @Override
    public final void requestSuccess(Object data) {
        // Network callbacks can arrive after the screen has closed; touching views then would act
        // on a dead activity.
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        if (data instanceof TrainingResult) {
            TrainingResult result = (TrainingResult) data;
            if ("getTrainingList".equals(result.getFunctionName())) {
                // The list is replaced, not merged. A result with a null list leaves it empty, so
                // every bar and card shows zero.
                trainingBeans.clear();
                if (result.getList() != null) {
                    trainingBeans.addAll(result.getList());
                }
                refreshChart();
            }
        }
    }

    @Override
    public final void requestFail(int code, String msg) {
        ToastUtils.show2(msg, 1);
    }

    public final void selectTab(int mode) {
        periodMode = mode;
        styleTab(binding.tvTabWeek, mode == WEEK_MODE);
        styleTab(binding.tvTabMonth, mode == 1);
        styleTab(binding.tvTabYear, mode == 2);
        // The tooltip belonged to a bar of the old period, so it is hidden and moved back before
        // the new bars are drawn.
        binding.llTooltip.setVisibility(View.GONE);
        binding.llTooltip.setTranslationX(0f);
        refreshChart();
    }

    public final void styleTab(TextView tab, boolean selected) {
        if (selected) {
            tab.setBackgroundResource(R.drawable.bg_training_tab_selected);
            tab.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            tab.setBackground(null);
            tab.setTextColor(ContextCompat.getColor(this, R.color.theme_text_hint));
        }
    }

    // Mode 0 shows the current week, 1 the current month, anything else the current year by month.
    public final void refreshChart() {
        Calendar calendar = Calendar.getInstance();
        float[] values;
        String[] labels;
        String periodLabel;
        int prevMinutes;
        int prevCount;
        if (periodMode == WEEK_MODE) {
            int count = 7;
            values = new float[count];
            labels = new String[count];
            dateKeys = new String[count];
            // The first day of the week is set before DAY_OF_WEEK so that on a Sunday the calendar
            // resolves to the Monday six days earlier. With a Sunday-first locale it would move
            // forward to the next day instead.
            Calendar monday = (Calendar) calendar.clone();
            monday.setFirstDayOfWeek(Calendar.MONDAY);
            monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            clearTime(monday);
            int[] weekdayRes = {
                    R.string.label_training_weekday_1,
                    R.string.label_training_weekday_2,
                    R.string.label_training_weekday_3,
                    R.string.label_training_weekday_4,
                    R.string.label_training_weekday_5,
                    R.string.label_training_weekday_6,
                    R.string.label_training_weekday_7,
            };
            // Calendar.add carries over month and year ends. For example, a week starting on the
            // 29th of a 31-day month gives keys up to the 4th of the next month.
            for (int i = 0; i < count; i++) {
                labels[i] = getString(weekdayRes[i]);
                dateKeys[i] = formatDate(monday);
                values[i] = sumDurationOnDate(dateKeys[i]);
                monday.add(Calendar.DATE, 1);
            }
            periodLabel = getString(R.string.label_training_this_week);
            // The period minutes are the sum of the bars, truncated to int by sum.
            prevMinutes = sum(values);
            Calendar weekStart = (Calendar) calendar.clone();
            weekStart.setFirstDayOfWeek(Calendar.MONDAY);
            weekStart.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            clearTime(weekStart);
            Calendar weekEnd = (Calendar) calendar.clone();
            weekEnd.setFirstDayOfWeek(Calendar.MONDAY);
            weekEnd.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            clearTime(weekEnd);
            // The end is Sunday at 23:59:59.000, because clearTime zeroed the milliseconds.
            // countBetween includes both ends, so the whole of Sunday counts.
            weekEnd.add(Calendar.DATE, 6);
            weekEnd.set(Calendar.HOUR_OF_DAY, 23);
            weekEnd.set(Calendar.MINUTE, 59);
            weekEnd.set(Calendar.SECOND, 59);
            // Minutes are matched on getDisplayDate, but the count parses getDisplayTime. A bean
            // whose time does not parse still adds minutes but is left out of the count.
            prevCount = countBetween(weekStart, weekEnd);
        } else if (periodMode == 1) {
            // There is one bar per day of the current month, for example 28 or 29 in February.
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            values = new float[maxDay];
            labels = new String[maxDay];
            dateKeys = new String[maxDay];
            Calendar dayCal = (Calendar) calendar.clone();
            dayCal.set(Calendar.DAY_OF_MONTH, 1);
            clearTime(dayCal);
            for (int i = 0; i < maxDay; i++) {
                labels[i] = String.valueOf(i + 1);
                dateKeys[i] = formatDate(dayCal);
                values[i] = sumDurationOnDate(dateKeys[i]);
                dayCal.add(Calendar.DATE, 1);
            }
            periodLabel = getString(R.string.label_training_this_month);
            prevMinutes = sum(values);
            Calendar monthStart = (Calendar) calendar.clone();
            monthStart.set(Calendar.DAY_OF_MONTH, 1);
            clearTime(monthStart);
            Calendar monthEnd = (Calendar) calendar.clone();
            // clearTime is not called here, so only the fields set below change. The milliseconds
            // stay as they were at the current moment.
            monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
            monthEnd.set(Calendar.HOUR_OF_DAY, 23);
            monthEnd.set(Calendar.MINUTE, 59);
            monthEnd.set(Calendar.SECOND, 59);
            prevCount = countBetween(monthStart, monthEnd);
        } else {
            int count = 12;
            values = new float[count];
            labels = new String[count];
            dateKeys = new String[count];
            for (int i = 0; i < count; i++) {
                labels[i] = String.valueOf(i + 1);
                // In year mode each key holds only the year and month, not a full day.
                dateKeys[i] = String.format(Locale.getDefault(), "%04d-%02d", calendar.get(Calendar.YEAR), i + 1);
                int sum = 0;
                String prefix = String.format(Locale.getDefault(), "%04d-%02d", calendar.get(Calendar.YEAR), i + 1);
                for (TrainingBean bean : trainingBeans) {
                    // A bean counts toward a month when its display date starts with the
                    // year-month prefix. For example, a date starting with the current year and
                    // "-03" adds to bar 3. Negative durations count as zero.
                    if (TrainingFormatUtils.getDisplayDate(bean).startsWith(prefix)) {
                        sum += Math.max(0, bean.getDuration());
                    }
                }
                values[i] = sum;
            }
            periodLabel = getString(R.string.label_training_year_summary);
            prevMinutes = sum(values);
            Calendar yearStart = (Calendar) calendar.clone();
            yearStart.set(Calendar.DAY_OF_YEAR, 1);
            clearTime(yearStart);
            Calendar yearEnd = (Calendar) calendar.clone();
            // Setting December and then day 31 gives the last day of the year. The time is set to
            // its last second.
            yearEnd.set(Calendar.MONTH, Calendar.DECEMBER);
            yearEnd.set(Calendar.DAY_OF_MONTH, 31);
            yearEnd.set(Calendar.HOUR_OF_DAY, 23);
            yearEnd.set(Calendar.MINUTE, 59);
            yearEnd.set(Calendar.SECOND, 59);
            prevCount = countBetween(yearStart, yearEnd);
        }

        // The today card always uses the current date, whatever period tab is selected.
        bindSummary(getString(R.string.label_training_today), sumDurationOnDate(formatDate(calendar)), countOnDate(formatDate(calendar)), periodLabel, prevMinutes, prevCount);
        binding.barChart.setData(values, labels);
    }

    public final void bindSummary(String todayLabel, int todayMinutes, int todayCount,
                                  String periodLabel, int periodMinutes, int periodCount) {
        binding.cardToday.tvLabel.setText(todayLabel);
        binding.cardToday.tvDuration.setText(TrainingFormatUtils.formatMinutes(this, todayMinutes));
        binding.cardToday.tvCount.setText(String.valueOf(todayCount));
        // The average uses integer division, so 95 minutes over 2 sessions shows 47. A count of
        // zero shows 0 instead of dividing.
        binding.cardToday.tvAverage.setText(TrainingFormatUtils.formatMinutes(this, todayCount > 0 ? todayMinutes / todayCount : 0));
        binding.cardPeriod.tvLabel.setText(periodLabel);
        binding.cardPeriod.tvDuration.setText(TrainingFormatUtils.formatMinutes(this, periodMinutes));
        binding.cardPeriod.tvCount.setText(String.valueOf(periodCount));
        binding.cardPeriod.tvAverage.setText(TrainingFormatUtils.formatMinutes(this, periodCount > 0 ? periodMinutes / periodCount : 0));
    }

    /**
     * Sums minutes for one day key. Negative durations are clamped to zero so they cannot reduce
     * the total.
     */
    public final int sumDurationOnDate(String dateKey) {
        int sum = 0;
        for (TrainingBean bean : trainingBeans) {
            if (dateKey.equals(TrainingFormatUtils.getDisplayDate(bean))) {
                sum += Math.max(0, bean.getDuration());
            }
        }
        return sum;
    }

    public final int countOnDate(String dateKey) {
        int count = 0;
        for (TrainingBean bean : trainingBeans) {
            if (dateKey.equals(TrainingFormatUtils.getDisplayDate(bean))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts the beans whose parsed display time falls within start and end, both inclusive. Beans
     * whose time parses to null are skipped.
     */
    public final int countBetween(Calendar start, Calendar end) {
        long startTime = start.getTimeInMillis();
        long endTime = end.getTimeInMillis();
        int count = 0;
        for (TrainingBean bean : trainingBeans) {
            Date date = TrainingFormatUtils.parseDate(bean.getDisplayTime());
            if (date == null) {
                continue;
            }
            long value = date.getTime();
            if (value >= startTime && value <= endTime) {
                count++;
            }
        }
        return count;
    }

    /**
     * The float total is cast to int, which drops the fraction. For example, 12.9 becomes 12.
     */
    public static int sum(float[] values) {
        float sum = 0f;
        for (float value : values) {
            sum += value;
        }
        return (int) sum;
    }

    /**
     * Moves the calendar to midnight so it can serve as the inclusive start of a range.
     */
    public static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Calendar months start at zero, hence the +1. The result has the form year-month-day with
     * zero padding, the same form the day keys are matched in.
     */
    public static String formatDate(Calendar calendar) {
        return String.format(Locale.getDefault(), "%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
