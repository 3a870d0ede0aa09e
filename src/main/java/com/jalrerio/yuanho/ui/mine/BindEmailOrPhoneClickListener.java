/*
 * Handles taps on the email or phone binding screen. Type 0 closes it, type 2 requests a
 * verification code, and 1 or any type above 2 submits the binding. Code requests go through the
 * activity's presenter with a JSON body whose "type" is "bind" and whose account key depends on
 * the activity's bindType.
 */
package com.jalrerio.yuanho.ui.mine;

import android.view.View;

import com.jalrerio.yuanho.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class BindEmailOrPhoneClickListener implements View.OnClickListener {
    public final int type;
    public final BindEmailOrPhoneActivity activity;

    public BindEmailOrPhoneClickListener(BindEmailOrPhoneActivity bindEmailOrPhoneActivity, int type) {
        this.type = type;
        this.activity = bindEmailOrPhoneActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        BindEmailOrPhoneActivity bindEmailOrPhoneActivity = this.activity;
        switch (i) {
            case 0: {
                int defaultState = BindEmailOrPhoneActivity.DEFAULT_STATE;
                bindEmailOrPhoneActivity.finish();
                return;
            }
            case 1: {
                int defaultState = BindEmailOrPhoneActivity.DEFAULT_STATE;
                bindEmailOrPhoneActivity.submitBind();
                return;
            }
            case 2: {
                int defaultState = BindEmailOrPhoneActivity.DEFAULT_STATE;
                // A true result from isRecentDuplicate(1000, "clickView") drops the tap, and so
                // does a failed checkInput. This keeps a rapid second tap and invalid input away
                // from the presenter. The progress dialog is shown only after both checks pass.
                if (!Utils.isRecentDuplicate(1000, "clickView") && bindEmailOrPhoneActivity.checkInput()) {
                    bindEmailOrPhoneActivity.showProgress("");
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("type", "bind");
                        // bindType 1 sends the account as "mobile" to sendMobileCode, and any
                        // other value sends it as "email" to sendEmailCode. For example, bindType
                        // 0 with input x gives {"type":"bind","email":x}.
                        if (bindEmailOrPhoneActivity.bindType == 1) {
                            jSONObject.put("mobile", bindEmailOrPhoneActivity.getAccount());
                            bindEmailOrPhoneActivity.presenter.sendMobileCode(jSONObject);
                            return;
                        }
                        jSONObject.put("email", bindEmailOrPhoneActivity.getAccount());
                        bindEmailOrPhoneActivity.presenter.sendEmailCode(jSONObject);
                        return;
                    } catch (JSONException e) {
                        bindEmailOrPhoneActivity.dismissProgress();
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                        return;
                    }
                } else {
                    return;
                }
            }
            default: {
                int defaultState = BindEmailOrPhoneActivity.DEFAULT_STATE;
                bindEmailOrPhoneActivity.submitBind();
                return;
            }
        }
    }
}
