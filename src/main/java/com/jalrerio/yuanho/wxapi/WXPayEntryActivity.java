/*
 * Receives the WeChat payment result: onCreate and onNewIntent hand the launching intent to the
 * shared FrApplication.wxApi, which calls back onReq or onResp on this activity. onResp reports
 * the outcome to analytics, using a pending order type saved in preferences to choose between the
 * package-purchase report and the generic success, cancel or fail events. It then clears the
 * pending info and finishes.
 */
package com.jalrerio.yuanho.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.util.PayAnalyticsHelper;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_pay_result);
        FrApplication.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent being handled in this reused instance.
        setIntent(intent);
        FrApplication.wxApi.handleIntent(intent, this);
    }

    @Override
    public final void onReq(BaseReq req) {
    }

    @Override
    public final void onResp(BaseResp resp) {
        // Only pay responses are reported; a null or any other response type just closes the
        // activity.
        if (resp != null && resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int errCode = resp.errCode;
            // The empty default means no package order is pending, so the generic pay events are
            // sent.
            String pendingOrderType = PreferencesUtils.getString(
                    "analytics_pending_pay_order_type", "");
            if ("plp_package".equals(pendingOrderType)) {
                PayAnalyticsHelper.reportPackageBuyResult(
                        this, String.valueOf(errCode), errCode == BaseResp.ErrCode.ERR_OK);
            } else {
                HashMap<String, String> payParams = PayAnalyticsHelper.getPendingPayInfo();
                if (errCode == BaseResp.ErrCode.ERR_OK) {
                    UmengAnalytics.trackEvent(this, "shell_pay_success", payParams);
                } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    UmengAnalytics.trackEvent(this, "shell_pay_cancel", payParams);
                } else {
                    // Only failures carry the numeric error code; success and cancel send the
                    // pending params as stored.
                    payParams.put("error_code", String.valueOf(errCode));
                    UmengAnalytics.trackEvent(this, "shell_pay_fail", payParams);
                }
            }
            // Cleared after either branch so a later result is not attributed to this order.
            PayAnalyticsHelper.clearPendingPayInfo();
        }
        // Runs for every response, reported or not, so the result screen closes.
        finish();
    }
}
