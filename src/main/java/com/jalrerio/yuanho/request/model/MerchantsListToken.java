/*
 * Gson TypeToken subclass that keeps ArrayList<MerchantsBean> as a runtime type for generic list
 * parsing.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.MerchantsBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MerchantsListToken extends TypeToken<ArrayList<MerchantsBean>> {
    public MerchantsListToken() {
    }
}
