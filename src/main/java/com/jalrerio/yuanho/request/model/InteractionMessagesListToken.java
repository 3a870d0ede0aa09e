/*
 * Carries ArrayList<InteractionMessageBean> so that fromJsonWithType decodes data.list into
 * InteractionMessageBean items rather than generic maps.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.InteractionMessageBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class InteractionMessagesListToken extends TypeToken<ArrayList<InteractionMessageBean>> {

    public InteractionMessagesListToken() {
    }
}
