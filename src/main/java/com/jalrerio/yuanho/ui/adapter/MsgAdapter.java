/*
 * Binds chat messages into a two-sided row: the user's own messages on the right, others on the
 * left with the friend icon. A message with a data path is shown as a gift card with a caption and
 * an image; any other message is shown as a plain text bubble. Each bind first hides both gift
 * containers and then turns on only the views for the current side and kind, because reused rows
 * keep the visibility they had before.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.tx.ImageUtil;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class MsgAdapter extends SuperAdapter {
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Object item) {
        MessageInfoBean bean = (MessageInfoBean) item;
        TextView tvLeftMsg = (TextView) holder.findViewById(R.id.tvLeftMsg);
        MyImageView ivLeftIcon = (MyImageView) holder.findViewById(R.id.friendIcon);
        TextView tvRightMsg = (TextView) holder.findViewById(R.id.tvRightMsg);
        RelativeLayout rlGift = (RelativeLayout) holder.findViewById(R.id.rlGift);
        TextView tvGiftText = (TextView) holder.findViewById(R.id.tvGift);
        ImageView ivGift = (ImageView) holder.findViewById(R.id.ivGift);
        RelativeLayout rlsendGift = (RelativeLayout) holder.findViewById(R.id.rlSendGift);
        ImageView ivsendGift = (ImageView) holder.findViewById(R.id.ivSendGift);
        TextView tvsendGift = (TextView) holder.findViewById(R.id.tvSendGift);
        // Resets both gift cards before choosing a branch, so a reused row that showed a gift does
        // not keep it.
        rlGift.setVisibility(View.GONE);
        rlsendGift.setVisibility(View.GONE);
        // Own messages hide the left icon and both text bubbles, then show either the sending-side
        // gift card or the right bubble.
        if (bean.isSelf()) {
            ivLeftIcon.setVisibility(View.GONE);
            tvLeftMsg.setVisibility(View.GONE);
            tvRightMsg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getDataPath())) {
                rlsendGift.setVisibility(View.VISIBLE);
                String dataPath = bean.getDataPath();
                String extra = bean.getExtra().toString();
                // Splits the caption on the full-width colon "：". "A：B" becomes "A" on one line
                // and "Bx1" on the next. Text without that colon is shown unchanged, and parts
                // after the second are dropped.
                String[] split = extra.split("：");
                if (split!=null && split.length>1){
                    tvsendGift.setText(split[0]+"\n"+split[1]+"x1");
                }else{
                    tvsendGift.setText(extra);
                }
                // A non-empty URL from ImageUtil replaces the data path; otherwise the data path
                // itself is loaded as the image.
                String url = ImageUtil.getGiftImageUrl(bean);
                if (!TextUtils.isEmpty(url)){
                    dataPath = url;
                }
                if (!TextUtils.isEmpty(dataPath)) {
                    // The image is loaded with the application instance as its context, not with a
                    // view's context.
                    ImageLoaderUtil.getInstance().loadFitCenterHighPriority(FrApplication.instance,ivsendGift,dataPath);
                }
            } else {
                tvRightMsg.setVisibility(View.VISIBLE);
                // getExtra is dereferenced without a null check, so text messages need a non-null
                // extra.
                tvRightMsg.setText(bean.getExtra().toString());
            }

        } else {
            ivLeftIcon.setVisibility(View.VISIBLE);
            tvRightMsg.setVisibility(View.GONE);

            // Incoming gifts hide the left text bubble but keep the friend icon visible.
            if (!TextUtils.isEmpty(bean.getDataPath())) {
                rlGift.setVisibility(View.VISIBLE);
                tvLeftMsg.setVisibility(View.GONE);
                String dataPath = bean.getDataPath();
                String extra = bean.getExtra().toString();
                // Same caption rule as the sending side: the text before the full-width colon goes
                // on the first line, and the text after it gets "x1" appended.
                String[] split = extra.split("：");
                if (split!=null && split.length>1){
                    tvGiftText.setText(split[0]+"\n"+split[1]+"x1");
                }else{
                    tvGiftText.setText(extra);
                }
                String url = ImageUtil.getGiftImageUrl(bean);
                if (!TextUtils.isEmpty(url)){
                    dataPath = url;
                }
                if (!TextUtils.isEmpty(dataPath)) {
                    ImageLoaderUtil.getInstance().loadFitCenterHighPriority(FrApplication.instance,ivGift,dataPath);
                }
            } else {
                // Incoming plain text shows in the left bubble; the right bubble was already
                // hidden above.
                tvLeftMsg.setVisibility(View.VISIBLE);
                tvLeftMsg.setText(bean.getExtra().toString());
            }
            String iconUrl = null;
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoaderUtil.getInstance();
            }
        }
    }

    protected MsgAdapter() {
        super((Context) null, (List) null, 0);
    }
}
