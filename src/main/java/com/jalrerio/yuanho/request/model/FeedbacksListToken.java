package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.FeedbackBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * This subclass keeps ArrayList<FeedbackBean> at runtime, so Gson builds FeedbackBean
 * elements instead of maps.
 */
class FeedbacksListToken extends TypeToken<ArrayList<FeedbackBean>> {
    public FeedbacksListToken() {
    }
}
