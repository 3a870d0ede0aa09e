/*
 * Gson type token through which SignHomeListener reads data.task_list into an
 * ArrayList<SignTaskBean>.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.SignTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SignHomeTaskListToken extends TypeToken<ArrayList<SignTaskBean>> {

    public SignHomeTaskListToken() {
    }
}
