/*
 * Dialog button handler for the plot detail screen, reached through PlotBuyPromptRunnable. Action
 * 0 confirms a purchase: it closes the dialog, then buys the plot if the stored user balance
 * covers the price. Otherwise it shows the showPlpCzTipDialog prompt, whose button reuses this
 * class with action 2. Action 1 closes the screen, and action 2 closes the dialog and opens
 * ShellActivity.
 */
package com.jalrerio.yuanho.ui.home;

import android.app.Activity;
import android.view.View;

import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.plp.ShellActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlotDetailBuyListener implements View.OnClickListener {

    public final int action;
    public final PlotBuyPromptRunnable owner;

    public PlotDetailBuyListener(PlotBuyPromptRunnable owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                PlotDetailActivity activity = owner.activity;
                // The dialog is closed before the liveness check, so it goes away even when the
                // screen is finishing.
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }
                if (activity.isActivityAlive()) {
                    UserBean userBean = (UserBean) PreferencesUtils.getObject(UserBean.class);
                    // A balance equal to the price is enough. For example, balance 50 against
                    // price 50 buys, while 49 does not.
                    if (userBean.getTotalBalance() >= activity.plot.getPrice()) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // The request carries only the plot id.
                            jsonObject.put("id", activity.plot.getId());
                        } catch (JSONException e) {
                            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                            return;
                        }
                        activity.presenter.buyPlot(jsonObject);
                    } else {
                        // The new dialog replaces activity.dialog, so the action 2 click dismisses
                        // this prompt.
                        activity.dialog = DialogUtils.showPlpCzTipDialog(activity, new PlotDetailBuyListener(owner, 2));
                    }
                }
                break;
            }
            case 1: {
                Activity activity = owner.activity;
                // finish() is skipped for a screen that is already finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.finish();
                    break;
                }
                break;
            }
            default: {
                PlotDetailActivity activity = owner.activity;
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }
                if (activity.isActivityAlive()) {
                    IntentUtils.startActivity(activity, ShellActivity.class);
                    break;
                }
                break;
            }
        }
    }
}
