/*
 * Shows training history grouped by day: each row is a day title above a vertical stack of session
 * rows, and that stack is rebuilt on every bind. Callers fill the public items list directly, and
 * getItemCount reads it. Each session row shows a clock time cut from its display time and a
 * duration. formatDuration styles that duration as a small secondary-colour label followed by the
 * value in the primary colour.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ui.bean.TrainingBean;
import com.jalrerio.yuanho.ui.bean.TrainingDayGroupBean;
import com.jalrerio.yuanho.util.TrainingFormatUtils;

import java.util.ArrayList;

public class TrainingRecordAdapter extends RecyclerView.Adapter<TrainingRecordAdapter.DayHolder> {

    public final BaseActivity activity;
    public final LayoutInflater inflater;
    /**
     * Callers add to and clear this list directly. Nothing in this class calls a notify method, so
     * whoever changes the list must refresh the adapter.
     */
    public final ArrayList<TrainingDayGroupBean> items = new ArrayList<>();

    public TrainingRecordAdapter(BaseActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_training_day, parent, false);
        return new DayHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        TrainingDayGroupBean dayGroupBean = items.get(position);
        holder.title.setText(dayGroupBean.getDayTitle());
        // Holders are recycled, so session views from the previously bound day must be cleared
        // first or they would pile up. When records is null the day shows only its title.
        holder.sessionContainer.removeAllViews();
        ArrayList<TrainingBean> records = dayGroupBean.getRecords();
        if (records == null) {
            return;
        }
        for (int i = 0; i < records.size(); i++) {
            TrainingBean recordBean = records.get(i);
            View sessionView = inflater.inflate(R.layout.item_training_session, holder.sessionContainer, false);
            TextView tvTime = sessionView.findViewById(R.id.tvTime);
            TextView tvDuration = sessionView.findViewById(R.id.tvDuration);
            String timeText = recordBean.getDisplayTime();
            // Shows the HH:mm part of a "yyyy-MM-dd HH:mm..." time
            tvTime.setText(!TextUtils.isEmpty(timeText) && timeText.length() >= 16 ? timeText.substring(11, 16) : "--:--");
            // A ready-made duration text takes priority. Otherwise the numeric duration is
            // formatted through TrainingFormatUtils. Both paths then get the same styling from
            // formatDuration.
            if (!TextUtils.isEmpty(recordBean.getDurationText())) {
                tvDuration.setText(formatDuration(recordBean.getDurationText()));
            } else {
                tvDuration.setText(formatDuration(TrainingFormatUtils.formatDuration(activity, recordBean.getDuration())));
            }

            // The last session in a day has its bottom margin set to 0, so the stack ends flush
            // with the day card.
            if (i == records.size() - 1) {
                sessionView.setPadding(
                        sessionView.getPaddingLeft(),
                        sessionView.getPaddingTop(),
                        sessionView.getPaddingRight(),
                        sessionView.getPaddingBottom()
                );
                // The view was inflated with the LinearLayout container as its parent, so its
                // layout params are LinearLayout params, which extend MarginLayoutParams.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) sessionView.getLayoutParams();
                if (params != null) {
                    params.bottomMargin = 0;
                    sessionView.setLayoutParams(params);
                }
            }

            holder.sessionContainer.addView(sessionView);
        }
    }

    /**
     * The span ranges split the string at the prefix length p. Characters 0 to p get the secondary
     * colour at 0.75 of the normal size, and p to the end get the primary colour. For a
     * 3-character prefix followed by "25 min", indexes 0–3 are the small label and 3–9 are the
     * value.
     */
    public final SpannableString formatDuration(String text) {
        String prefix = activity.getString(R.string.label_training_duration_prefix);
        SpannableString spannableString = new SpannableString(prefix + text);
        int secondaryColor = ContextCompat.getColor(activity, R.color.theme_text_secondary);
        int primaryColor = ContextCompat.getColor(activity, R.color.theme_text_primary);
        spannableString.setSpan(new ForegroundColorSpan(secondaryColor), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.75f), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(primaryColor), prefix.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the day title and the session container once per inflated row, so every bind reuses
     * them.
     */
    public static class DayHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final LinearLayout sessionContainer;

        public DayHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvDayTitle);
            sessionContainer = itemView.findViewById(R.id.llSessions);
        }
    }
}
