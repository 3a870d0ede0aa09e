/*
 * Gson TypeToken subclass that preserves ArrayList<WithdrawRecordBean> as the runtime type for
 * parsing withdrawal record lists.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.ui.bean.WithdrawRecordBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class WithdrawalListRecordsToken extends TypeToken<ArrayList<WithdrawRecordBean>> {
    public WithdrawalListRecordsToken() {
    }
}
