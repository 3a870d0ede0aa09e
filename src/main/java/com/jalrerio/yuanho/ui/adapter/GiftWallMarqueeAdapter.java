/*
 * Feeds an endlessly scrolling strip of gift-sending events. getItemCount reports a huge fixed
 * size whenever there is data, and onBindViewHolder wraps each position back into the real list
 * with a modulo. Each row shows the sender avatar, a sentence built around the masked nickname,
 * the gift image, and a count clamped to at least 1 and capped by a max label.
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
import com.jalrerio.yuanho.ui.bean.GiftWallFeedBean;
import com.jalrerio.yuanho.ui.mine.GiftWallActivity;
import com.jalrerio.yuanho.util.ImageLoaderUtil;

import java.util.ArrayList;

public class GiftWallMarqueeAdapter extends RecyclerView.Adapter<GiftWallMarqueeAdapter.ViewHolder> {
    public final GiftWallActivity activity;
    public final ArrayList<GiftWallFeedBean> items = new ArrayList<>();

    public GiftWallMarqueeAdapter(GiftWallActivity activity) {
        this.activity = activity;
    }

    // A very large count lets the feed scroll in an endless loop
    @Override
    public final int getItemCount() {
        // Integer.MAX_VALUE / 4 is 536870911 rows. An empty list reports 0, so no row is bound.
        return items.isEmpty() ? 0 : Integer.MAX_VALUE / 4;
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With no items the modulo below would throw ArithmeticException, so binding stops here.
        if (items.isEmpty()) return;
        
        // Maps the virtual position into the list; with 3 items, position 7 binds item 1.
        GiftWallFeedBean item = items.get(position % items.size());

        // Load avatar
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ImageLoaderUtil.getInstance()
                    .loadCircleImage(activity, holder.avatarImage, item.getAvatar());
        } else {
            holder.avatarImage.setImageResource(R.mipmap.ic_head_default);
        }

        // Load gift image
        ImageView giftImage = holder.giftImage;
        TextView tvText = holder.messageText;
        // The nickname is masked by maskName before it is placed into the sentence template.
        tvText.setText(activity.getString(R.string.label_gift_wall_send_gift, maskName(item.getNickname())));

        if (!TextUtils.isEmpty(item.getGiftImg())) {
            giftImage.setVisibility(View.VISIBLE);
            ImageLoaderUtil.getInstance()
                    .loadFitCenterHighPriority(activity, giftImage, item.getGiftImg());
        } else {
            giftImage.setVisibility(View.GONE);
        }

        // Update count
        TextView countText = holder.countText;
        // Counts of zero or below display as 1, and counts above 999 show the fixed max label
        // instead of the number.
        int count = Math.max(item.getCount(), 1);
        if (count > 999) {
            countText.setText(R.string.label_gift_wall_count_max);
        } else {
            countText.setText(activity.getString(R.string.label_gift_wall_count, count));
        }
    }

    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(activity)
                .inflate(R.layout.item_gift_wall_marquee, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Keeps the first and last characters around four asterisks: "abc" becomes "a****c", "ab"
     * becomes "a****b", "a" becomes "a****", and null or empty gives an empty string.
     */
    private String maskName(String nickname) {
        if (TextUtils.isEmpty(nickname)) return "";
        int length = nickname.length();
        if (length == 1) return nickname + "****";
        if (length == 2) return nickname.charAt(0) + "****" + nickname.charAt(1);
        return nickname.charAt(0) + "****" + nickname.charAt(length - 1);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarImage;
        public final TextView  messageText;
        public final ImageView giftImage;
        public final TextView  countText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.ivAvatar);
            messageText = itemView.findViewById(R.id.tvText);
            giftImage   = itemView.findViewById(R.id.ivGift);
            countText   = itemView.findViewById(R.id.tvCount);
        }
    }
}
