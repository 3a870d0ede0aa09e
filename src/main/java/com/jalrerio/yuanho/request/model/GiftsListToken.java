package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * This subclass keeps ArrayList<GiftBean> at runtime, so Gson builds GiftBean elements
 * instead of maps.
 */
class GiftsListToken extends TypeToken<ArrayList<GiftBean>> {
    public GiftsListToken() {
    }
}
