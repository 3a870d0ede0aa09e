// Stand-in for the Alipay payment SDK's PayTask (com.alipay.sdk, not served; the real one hands
// the order to the Alipay app or its web cashier). Billing is not rebuilt: every order comes back
// unpaid, as when the user leaves the cashier (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "user cancelled");
        result.put("result", "");
        return result;
    }
}
