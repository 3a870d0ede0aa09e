/*
 * Lays out sign-in days for a grid in which a day is either a normal cell or a wide cell. The days
 * list starts empty and todayPosition starts at -1, and both are filled from outside. The caller
 * installs the lookup from createSpanSizeLookup on its GridLayoutManager. isFullWidthItem is the
 * single rule shared by span size, view type and binding, so a wide day always gets the wide
 * layout, span size 2 and the visible double badge. Each cell shows its reward counts, then either
 * a check mark once the day is signed or a day label, and today's cell gets its own background.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.SignDayBean;
import com.jalrerio.yuanho.ui.mine.SignCenterActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SignDayAdapter extends RecyclerView.Adapter<SignDayAdapter.ViewHolder> {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_FULL_WIDTH = 1;

    public final SignCenterActivity activity;
    public final ArrayList<SignDayBean> days = new ArrayList<>();
    /**
     * Captured once when the adapter is built, with a four-digit year, a two-digit month and a
     * two-digit day in the default locale.
     */
    public final String todayDate;
    /**
     * The value -1 matches no position, so no cell gets the today background or label until this
     * is set.
     */
    public int todayPosition = -1;

    public SignDayAdapter(SignCenterActivity activity) {
        this.activity = activity;
        this.todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * Shows a reward row with the text ×count when count is positive; for example, 3 gives ×3.
     * Zero or a negative count hides the row with GONE. If either view is null, the method does
     * nothing, because a layout may lack that row.
     */
    public static void bindCount(@Nullable LinearLayout container,
                                 @Nullable TextView text,
                                 int count) {
        if (container == null || text == null) return;
        if (count > 0) {
            container.setVisibility(View.VISIBLE);
            text.setText("×" + count);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    public final GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Wide items take span size 2 and others take 1. In a two-column grid, a wide day
                // therefore fills a whole row.
                return isFullWidthItem(position) ? 2 : 1;
            }
        };
    }

    public final boolean isFullWidthItem(int position) {
        // Out-of-range positions count as normal, so a span or type query never indexes past the
        // list.
        if (position < 0 || position >= days.size()) return false;
        SignDayBean day = days.get(position);
        // A day numbered 7 is wide whatever the list length.
        if (day.getSignDay() == 7) return true;
        // With seven or more days, the last one is also wide. For example, with 10 days index 9 is
        // wide, and with 6 days only a day numbered 7 could be.
        return days.size() >= 7 && position == days.size() - 1;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the same rule as the span lookup keeps the inflated layout and the span size in
        // step.
        return isFullWidthItem(position) ? TYPE_FULL_WIDTH : TYPE_NORMAL;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutRes = viewType == TYPE_FULL_WIDTH
                ? R.layout.item_sign_day_wide
                : R.layout.item_sign_day;
        View view = LayoutInflater.from(activity)
                .inflate(layoutRes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SignDayBean day = days.get(position);
        boolean fullWidth = isFullWidthItem(position);
        boolean isToday = position == todayPosition;
        boolean isSigned = day.isSigned();

        ConstraintLayout root = holder.itemRoot;
        ImageView checkIcon = holder.checkIcon;
        TextView dayText = holder.dayText;

        ViewGroup.LayoutParams lp = root.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Forcing MATCH_PARENT width and a fixed dp_90 height makes normal and wide cells fill
        // their spans at the same height.
        lp.height = activity.getResources().getDimensionPixelSize(R.dimen.dp_90);
        root.setLayoutParams(lp);

        // The today check comes first, so a wide cell that is also today uses the today
        // background, not the wide one.
        if (isToday) {
            root.setBackgroundResource(R.drawable.bg_sign_day_today);
        } else if (fullWidth) {
            root.setBackgroundResource(R.drawable.bg_sign_day_wide);
        } else {
            root.setBackgroundResource(R.drawable.bg_sign_day_cell);
        }

        int pearlCount = day.getRewardPearl();
        int bottleCount = day.getSendBottleCount();
        int netCount = day.getReceiveBottleCount();
        bindCount(holder.pearlLayout, holder.pearlCount, pearlCount);
        bindCount(holder.bottleLayout, holder.bottleCount, bottleCount);
        bindCount(holder.netLayout, holder.netCount, netCount);

        // The normal layout may have no tvDoubleBadge, which is why it is null-checked. When
        // present, the badge is shown only on wide cells.
        if (holder.doubleBadge != null) {
            holder.doubleBadge.setVisibility(fullWidth ? View.VISIBLE : View.GONE);
        }

        // A signed day swaps the label for the check icon. Both views are set on each bind,
        // because recycled holders keep their previous visibility.
        if (isSigned) {
            dayText.setVisibility(View.GONE);
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            checkIcon.setVisibility(View.GONE);
            dayText.setVisibility(View.VISIBLE);
            // A missing or zero signDay falls back to position+1, so the cell at index 2 reads as
            // day 3.
            int signDayNum = day.getSignDay() > 0 ? day.getSignDay() : position + 1;
            // The today label and primary color are used only on normal cells. A wide cell that is
            // today still shows its day number.
            if (isToday && !fullWidth) {
                dayText.setText(R.string.label_sign_today);
                dayText.setTextColor(ContextCompat.getColor(activity, R.color.theme_text_primary));
            } else {
                dayText.setText(activity.getString(R.string.label_sign_day_n, signDayNum));
                dayText.setTextColor(ContextCompat.getColor(activity, R.color.theme_sign_day_label));
            }
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout itemRoot;
        public final LinearLayout pearlLayout;
        public final LinearLayout bottleLayout;
        public final LinearLayout netLayout;

        public final TextView pearlCount;
        public final TextView bottleCount;
        public final TextView netCount;
        public final TextView dayText;
        public final ImageView checkIcon;
        public final TextView doubleBadge;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated root must be a ConstraintLayout, or this cast throws.
            itemRoot = (ConstraintLayout) itemView;
            pearlLayout = itemView.findViewById(R.id.llPearl);
            bottleLayout = itemView.findViewById(R.id.llBottle);
            netLayout = itemView.findViewById(R.id.llNet);
            pearlCount = itemView.findViewById(R.id.tvPearlCount);
            bottleCount = itemView.findViewById(R.id.tvBottleCount);
            netCount = itemView.findViewById(R.id.tvNetCount);
            dayText = itemView.findViewById(R.id.tvDay);
            checkIcon = itemView.findViewById(R.id.ivCheck);
            doubleBadge = itemView.findViewById(R.id.tvDoubleBadge);
        }
    }
}
