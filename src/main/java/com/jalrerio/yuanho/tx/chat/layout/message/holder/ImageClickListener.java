/*
 * Opens the preview for the bound message's image on tap. Every action code calls
 * MessageCustomImageHolder.previewImage with the same bean.
 */
package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.MessageInfoBean;

public final class ImageClickListener implements View.OnClickListener {

    public final int action;
    public final MessageInfoBean bean;


    public ImageClickListener(MessageInfoBean bean, int action){
        this.action = action;
        this.bean = bean;
    }


    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MessageCustomImageHolder.previewImage(bean);
                break;
            default:
                MessageCustomImageHolder.previewImage(bean);
                break;
        }

    }
}
