/*
 * Shows a follow list held in the public items list, which the caller fills and then notifies the
 * adapter about, since nothing here changes it. Each row binds an avatar, a nickname, an optional
 * tag and, while followEnabled is true, a follow button whose style and label come from the action
 * the bean resolves for the current inviteMode. Clicks on the button and on the whole row go to
 * separate listener objects built from this adapter, the holder and the item. The button's
 * listener also gets the resolved action.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ui.bean.FollowUserBean;
import com.jalrerio.yuanho.ui.mine.FollowListActivity;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;

import java.util.ArrayList;

public class FollowUserAdapter extends RecyclerView.Adapter<FollowUserAdapter.ViewHolder> {

    /**
     * Supplies the inflater, the string lookups and the color lookups for every row.
     */
    public final FollowListActivity activity;
    /**
     * Backing list. getItemCount and the divider rule both read its size, so any change must be
     * followed by a notify call.
     */
    public final ArrayList<FollowUserBean> items = new ArrayList<>();
    public final boolean followEnabled;

    public interface OnFollowUserListener {
        void onUserClick(FollowUserBean item);

        void onActionClick(int action, FollowUserBean item, int resolvedAction);
    }

    public OnFollowUserListener listener;
    /**
     * Passed to FollowUserBean.resolveAction on each bind. A change only reaches rows bound
     * afterwards, so rows already on screen need a rebind.
     */
    public boolean inviteMode;

    public FollowUserAdapter(FollowListActivity activity) {
        this.activity = activity;
        this.followEnabled = true;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_follow_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FollowUserAdapter.ViewHolder holder, int position) {
        FollowUserBean item = items.get(position);

        // An empty avatar URL falls back to the default head. Setting it explicitly also replaces
        // any image left in a recycled holder.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ImageLoaderUtil.getInstance().loadCircleImage(FrApplication.instance, holder.avatar, item.getAvatar());
        } else {
            holder.avatar.setImageResource(R.mipmap.ic_head_default);
        }

        // A null or empty nickname becomes an empty string, so a recycled row does not keep the
        // old name.
        holder.nickname.setText(TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname());

        String tagText = item.getTag();
        // A tag from the bean wins. Only when it is empty does a virtual-partner user get the
        // built-in label, and with neither the tag view is hidden.
        if (TextUtils.isEmpty(tagText) && item.isVirtualPartner()) {
            tagText = activity.getString(R.string.label_ai_virtual_partner);
        }
        if (!TextUtils.isEmpty(tagText)) {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setText(tagText);
        } else {
            holder.tag.setVisibility(View.GONE);
        }

        if (followEnabled) {
            holder.followButton.setVisibility(View.VISIBLE);
            int resolvedAction = item.resolveAction(inviteMode);
            // 动作 1、2 使用强调样式
            boolean primaryAction = resolvedAction == FollowUserBean.ACTION_FOLLOW
                    || resolvedAction == FollowUserBean.ACTION_FOLLOW_BACK;
            holder.followButton.setBackgroundResource(primaryAction ? R.drawable.bg_follow_btn_primary : R.drawable.bg_follow_btn_neutral);
            holder.followButton.setTextColor(ContextCompat.getColor(activity,
                    primaryAction ? R.color.theme_brand_primary : R.color.theme_text_primary));
            holder.followButton.setTypeface(null, primaryAction ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
            // Any action not listed, including ACTION_FOLLOW, falls through to the default follow
            // label.
            switch (resolvedAction) {
                case FollowUserBean.ACTION_FOLLOW_BACK:
                    holder.followButton.setText(R.string.label_follow_back);
                    break;
                case FollowUserBean.ACTION_FOLLOWED:
                    holder.followButton.setText(R.string.label_chat_followed);
                    break;
                case FollowUserBean.ACTION_MUTUAL:
                    holder.followButton.setText(R.string.label_follow_mutual);
                    break;
                case FollowUserBean.ACTION_MESSAGE:
                    holder.followButton.setText(R.string.label_follow_send_message);
                    break;
                default:
                    holder.followButton.setText(R.string.label_dynamic_follow);
                    break;
            }
            // The listener captures the action resolved in this bind, so a click reports the
            // action the button was showing.
            holder.followButton.setOnClickListener(new FollowUserClickListener(this, holder, item, resolvedAction));
        } else {
            holder.followButton.setVisibility(View.GONE);
            // Clearing the listener drops any listener a recycled holder carried from an earlier
            // bind.
            holder.followButton.setOnClickListener(null);
        }

        // The divider is hidden only on the last row. With 3 items, positions 0 and 1 show it and
        // position 2 does not.
        holder.divider.setVisibility(position != items.size() - 1 ? View.VISIBLE : View.GONE);

        // The whole-row click uses code 0, separate from the follow button's listener.
        holder.itemView.setOnClickListener(new RecyclerItemClickListener(this, holder, item, 0));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each row's views once, at creation, so binding does not search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final MyImageView avatar;
        public final TextView nickname;
        public final TextView tag;
        public final TextView followButton;
        public final View divider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ivAvatar);
            nickname = itemView.findViewById(R.id.tvNickname);
            tag = itemView.findViewById(R.id.tvTag);
            followButton = itemView.findViewById(R.id.tvFollow);
            divider = itemView.findViewById(R.id.divider);
        }
    }

}
