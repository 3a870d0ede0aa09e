/*
 * Handles two callbacks for the login screens: a finished verification-code entry and a tap on the
 * floating button. Each callback casts the same activity to a different class, so onCodeComplete
 * needs a VerifyCodeActivity and onFloatClick needs a WebViewActivity; the wrong one throws
 * ClassCastException. A complete code leads to one of three things: a register or reset check
 * through the presenter, the user agreement dialog, or the login continuing.
 */
package com.jalrerio.yuanho.ui.login;

import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.tx.chat.layout.message.holder.ActionClickListener;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.FloatViewManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.view.VerificationCodeView;

import org.json.JSONException;
import org.json.JSONObject;

public final class CodeCompleteListener implements VerificationCodeView.OnCodeCompleteListener, FloatViewManager.OnFloatClickListener {
    public final BaseActivity activity;

    public CodeCompleteListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onFloatClick() {
        WebViewActivity webViewActivity = (WebViewActivity) this.activity;
        // The dialog is stored on the activity so WebViewClickListener can dismiss it. Action 0
        // dismisses the dialog and opens the merchant chat, while action 2 only dismisses it.
        webViewActivity.dialog = DialogUtils.showCommonDialog(webViewActivity, webViewActivity.getString(R.string.label_notify_title), webViewActivity.getString(R.string.label_lxkf_tip), webViewActivity.getString(R.string.label_cancel), webViewActivity.getString(R.string.label_confirm), new WebViewClickListener(webViewActivity, 0), new WebViewClickListener(webViewActivity, 2));
    }

    @Override
    public void onCodeComplete(String str) {
        VerifyCodeActivity verifyCodeActivity = (VerifyCodeActivity) this.activity;
        // isVerifying blocks a second request while one is running. The "clickView" key is shared
        // with the duplicate guards in the other login listeners.
        if (verifyCodeActivity.isVerifying || Utils.isRecentDuplicate(1000, "clickView")) {
            return;
        }
        // Codes shorter than 4 characters are rejected. For example, "123" gives a toast and sends
        // no request.
        if (TextUtils.isEmpty(str) || str.length() < 4) {
            ToastUtils.showResource(R.string.label_code_tip, 1);
        } else if (verifyCodeActivity.isReset || verifyCodeActivity.isRegister) {
            verifyCodeActivity.isVerifying = true;
            verifyCodeActivity.verifiedCode = str;
            verifyCodeActivity.showProgress("");
            JSONObject json = new JSONObject();
            try {
                json.put("code", str);
                // When both isRegister and isReset are set, "register" wins.
                if (verifyCodeActivity.isRegister) {
                    json.put("type", "register");
                } else {
                    json.put("type", "reset");
                }
                json.put("account", verifyCodeActivity.account);
                verifyCodeActivity.presenter.fetchTrend(json);
            } catch (JSONException e) {
                // Undoes the flags set above so that a later code can be submitted again.
                verifyCodeActivity.isVerifying = false;
                verifyCodeActivity.verifiedCode = null;
                verifyCodeActivity.dismissProgress();
                com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            }
        } else if (!verifyCodeActivity.agreed) {
            verifyCodeActivity.agreementDialog = DialogUtils.showUserAgreementDialog(verifyCodeActivity, new ActionClickListener(2, verifyCodeActivity, str));
        } else {
            verifyCodeActivity.continueLogin(str);
        }
    }
}
