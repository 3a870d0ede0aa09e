/*
 * Binds sign-in tasks into rows with a title, a description, an optional gift label with reward
 * counts, and an action button. Rows come from the public tasks list, which starts empty and is
 * filled from outside. A task with any positive reward shows the gift area. A completed task gets
 * a non-clickable completed button. An open task gets a MultiActionClickListener built with the
 * code 11, this adapter and the task, so a tap carries the task object rather than a position.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.SignTaskBean;
import com.jalrerio.yuanho.ui.mine.MineCallbacks;
import com.jalrerio.yuanho.ui.mine.SignCenterActivity;

import java.util.ArrayList;

public class SignTaskAdapter extends RecyclerView.Adapter<SignTaskAdapter.ViewHolder> {

    public interface OnTaskActionListener {

    }

    public final SignCenterActivity activity;
    public MineCallbacks listener;
    public final ArrayList<SignTaskBean> tasks = new ArrayList<>();

    public SignTaskAdapter(SignCenterActivity activity) {
        this.activity = activity;

    }

    /**
     * A positive count shows ×count in its row, for example 2 gives ×2. Zero or less hides the row
     * with GONE, and a null view makes the call do nothing.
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

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_sign_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SignTaskBean task = tasks.get(position);
        TextView nameText = holder.nameText;
        TextView giftLabel = holder.giftLabel;

        TextView actionText = holder.actionText;
        nameText.setText(task.getTitle());

        holder.descText.setText(task.getDesc());
        // One positive reward is enough; for example, 0 pearls, 2 sent bottles and 0 received
        // bottles still shows the label.
        boolean hasGift = task.getRewardPearl() > 0
                || task.getSendBottleCount() > 0
                || task.getReceiveBottleCount() > 0;
        giftLabel.setVisibility(hasGift ? View.VISIBLE : View.GONE);
        if (hasGift) {
            String action = task.getAction();
            // A non-empty action text from the task replaces the default gift label.
            if (!TextUtils.isEmpty(action)) {
                giftLabel.setText(action);
            } else {
                giftLabel.setText(R.string.label_sign_gift);

            }
        }
        // When hasGift is false, all three counts become 0, so bindCount hides every reward row.
        int pearlCount = hasGift ? task.getRewardPearl() : 0;
        int bottleCount = hasGift ? task.getSendBottleCount() : 0;
        int netCount = hasGift ? task.getReceiveBottleCount() : 0;
        bindCount(holder.pearlLayout, holder.pearlCount, pearlCount);
        bindCount(holder.bottleLayout, holder.bottleCount, bottleCount);
        bindCount(holder.netLayout, holder.netCount, netCount);

        if (task.isCompleted()) {
            actionText.setText(R.string.label_sign_completed);
            actionText.setBackgroundResource(R.drawable.bg_sign_task_done);
            actionText.setTextColor(ContextCompat.getColor(activity, R.color.theme_sign_task_done_text));
            // Both the listener and clickability are reset, because a recycled row may still hold
            // the listener from an unfinished task.
            actionText.setOnClickListener(null);
            actionText.setClickable(false);
        } else {
            actionText.setText(R.string.label_sign_go_complete);
            actionText.setBackgroundResource(R.drawable.bg_sign_task_action);
            actionText.setTextColor(ContextCompat.getColor(activity, R.color.white));
            // A fresh listener on each bind ties the tap to this row's task object.
            actionText.setOnClickListener(new MultiActionClickListener(11, this, task));

        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView descText;

        public final TextView giftLabel;
        public final LinearLayout pearlLayout;
        public final LinearLayout bottleLayout;
        public final LinearLayout netLayout;
        public final TextView pearlCount;
        public final TextView bottleCount;
        public final TextView netCount;
        public final TextView actionText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvTaskName);
            descText = itemView.findViewById(R.id.tvTaskDesc);
            giftLabel = itemView.findViewById(R.id.tvGiftLabel);
            pearlLayout = itemView.findViewById(R.id.llPearl);
            bottleLayout = itemView.findViewById(R.id.llBottle);
            netLayout = itemView.findViewById(R.id.llNet);
            pearlCount = itemView.findViewById(R.id.tvPearlCount);
            bottleCount = itemView.findViewById(R.id.tvBottleCount);
            netCount = itemView.findViewById(R.id.tvNetCount);
            actionText = itemView.findViewById(R.id.tvAction);
        }
    }
}
