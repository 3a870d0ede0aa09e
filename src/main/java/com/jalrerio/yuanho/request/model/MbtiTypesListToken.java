/*
 * Carries ArrayList<MbtiTypeBean> so that fromJsonWithType decodes data.list into MbtiTypeBean
 * items rather than maps.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.MbtiTypeBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MbtiTypesListToken extends TypeToken<ArrayList<MbtiTypeBean>> {
    public MbtiTypesListToken() {
    }
}
