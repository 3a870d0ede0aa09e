package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.UserTagBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Keeps the ArrayList<UserTagBean> type at runtime so Gson can deserialize it.
 */
class UserModel$70$1 extends TypeToken<ArrayList<UserTagBean>> {
    public UserModel$70$1() {
    }
}
