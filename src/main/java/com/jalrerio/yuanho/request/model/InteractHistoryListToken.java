/*
 * Carries ArrayList<HdHistoryBean> so that fromJsonWithType decodes the list array found inside
 * data into HdHistoryBean items.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.HdHistoryBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class InteractHistoryListToken extends TypeToken<ArrayList<HdHistoryBean>> {
    public InteractHistoryListToken() {
    }
}
