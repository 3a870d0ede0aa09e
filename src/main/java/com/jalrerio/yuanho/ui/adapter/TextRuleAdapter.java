/*
 * Renders RuleItem entries, each as an optional heading view over a body view, with spacing that
 * depends on whether the heading is shown and whether the row is first. onCreateViewHolder finds
 * tvRule and tvTitle in the inflated layout by hand and wraps them in an ItemTextRuleBinding held
 * by VH. ruleText fills tvTitle and titleText fills tvRule, so the heading appears only when
 * ruleText is non-empty.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.databinding.ItemTextRuleBinding;

import java.util.ArrayList;

public class TextRuleAdapter extends RecyclerView.Adapter<TextRuleAdapter.VH> {
    public final ArrayList<RuleItem> rules = new ArrayList<>();

    /**
     * A fixed pair of texts: ruleText drives the heading view (tvTitle) and titleText drives the
     * body view (tvRule).
     */
    public static class RuleItem {
        public final String ruleText;
        public final String titleText;

        public RuleItem(String ruleText, String titleText) {
            this.ruleText = ruleText;
            this.titleText = titleText;
        }
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_rule, parent, false);
        // missingId always holds the ID being looked up, so the error message names whichever view
        // was not found first.
        int missingId = R.id.tvRule;
        TextView tvRule = (TextView) ViewBindings.findChildViewById(view, missingId);
        if (tvRule != null) {
            missingId = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (tvTitle != null) {
                // The inflated root is cast to LinearLayout, so the layout's root must be one.
                ItemTextRuleBinding binding = new ItemTextRuleBinding((LinearLayout) view, tvRule, tvTitle);
                return new VH(binding);
            }
        }
        // Reached only when a required child view is missing. The message carries that view's
        // resource name.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        RuleItem item = rules.get(position);

        boolean hasRule = !TextUtils.isEmpty(item.ruleText);
        // With a heading, tvRule sits dp_8 below it. Both branches write the margin, because a
        // recycled holder keeps the previous item's value.
        if (hasRule) {
            holder.binding.tvTitle.setVisibility(View.VISIBLE);
            holder.binding.tvTitle.setText(item.ruleText);

            ViewGroup.MarginLayoutParams secondParams = (ViewGroup.MarginLayoutParams)
                    holder.binding.tvRule.getLayoutParams();
            if (secondParams != null) {
                secondParams.topMargin = holder.itemView.getResources().getDimensionPixelSize(R.dimen.dp_8);
                holder.binding.tvRule.setLayoutParams(secondParams);
            }
        } else {
            holder.binding.tvTitle.setVisibility(View.GONE);
            // 只有规则的，规则、标题间距调小
            ViewGroup.MarginLayoutParams secondParams = (ViewGroup.MarginLayoutParams)
                    holder.binding.tvRule.getLayoutParams();
            if (secondParams != null) {
                secondParams.topMargin = 0;
                holder.binding.tvRule.setLayoutParams(secondParams);
            }
        }
        // titleText always goes into tvRule, even when empty, so stale body text from a recycled
        // row is replaced.
        holder.binding.tvRule.setText(item.titleText);

        // 第一项没有外间距，有标题时12dp，否则6dp
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The outer margin is recomputed on every bind. With position 0 it is 0, a later row with
        // a heading gets dp_12, and one without a heading gets dp_6.
        if (params != null) {
            params.topMargin = position == 0 ? 0 :holder.itemView.getResources()
                    .getDimensionPixelSize(hasRule ? R.dimen.dp_12 : R.dimen.dp_6);
            holder.itemView.setLayoutParams(params);
        }

    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        /**
         * Holds the hand-built binding, whose root is the item view passed to the base holder.
         */
        public final ItemTextRuleBinding binding;

        public VH(ItemTextRuleBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }
}
