/*
 * Binds a custom image message row to its picture, loaded from the message's dataPath, and offers
 * a static previewImage that opens the same path in PhotoViewActivity.
 */
package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.tx.PhotoViewActivity;
import com.jalrerio.yuanho.tx.image.GlideEngine;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;

/**
 * Custom image messages (type 131): a picture given by URL in the message's custom data. A tap
 * opens it in the photo viewer.
 */
public class MessageCustomImageHolder extends MessageContentHolder {

    public ImageView contentImage;

    public MessageCustomImageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.im_message_content_custom_image;
    }

    @Override
    public final void initContentViews() {
        contentImage = rootView.findViewById(R.id.content_image_iv);
    }

    /** Opens the message's picture (its dataPath) in the photo viewer; nothing without one. */
    public static void previewImage(MessageInfoBean msg) {
        if (msg == null || TextUtils.isEmpty(msg.getDataPath())) {
            return;
        }
        Intent intent = new Intent(FrApplication.instance, PhotoViewActivity.class);
        // The intent is started from the application context rather than an activity, which
        // Android only allows with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("image_preview_path", msg.getDataPath());
        FrApplication.instance.startActivity(intent);
    }

    @Override
    public final void bindContent(MessageInfoBean msg, int position) {
        // The bubble background is removed so the picture stands on its own.
        contentFrame.setBackground(null);
        if (!TextUtils.isEmpty(msg.getDataPath())) {
            GlideEngine.loadImage(contentImage, msg.getDataPath(), null);
        } else {
            // Clearing the Glide request and the drawable keeps a recycled row from showing the
            // last message's picture, or having it arrive late, when this message has no path.
            Glide.with(contentImage).clear(contentImage);
            contentImage.setImageDrawable(null);
        }
        contentImage.setOnClickListener(new ImageClickListener(msg, 0));
        contentImage.setOnLongClickListener(new HolderLongClickListener(this, position, msg, 1));
    }
}
