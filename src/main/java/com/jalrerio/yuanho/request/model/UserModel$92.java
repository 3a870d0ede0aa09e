package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.SignTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Same element type as UserModel$91, used for the earn_more tasks array.
 */
class UserModel$92 extends TypeToken<ArrayList<SignTaskBean>> {

    public UserModel$92() {
    }
}
