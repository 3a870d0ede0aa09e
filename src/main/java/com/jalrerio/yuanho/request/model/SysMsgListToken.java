/*
 * Gson TypeToken holding ArrayList<MessageBean> so system-message lists parse with their element
 * type.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.MessageBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SysMsgListToken extends TypeToken<ArrayList<MessageBean>> {
    public SysMsgListToken() {
    }
}
