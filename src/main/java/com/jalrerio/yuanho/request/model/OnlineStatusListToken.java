/*
 * Gson TypeToken subclass that keeps ArrayList<OnlineStatusBean> as a runtime type for parsing
 * status lists.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.OnlineStatusBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class OnlineStatusListToken extends TypeToken<ArrayList<OnlineStatusBean>> {
    public OnlineStatusListToken() {
    }
}
