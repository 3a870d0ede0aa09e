package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.MusicBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Anonymous subclass keeps ArrayList<MusicBean> at runtime, so Gson builds MusicBean elements
 * instead of maps.
 */
class UserModel$3$1 extends TypeToken<ArrayList<MusicBean>> {
    public UserModel$3$1() {
    }
}
