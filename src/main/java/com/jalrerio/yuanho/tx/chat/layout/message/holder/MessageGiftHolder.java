/*
 * Binds a gift message row: the picture from ImageUtil.getGiftImageUrl and the name from the
 * message's extra, coloured for the sending side. bindContent adds a long-press listener on the
 * content frame.
 */
package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.ImageUtil;
import com.jalrerio.yuanho.tx.image.GlideEngine;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;

/**
 * Gift messages (type 130): the gift's picture and name.
 */
public class MessageGiftHolder extends MessageContentHolder {
    public static final int TYPE = 0;

    public ImageView giftImage;
    public TextView giftNameText;

    public MessageGiftHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.im_message_content_gift;
    }

    @Override
    public final void initContentViews() {
        giftImage = rootView.findViewById(R.id.gift_image_iv);
        giftNameText = rootView.findViewById(R.id.gift_name_tv);
    }

    @Override
    public final void bindContent(MessageInfoBean msg, int position) {
        String url = ImageUtil.getGiftImageUrl(msg);
        if (!TextUtils.isEmpty(url)) {
            GlideEngine.loadImage(giftImage, url, null);
        } else {
            // Without a URL the default head icon stands in, which also replaces a picture left
            // over from a recycled row.
            giftImage.setImageResource(R.mipmap.ic_head_default);
        }
        // A null extra shows as empty text; any other extra shows its toString().
        giftNameText.setText(msg.getExtra() == null ? "" : msg.getExtra().toString());
        giftNameText.setTextColor(getTextColor(msg.isSelf()));
        contentFrame.setOnLongClickListener(new MessageLongClickListener(this, position, msg, 0));
    }
}
