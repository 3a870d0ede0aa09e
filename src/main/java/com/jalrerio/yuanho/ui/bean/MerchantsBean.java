/*
 * Holds a merchant contact's image, name and user id as strings, plus an optional attached
 * conversation.
 */
package com.jalrerio.yuanho.ui.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MerchantsBean implements Serializable {
    private String img;
    private String name;
    /**
     * The field name is snake_case, so Gson reads it from the JSON key "merchant_user_id" as
     * written.
     */
    private String merchant_user_id;
    private ConversationBean conversationBean;

    public ConversationBean getConversationBean() {
        return conversationBean;
    }

    public String getImg() {
        return img;
    }

    public String getMerchant_user_id() {
        return merchant_user_id;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either one returns "Customer Service" and the
     * name is never blank.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)){
            return "Customer Service";
        }
        return name;
    }

    public void setConversationBean(ConversationBean conversationBean) {
        this.conversationBean = conversationBean;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMerchant_user_id(String merchant_user_id) {
        this.merchant_user_id = merchant_user_id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
