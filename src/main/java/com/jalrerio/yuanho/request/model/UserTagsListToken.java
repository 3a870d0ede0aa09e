/*
 * Gson type token through which UserTagsListener reads data.list into an ArrayList<UserTagBean>.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.UserTagBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class UserTagsListToken extends TypeToken<ArrayList<UserTagBean>> {
    public UserTagsListToken() {
    }
}
