/*
 * Handles the code verification screen's buttons: 0 closes, 1 resends the code, and any other
 * value opens CodeTipActivity with the current flow as "category". The flow comes from the
 * activity's isRegister and isReset flags. isPhone decides whether the account is sent as a mobile
 * number or as an email.
 */
package com.jalrerio.yuanho.ui.login;

import android.os.Bundle;
import android.view.View;

import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyCodeClickListener implements View.OnClickListener {
    public final int action;
    public final VerifyCodeActivity activity;

    public VerifyCodeClickListener(VerifyCodeActivity verifyCodeActivity, int action) {
        this.action = action;
        this.activity = verifyCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        String str;
        VerifyCodeActivity verifyCodeActivity = this.activity;
        switch (this.action) {
            case 0:
                verifyCodeActivity.finish();
                return;
            case 1:
                // Resend runs only while tvResend is enabled and the shared "clickView" guard
                // passes; otherwise the tap does nothing.
                if (verifyCodeActivity.binding.tvResend.isEnabled() && !Utils.isRecentDuplicate(1000, "clickView")) {
                    verifyCodeActivity.showProgress("");
                    JSONObject json = new JSONObject();
                    try {
                        // Phone accounts go to verifyIdentity and email accounts go to
                        // collectFavorite, both with the same type rules.
                        if (verifyCodeActivity.isPhone) {
                            json.put("mobile", verifyCodeActivity.account);
                            // Here register is checked before reset, but the category below checks
                            // reset first. With both flags set, a resend therefore sends
                            // "register" while the tip screen receives "reset".
                            if (verifyCodeActivity.isRegister) {
                                json.put("type", "register");
                            } else if (verifyCodeActivity.isReset) {
                                json.put("type", "reset");
                            } else {
                                json.put("type", "login");
                            }
                            verifyCodeActivity.presenter.verifyIdentity(json);
                            return;
                        }
                        json.put("email", verifyCodeActivity.account);
                        if (verifyCodeActivity.isRegister) {
                            json.put("type", "register");
                        } else if (verifyCodeActivity.isReset) {
                            json.put("type", "reset");
                        } else {
                            json.put("type", "login");
                        }
                        verifyCodeActivity.presenter.collectFavorite(json);
                        return;
                    } catch (JSONException e) {
                        // Hides the progress indicator shown above, since no request was made.
                        verifyCodeActivity.dismissProgress();
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                        return;
                    }
                }
                return;
            default:
                if (verifyCodeActivity.isReset) {
                    str = "reset";
                } else if (verifyCodeActivity.isRegister) {
                    str = "register";
                } else {
                    str = "login";
                }
                Bundle bundle = new Bundle();
                bundle.putString("category", str);
                IntentUtils.startActivityWithBundle(verifyCodeActivity, CodeTipActivity.class, bundle);
                return;
        }
    }
}
