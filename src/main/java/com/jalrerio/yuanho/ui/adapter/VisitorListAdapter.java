/*
 * Lists profile-visit records for ProfileVisitorActivity. A date header appears only on the first
 * item of each run of equal date labels. Each row also shows an avatar, a level badge, the
 * nickname and an action line. The avatar is loaded through ImageLoaderUtil either blurred and
 * circle-cropped or just circle-cropped, depending on blurAvatars. The action line's string
 * resource depends on viewMode. setItems replaces the data and refreshes the whole list. viewMode
 * and blurAvatars are read only at bind time, so changing either one shows only after the list is
 * rebound. Row clicks are handed to a MultiActionClickListener with the code 12, this adapter and
 * the item.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.VisitorBean;
import com.jalrerio.yuanho.ui.mine.ProfileVisitorActivity;
import com.jalrerio.yuanho.ui.mine.ProfileVisitorRefreshListener;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.Utils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class VisitorListAdapter extends RecyclerView.Adapter<VisitorListAdapter.Holder> {

    public final ProfileVisitorActivity activity;
    public final ArrayList<VisitorBean> items = new ArrayList<>();
    public ProfileVisitorRefreshListener itemListener;
    // 2 shows the profiles the user viewed, otherwise the user's visitors
    public int viewMode = 1;
    /**
     * When true, avatars are drawn with a blur of radius 25 and sampling 2, followed by a circle
     * crop.
     */
    public boolean blurAvatars;

    public VisitorListAdapter(ProfileVisitorActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears and refills the list, then rebinds every row. A null list leaves the adapter empty.
     */
    public final void setItems(ArrayList<VisitorBean> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VisitorListAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_visitor, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitorListAdapter.Holder holder, int position) {
        VisitorBean item = items.get(position);
        // The first row shows its header whenever its date label is non-empty, because there is no
        // previous row to compare against.
        if (position == 0) {
            if (!TextUtils.isEmpty(item.getDateLabel())) {
                holder.dateLabel.setVisibility(View.VISIBLE);
                holder.dateLabel.setText(item.getDateLabel());
            } else {
                holder.dateLabel.setVisibility(View.GONE);
            }
        } else {
            // Null labels count as "", so a null label and an empty label compare equal. With
            // labels "Today", "Today", "Yesterday", headers appear only on rows 0 and 2.
            String currentDate = item != null && item.getDateLabel() != null ? item.getDateLabel() : "";
            VisitorBean last = items.get(position - 1);
            String lastDate = last != null && last.getDateLabel() != null ? last.getDateLabel() : "";
            if (TextUtils.equals(currentDate, lastDate)) {
                holder.dateLabel.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(item.getDateLabel())) {
                holder.dateLabel.setVisibility(View.VISIBLE);
                holder.dateLabel.setText(item.getDateLabel());
            } else {
                holder.dateLabel.setVisibility(View.GONE);
            }
        }
        String avatar = item.getAvatarUrl();
        if (blurAvatars) {
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoaderUtil.getInstance();
                ImageView avatarView = holder.avatar;
                // The load is skipped once the activity is finishing or destroyed, because Glide
                // refuses to start a load for a destroyed activity.
                if (activity != null && avatarView != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    ImageLoaderUtil.getRequestManager(activity, avatarView).load(avatar).apply(ImageLoaderUtil.getDefaultRequestOptions())
                            .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new BlurTransformation(25,
                            2), new CircleCrop()))).into(avatarView);
                }
            } else {
                // An empty avatar URL shows the default head image without any blur.
                holder.avatar.setImageResource(R.mipmap.ic_head_default);
            }
            bindLevelBadge(holder, item);
        } else {
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoaderUtil.getInstance().loadCircleImage(activity, holder.avatar, avatar);
            } else {
                holder.avatar.setImageResource(R.mipmap.ic_head_default);
            }
            bindLevelBadge(holder, item);
        }
        holder.nameView.setText(TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname());
        String timeLabel = TextUtils.isEmpty(item.getTimeLabel()) ? "" : item.getTimeLabel();
        if (viewMode == 2) {
            holder.actionView.setText(activity.getString(R.string.label_visitor_action_i_viewed, timeLabel));
        } else {
            holder.actionView.setText(activity.getString(R.string.label_visitor_action_viewed_me, timeLabel));
        }
        holder.itemView.setOnClickListener(new MultiActionClickListener(12, this, item));
    }

    /**
     * The badge is hidden when Utils.getLevelIconRes returns 0. That call gets the hide-effect
     * flag, the level, null, and whether the item's user is the logged-in user. A layout without
     * the badge view returns early.
     */
    public static void bindLevelBadge(Holder holder, VisitorBean item) {
        ImageView badge = holder.levelBadge;
        if (badge == null) return;
        int level = item.getLevel();
        int iconRes = Utils.getLevelIconRes(item.getHideLevelEffect(), level, null, Utils.isLoginUser(item.getUserId()));
        if (iconRes != 0) {
            badge.setVisibility(View.VISIBLE);
            badge.setImageResource(iconRes);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
    }

    /**
     * Finds the row's views once per inflated view so every bind reuses them.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView dateLabel;
        public final ImageView avatar;
        public final ImageView levelBadge;
        public final View avatarMask;
        public final TextView nameView;
        public final TextView actionView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            dateLabel = itemView.findViewById(R.id.tvDate);
            avatar = itemView.findViewById(R.id.ivAvatar);
            levelBadge = itemView.findViewById(R.id.ivTxk);
            avatarMask = itemView.findViewById(R.id.vAvatarMask);
            nameView = itemView.findViewById(R.id.tvName);
            actionView = itemView.findViewById(R.id.tvAction);
        }
    }
}
