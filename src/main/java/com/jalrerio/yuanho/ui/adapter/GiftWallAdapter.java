/*
 * Binds a grid of gift tiles, where each GiftWallItemBean gives an image, a count, a name and a
 * row of sender avatars. One flag per bind, whether the total count is above zero, drives every
 * visual branch. Tiles with a zero count are drawn gray at 40% opacity and lose their count and
 * sender row. Holders are recycled, so each branch resets what the other branch may have set:
 * filter, alpha, visibility and child views. The public items list is filled from outside, and
 * RecyclerView only redraws it after the adapter is notified.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.GiftWallItemBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.mine.GiftWallActivity;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.Utils;

import java.util.ArrayList;

public class GiftWallAdapter extends RecyclerView.Adapter<GiftWallAdapter.ViewHolder> {
    public final GiftWallActivity activity;
    public final ArrayList<GiftWallItemBean> items = new ArrayList<>();
    /**
     * One desaturating filter, built in the constructor, is shared by every zero-count tile.
     * Saturation 0 maps each color to its gray level.
     */
    public final ColorMatrixColorFilter grayFilter;

    public GiftWallAdapter(GiftWallActivity activity) {
        this.activity = activity;
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0f);
        grayFilter = new ColorMatrixColorFilter(cm);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GiftWallItemBean item = items.get(position);
        boolean hasGifts = item.getTotalNum() > 0;

        if (!TextUtils.isEmpty(item.getImg())) {
            ImageLoaderUtil.getInstance()
                    .loadFitCenterHighPriority(activity, holder.giftImage, item.getImg());
        } else {
            holder.giftImage.setImageResource(R.mipmap.ic_head_default);
        }
        ImageView ivGift = holder.giftImage;
        LinearLayout llSenders = holder.sendersLayout;

        TextView tvCount = holder.countText;
        TextView tvName = holder.nameText;

        // Passing null clears a gray filter that a recycled holder may still carry from a
        // zero-count item; alpha is reset the same way.
        ivGift.setColorFilter(hasGifts ? null : grayFilter);
        ivGift.setAlpha(hasGifts ? 1f : 0.4f);

        // post queues the runnable on the view's message queue, so it runs after this bind
        // returns, with the position and flag computed here.
        ivGift.post(new GiftWallTintRunnable(this, holder, position, hasGifts));

        if (hasGifts) {
            tvCount.setVisibility(View.VISIBLE);
            // Above 999 a fixed max label replaces the number: 1000 shows the max label, while 999
            // is formatted normally.
            if (item.getTotalNum() > 999) {
                tvCount.setText(R.string.label_gift_wall_count_max);
            } else {
                tvCount.setText(activity.getString(R.string.label_gift_wall_count, item.getTotalNum()));
            }
        } else {
            tvCount.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getName())) {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(item.getName());
            tvName.setAlpha(hasGifts ? 1f : 0.4f);
        } else {
            tvName.setVisibility(View.GONE);
        }

        if (hasGifts) {
            ArrayList<UserBean> userList = item.getUsers();
            int totalUserCount = item.getUserCount();
            
            // A recycled layout still holds the previous item's avatars, so without clearing them
            // they would pile up on every bind.
            llSenders.removeAllViews();
            
            if (userList != null && !userList.isEmpty()) {
                llSenders.setVisibility(View.VISIBLE);
                
                int maxAvatars = 3;
                // At most three avatars are drawn; five users give three, and two users give two.
                int avatarCount = Math.min(userList.size(), maxAvatars);
                int avatarSize = Utils.dpToPx(16f);
                int overlapMargin = Utils.dpToPx(4f);

                
                for (int i = 0; i < avatarCount; i++) {
                    UserBean user = userList.get(i);
                    
                    ImageView ivAvatar = new ImageView(activity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarSize, avatarSize);
                    
                    if (i > 0) {
                        // Every avatar after the first gets a negative 4dp start margin, so each
                        // 16dp circle overlaps its left neighbour and forms a stacked row.
                        params.setMarginStart(-overlapMargin);
                    }
                    
                    ivAvatar.setLayoutParams(params);
                    ivAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    
                    if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
                        ImageLoaderUtil.getInstance()
                                .loadCircleImage(activity, ivAvatar, user.getAvatar());
                    } else {
                        ivAvatar.setImageResource(R.mipmap.ic_head_default);
                    }
                    
                    llSenders.addView(ivAvatar);
                }
                
                // The larger of the reported user count and the list size is used, so senders
                // beyond the list are still counted. A userCount of 8 with 5 users and 3 avatars
                // gives 5 extra; a userCount of 0 with 2 users gives 0 and no label.
                int totalSizeForSorting = Math.max(totalUserCount, userList.size());
                int extraCount = totalSizeForSorting - avatarCount;
                
                if (extraCount > 0) {
                    TextView tvMore = new TextView(activity);
                    LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    moreParams.setMarginStart(Utils.dpToPx(2f));
                    tvMore.setLayoutParams(moreParams);
                    tvMore.setText(activity.getString(R.string.label_gift_wall_sender_more, extraCount));
                    tvMore.setTextColor(ContextCompat.getColor(activity, R.color.theme_gift_wall_text_dim));
                    tvMore.setTextSize(10f);
                    llSenders.addView(tvMore);
                }
            } else {
                llSenders.setVisibility(View.GONE);
            }
        } else {
            // Children are dropped here too, so a later rebind that shows the row starts empty.
            llSenders.setVisibility(View.GONE);
            llSenders.removeAllViews();
        }
    }

    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; passing parent
        // still lets the root take its layout params.
        View root = LayoutInflater.from(activity).inflate(R.layout.item_gift_wall, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Looks up the four child views once per inflated row, so binding repeats no findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView giftImage;
        public final TextView  countText;
        public final TextView  nameText;
        public final LinearLayout  sendersLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            giftImage     = itemView.findViewById(R.id.ivGift);
            countText     = itemView.findViewById(R.id.tvCount);
            nameText      = itemView.findViewById(R.id.tvName);
            sendersLayout = itemView.findViewById(R.id.llSenders);
        }
    }

}
