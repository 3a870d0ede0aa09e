/*
 * Gson type token through which SignHomeListener reads data.week_list into an
 * ArrayList<SignDayBean>.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.SignDayBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SignHomeWeekListToken extends TypeToken<ArrayList<SignDayBean>> {

    public SignHomeWeekListToken() {
    }
}
