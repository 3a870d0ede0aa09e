package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.InteractionMessageBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Captures the generic ArrayList<InteractionMessageBean> type so Gson can parse the message list.
 */
class UserModel$83$1 extends TypeToken<ArrayList<InteractionMessageBean>> {

    public UserModel$83$1() {
    }
}
