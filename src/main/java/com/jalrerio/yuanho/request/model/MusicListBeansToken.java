package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.MusicBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * This subclass keeps ArrayList<MusicBean> at runtime, so Gson builds MusicBean elements
 * instead of maps.
 */
class MusicListBeansToken extends TypeToken<ArrayList<MusicBean>> {
    public MusicListBeansToken() {
    }
}
