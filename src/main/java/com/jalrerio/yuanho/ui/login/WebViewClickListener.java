/*
 * Handles the web view screen's buttons: 0 opens a chat with the merchant's support, 1 closes the
 * screen, and any other value only dismisses the dialog. Action 0 needs the activity's
 * merchantsBean with a positive numeric merchant user id. Without one, it logs and shows a toast
 * instead.
 */
package com.jalrerio.yuanho.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.tx.MessageInfoUtil;
import com.jalrerio.yuanho.tx.chat.C2CChatManagerKit;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.MerchantsBean;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewClickListener implements View.OnClickListener {
    public final int action;
    public final WebViewActivity activity;

    public WebViewClickListener(WebViewActivity webViewActivity, int action) {
        this.action = action;
        this.activity = webViewActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                activity.dialog.dismiss();
                MerchantsBean merchantsBean = activity.merchantsBean;
                // The id must be non-empty and parse to a number above 0; for example, "0" takes
                // the toast path. A non-numeric id makes Integer.parseInt throw
                // NumberFormatException, which is not caught here.
                if (merchantsBean != null && !TextUtils.isEmpty(merchantsBean.getMerchant_user_id()) && Integer.parseInt(activity.merchantsBean.getMerchant_user_id()) > 0) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("product_code", PreferencesUtils.getString("productCode", ""));
                        // A JSONException here returns before any chat is opened.
                        new UserPresenter(activity).quitAccount(json);
                    } catch (JSONException e) {
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                        return;
                    }
                    ChatInfoBean chatInfo = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.newChatInfo(1);
                    chatInfo.setId(activity.merchantsBean.getMerchant_user_id());
                    chatInfo.setChatName(activity.getString(R.string.msg_sj_kf));
                    // The chat info is set on the shared C2CChatManagerKit instance before
                    // sending, so the text message goes to this merchant.
                    C2CChatManagerKit kit = C2CChatManagerKit.getInstance();
                    kit.setChatInfo(chatInfo);
                    kit.sendMessage(MessageInfoUtil.buildTextMessage(activity.getString(R.string.label_kf_zx)), false, new WebViewUiKitCallback());
                    // The two preference flags are set to opposite values before the chat screen
                    // opens.
                    PreferencesUtils.putBoolean("isXzsMsg", true);
                    PreferencesUtils.putBoolean("isPlpMsg", false);
                    Intent intent = new Intent(activity, ChatActivity.class);
                    // ChatActivity receives the same ChatInfoBean under the "ChatInfo" extra.
                    intent.putExtra("ChatInfo", chatInfo);
                    activity.startActivity(intent);
                    return;
                }
                Log.e("TAG", "点击悬浮窗，但是没有查到商家信息");
                ToastUtils.showText(activity.getString(R.string.label_kefu_null_tip), 1);
                return;
            case 1:
                activity.finish();
                return;
            default:
                activity.dialog.dismiss();
                return;
        }
    }
}
