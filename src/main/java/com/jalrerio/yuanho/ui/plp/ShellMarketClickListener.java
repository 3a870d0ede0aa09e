/*
 * Handles ShellMarketActivity's header clicks by mode: 0 closes the screen, 1 opens the exchange
 * orders, 2 opens income details, and any other value opens pearl withdrawal. Each navigation tap
 * goes through Utils.isRecentDuplicate with a 500 ms window under its own key, so the three
 * buttons are checked independently.
 */
package com.jalrerio.yuanho.ui.plp;

import android.view.View;

import com.jalrerio.yuanho.ui.mine.IncomeDetailsActivity;
import com.jalrerio.yuanho.ui.mine.PearlWithdrawActivity;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;

public final class ShellMarketClickListener implements View.OnClickListener {
    public final int mode;
    public final ShellMarketActivity activity;

    public ShellMarketClickListener(ShellMarketActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                int id = ShellMarketActivity.ID;
                activity.finish();
                break;
            }
            case 1: {
                int id = ShellMarketActivity.ID;
                if (!Utils.isRecentDuplicate(500, "exchangeOrders")) {
                    IntentUtils.startActivity(activity, GoodsOrderActivity.class);
                }
                break;
            }
            case 2: {
                int id = ShellMarketActivity.ID;
                if (!Utils.isRecentDuplicate(500, "pearlBills")) {
                    IntentUtils.startActivity(activity, IncomeDetailsActivity.class);
                }
                break;
            }
            default: {
                int id = ShellMarketActivity.ID;
                if (!Utils.isRecentDuplicate(500, "exchangeWithdraw")) {
                    // The withdraw screen gets the Bundle from UmengAnalytics.createEnterBundle
                    // with "exchange_center" as its source.
                    IntentUtils.startActivityWithBundle(activity, PearlWithdrawActivity.class,
                            UmengAnalytics.createEnterBundle("exchange_center"));
                }
                break;
            }
        }
    }
}
