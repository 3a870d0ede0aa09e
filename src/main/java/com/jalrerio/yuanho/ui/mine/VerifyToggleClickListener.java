/*
 * Sends the verify on/off choice. It dismisses the shared gift dialog, records the pending value
 * on the activity, and posts is_enabled as 1 or 0 through the presenter.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Dialog;
import android.view.View;

import com.jalrerio.yuanho.util.ToastUtils;

import org.json.JSONObject;

public final class VerifyToggleClickListener implements View.OnClickListener {
    public final VerifyCardConfigActivity activity;
    public final boolean enabled;

    public VerifyToggleClickListener(VerifyCardConfigActivity verifyCardConfigActivity, boolean enabled) {
        this.activity = verifyCardConfigActivity;
        this.enabled = enabled;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int enabledValue = this.enabled ? 1 : 0;
        Dialog dialog = this.activity.giftDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        try {
            // The pending value is set before the request so the activity holds the requested
            // state while it is in flight.
            this.activity.pendingVerificationEnabled = enabledValue;
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("is_enabled", enabledValue);
            this.activity.presenter.updateVerifyEnabled(jSONObject);
        } catch (Exception e) {
            // If building or sending fails, the pending value falls back to -1 and the exception
            // message is shown as a toast.
            this.activity.pendingVerificationEnabled = -1;
            ToastUtils.show2(e.getMessage(), 1);
        }
    }
}
