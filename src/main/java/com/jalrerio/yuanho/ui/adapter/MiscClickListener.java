/*
 * Handles taps for several screens through a single action code chosen at construction. Code 7
 * shows a hint toast about a login code not received, and codes 8 and 9 hand the tapped view to
 * static handlers on two message activities.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.login.VerifyCodeActivity;
import com.jalrerio.yuanho.ui.message.HdActivity;
import com.jalrerio.yuanho.ui.message.VerifyCardHdActivity;
import com.jalrerio.yuanho.ui.mine.RealNameInfoActivity;
import com.jalrerio.yuanho.ui.mine.VipBenefitsActivity;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;

import org.byteam.superadapter.SuperAdapter;

public final class MiscClickListener implements View.OnClickListener {
    public final int action;

    /**
     * Only data is kept, as the action code; the adapter and item arguments are not stored.
     */
    public MiscClickListener(SuperAdapter superAdapter, int item, int data) {
        this.action = data;
    }

    public MiscClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                consumeClick(v);
                break;
            case 1:
                swallowClick(v);
                break;
            case 2:
                absorbClick(v);
                break;
            case 3:
                throw null;
            case 4:
                throw null;
            case 5:
                throw null;
            case 6:
                blockClick(v);
                break;
            case 7:
                int defaultState = VerifyCodeActivity.DEFAULT_STATE;
                // The toast is skipped when isRecentDuplicate reports the "clickView" key as seen
                // within its 1000 window, so rapid repeated taps show the hint once instead of
                // stacking toasts.
                if (!Utils.isRecentDuplicate(1000, "clickView")) {
                    ToastUtils.showResource(R.string.label_login_code_not_received_tip, 1);
                }
                break;
            case 8:
                HdActivity.handleViewClick(v);
                break;
            case 9:
                VerifyCardHdActivity.handleViewClick(v);
                break;
            case 10:
                int DEFAULT_CODE = RealNameInfoActivity.DEFAULT_VALUE;
                break;
            case 11:
                int DEFAULT_TIER = VipBenefitsActivity.DEFAULT_TS;
                break;
            default:
                ignoreClick(v);
                break;
        }
    }

    private void ignoreClick(View v) {
    }

    private void consumeClick(View v) {
    }

    private void swallowClick(View v) {
    }

    private void blockClick(View v) {
    }

    private void absorbClick(View v) {
    }
}
