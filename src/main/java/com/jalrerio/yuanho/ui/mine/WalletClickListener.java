/*
 * Routes wallet screen taps by action code: 0 closes the screen, 1 opens the wallet FAQ, 2 and 3
 * open the shell screen, 4 opens pearl withdrawal, and 5 or any other code opens the shell market.
 * Each navigation is guarded by Utils.isRecentDuplicate with window 500 and a key.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Activity;
import android.view.View;

import com.jalrerio.yuanho.ui.plp.ShellActivity;
import com.jalrerio.yuanho.ui.plp.ShellMarketActivity;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;

/**
 * Click handler for WalletActivity, selected by action code.
 */
public final class WalletClickListener implements View.OnClickListener {

    public final int action;
    public final WalletActivity activity;

    public WalletClickListener(WalletActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        Activity a = activity;
        switch (action) {
            case 0:
                a.finish();
                break;
            case 1:
                if (!Utils.isRecentDuplicate(500, "walletHelp")) {
                    IntentUtils.startActivity(a, WalletFaqActivity.class);
                }
                break;
            case 2:
                // Codes 2 and 3 share the key "walletShell", so a tap on either within the window
                // of the other is dropped; 5 and the default branch share "walletExchange" the
                // same way.
                if (!Utils.isRecentDuplicate(500, "walletShell")) {
                    IntentUtils.startActivity(a, ShellActivity.class);
                }
                break;
            case 3: {
                if (!Utils.isRecentDuplicate(500, "walletShell")) {
                    IntentUtils.startActivity(a, ShellActivity.class);
                }
                break;
            }
            case 4:
                if (!Utils.isRecentDuplicate(500, "walletWithdraw")) {
                    // The withdraw and market screens receive an analytics enter bundle marking
                    // the wallet page as the source.
                    IntentUtils.startActivityWithBundle(a, PearlWithdrawActivity.class,
                            UmengAnalytics.createEnterBundle("wallet_page"));
                }
                break;
            case 5:
                if (!Utils.isRecentDuplicate(500, "walletExchange")) {
                    IntentUtils.startActivityWithBundle(a, ShellMarketActivity.class,
                            UmengAnalytics.createEnterBundle("wallet_page"));
                }
                break;
            default: {
                if (!Utils.isRecentDuplicate(500, "walletExchange")) {
                    IntentUtils.startActivityWithBundle(a, ShellMarketActivity.class,
                            UmengAnalytics.createEnterBundle("wallet_page"));
                }
                break;
            }
        }
    }
}
