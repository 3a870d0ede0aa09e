package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.SignTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Same element type as SignHomeTaskListToken, used for the earn_more tasks array.
 */
class SignHomeEarnMoreTasksToken extends TypeToken<ArrayList<SignTaskBean>> {

    public SignHomeEarnMoreTasksToken() {
    }
}
